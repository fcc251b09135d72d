/*
 * Deletes a video form by ID and then its dependent data: the database record first and, only if
 * that succeeds, the form's storage folder with everything in it and any pending SMS queued for
 * that form. onHandleIntent rejects a null or empty ID and reports through the optional
 * ResultReceiver. removeVideoFormData returns the result of the database delete, which alone
 * decides between RESULT_SUCCESS and RESULT_FAIL.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.storage.StorageHelper;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

/**
 * Common service for removing data and files related to specified Video Form ID
 */
public class RemoveVideoFormService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_VIDEOFORM_ID = "key.videoform.id";

    private ResultReceiver mResultReceiver;
    private String mVideoFormId;


    public RemoveVideoFormService() {
        super("remove-videoform-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mVideoFormId = extras.getString(KEY_VIDEOFORM_ID);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mVideoFormId)) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Video form ID is empty");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        //remove and check result
        boolean isSuccess = removeVideoFormData();

        if (mResultReceiver != null) {
            if (isSuccess) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

    private boolean removeVideoFormData() {

        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        //video form remove result
        boolean vf_remove_result = dbHelper.deleteVideoForm(mVideoFormId);

        //remove all files in Video Form folder
        if (vf_remove_result) {
            StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
            storageHelper.removeNonEmptyFolder(storageHelper.getVideoFormPath(mVideoFormId));
        }

        //remove pending sms from queue for sending
        if (vf_remove_result) {
            DBHelper.getInstance(getApplicationContext()).deletePendingSms(mVideoFormId);
        }

        // Folder and SMS removal results are not part of this value; true here only means
        // deleteVideoForm returned true.
        return vf_remove_result;
    }
}
