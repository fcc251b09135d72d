/*
 * Stores one message template under the dealer group of the logged-in user and reports the outcome
 * to an optional ResultReceiver. onHandleIntent reads the receiver and template from the extras
 * and fails early with a message when the template is absent. Otherwise it calls updateData, which
 * pairs the template with the dealer group id from PreferencesHelper and passes both to DBHelper.
 * Unlike the other update services here, success also carries a message, "Template saved", under
 * key.result.message, so a receiver can show it directly.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBMessageTemplate;
import com.melrerix.data.storage.PreferencesHelper;

/**
 * <p>Saves a message template for the logged-in dealer group</p>
 */
public class UpdateMessageTemplateService extends IntentService {
    /**
     * Extra keys for the receiver and the parcelable template; the template extra is required or
     * the request ends with RESULT_FAIL.
     */
    public final static String KEY_RECEIVER         = "key.receiver";
    public final static String KEY_MESSAGE_TEMPLATE = "key.message.template";

    private ResultReceiver     mResultReceiver;
    private DBMessageTemplate mMessageTemplate;


    public UpdateMessageTemplateService() {
        super("update-message-template");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mMessageTemplate = extras.getParcelable(KEY_MESSAGE_TEMPLATE);


        // A null template is reported with RESULT_FAIL and never reaches the database.
        if (mMessageTemplate == null) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed: Template is null");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        // The boolean from the database update alone decides between RESULT_SUCCESS and
        // RESULT_FAIL.
        boolean isUpdated = updateData();

        if (mResultReceiver != null) {
            if (isUpdated) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Template saved");
                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, args);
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
        final DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        final PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(getApplicationContext());

        // The group id is read while this intent is handled, not when it was sent, so the template
        // is saved for whichever dealer group is logged in at that moment.
        return dbHelper.updateMessageTemplate(preferencesHelper.getLoggedInDealerGroupId(), mMessageTemplate);
    }

}
