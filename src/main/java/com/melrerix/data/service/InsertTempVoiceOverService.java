/*
 * Stores a single temp voice over for a video form in the database and reports the result through
 * an optional ResultReceiver. onHandleIntent reads the voice over and the form id from the extras
 * and sends RESULT_FAIL with a message when either is missing. Otherwise it passes both to
 * DBHelper.insertTempVoiceOver and maps that boolean to RESULT_SUCCESS or RESULT_FAIL.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVoiceOver;

/**
 * Insert new temp voice over to database
 */
public class InsertTempVoiceOverService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_VOICE_OVER = "key.voiceover";
    public static final String KEY_VIDEO_FORM_ID = "key.videoform.id";


    /**
     * Set from the intent on each call, before insertTempVoiceOver reads them.
     */
    private DBTempVoiceOver mVoiceOver;
    private String mVideoFormId;

    public InsertTempVoiceOverService() {
        super("insert-temp-voiceover-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null)
            return;

        Bundle extras = intent.getExtras();
        ResultReceiver resultReceiver = extras.getParcelable(KEY_RECEIVER);
        mVoiceOver = extras.getParcelable(KEY_TEMP_VOICE_OVER);
        mVideoFormId = extras.getString(KEY_VIDEO_FORM_ID);

        if (mVoiceOver == null) {
            if (resultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Insert failed: no voice over");
                resultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
            return;
        }

        // TextUtils.isEmpty treats both a null and an empty string as a missing form id.
        if (TextUtils.isEmpty(mVideoFormId)) {
            if (resultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Insert failed: wrong video form id");
                resultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
            return;
        }

        boolean insertStatus = insertTempVoiceOver();

        if (resultReceiver != null) {
            if (insertStatus) {
                // Success carries a null bundle, so a receiver gets a message only on failure.
                resultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Voice over is not inserted");
                resultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
        }

    }

    /**
     * Insert or update temp voice over info in database
     *
     * @return insert/update operation result
     */
    private boolean insertTempVoiceOver() {

        // The DBHelper result is passed straight back, and no other work is done here.
        return DBHelper.getInstance(getApplicationContext()).insertTempVoiceOver(mVoiceOver, mVideoFormId);

    }


}
