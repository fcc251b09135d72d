/*
 * Saves one email data record received in an intent and reports the outcome through an optional
 * ResultReceiver. onHandleIntent reads the receiver and the record from the extras and stops early
 * with RESULT_FAIL when the record is absent. Otherwise it calls updateData and maps its boolean
 * to RESULT_SUCCESS with no bundle, or to RESULT_FAIL with a message under key.result.message. As
 * an IntentService it handles intents one at a time on a worker thread, so both fields hold the
 * current request's values and are replaced by each new intent.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBEmailData;

/**
 * <p>Обновление данных для отправки на email</p>
 */
public class UpdateEmailDataService extends IntentService {
    /**
     * Extra keys a caller must use; the receiver may be left out, since every send below is
     * guarded by a null check.
     */
    public final static String KEY_RECEIVER   = "key.receiver";
    public final static String KEY_EMAIL_DATA = "key.email.data";

    private ResultReceiver mResultReceiver;
    private DBEmailData    mEmailData;

    public UpdateEmailDataService() {
        super("update-email-data");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mEmailData = extras.getParcelable(KEY_EMAIL_DATA);


        // A missing email record ends the request with RESULT_FAIL and a message under
        // key.result.message. Nothing is written to the database.
        if (mEmailData == null) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed: Email data is null");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        boolean isUpdated = updateData();

        if (mResultReceiver != null) {
            if (isUpdated) {
                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
        }
    }

    /**
     * Обновление данных
     *
     * @return true - обновление прошло успешно, false - произошла ошибка
     */
    private boolean updateData() {
        // The result is exactly what DBHelper.updateEmailData reports for the record, using the
        // shared DBHelper obtained from the application context.
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        return dbHelper.updateEmailData(mEmailData);
    }

}
