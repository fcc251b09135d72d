/*
 * Removes temporary voice-over records. Each DBTempVoiceOver in the parcelable list from the
 * intent has its local voice file deleted through StorageHelper, and the whole list is then
 * deleted from the database through DBHelper. Callers learn the outcome through the optional
 * ResultReceiver: RESULT_FAIL with a message for a null or empty list or a failed database delete,
 * and RESULT_SUCCESS with no bundle otherwise.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class RemoveTempVoiceOversService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_VOICE_OVERS_LIST = "key.voiceovers.list";


    private ResultReceiver mResultReceiver;
    /**
     * removeTempVoiceOvers relies on onHandleIntent having filled and checked this list first.
     */
    private ArrayList<DBTempVoiceOver> mTempVoiceOversList;


    public RemoveTempVoiceOversService() {
        super("remove-temp-voiceovers-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mTempVoiceOversList = extras.getParcelableArrayList(KEY_TEMP_VOICE_OVERS_LIST);

        // A missing extra and an empty list are treated alike and fail before anything is removed.
        if (mTempVoiceOversList == null || mTempVoiceOversList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed: list is empty");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        //remove and check result
        boolean isSuccess = removeTempVoiceOvers();

        if (mResultReceiver != null) {
            if (isSuccess) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Voice overs were not removed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

    private boolean removeTempVoiceOvers() {

        StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        //find files for removing
        for (DBTempVoiceOver item : mTempVoiceOversList) {

            String filePath = item.getVoiceLocalPath();

            //remove file
            if (!TextUtils.isEmpty(filePath)) {
                storageHelper.removeFile(filePath);
            }

        }

        //remove from database
        return dbHelper.deleteTempVoiceOvers(mTempVoiceOversList);
    }
}
