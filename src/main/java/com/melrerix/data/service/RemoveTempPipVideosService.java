/*
 * Removes temporary pip video records. For each DBTempPipVideo in the parcelable list from the
 * intent, its local video file is deleted through StorageHelper, and then the whole list is
 * deleted from the database through DBHelper. The result goes back through the optional
 * ResultReceiver: RESULT_FAIL with a message for a null or empty list or a failed database delete,
 * otherwise RESULT_SUCCESS with no bundle.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class RemoveTempPipVideosService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_PIP_VIDEOS_LIST = "key.pip.videos.list";

    private ResultReceiver mResultReceiver;
    private ArrayList<DBTempPipVideo> mTempPipVideosList;

    public RemoveTempPipVideosService() {
        super("remove-temp-pip-videos-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mTempPipVideosList = extras.getParcelableArrayList(KEY_TEMP_PIP_VIDEOS_LIST);

        // A null list (missing extra) and an empty one both fail before any file or row is
        // touched.
        if (mTempPipVideosList == null || mTempPipVideosList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed: list is empty");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        //remove and check result
        boolean isSuccess = removeTempPipVideos();

        if (mResultReceiver != null) {
            if (isSuccess) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Pip videos were not removed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

    private boolean removeTempPipVideos() {

        StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        //find files for removing
        for (DBTempPipVideo item : mTempPipVideosList) {

            String filePath = item.getVideoLocalPath();

            //remove file
            if (!TextUtils.isEmpty(filePath)) {
                storageHelper.removeFile(filePath);
            }

        }

        //remove from database
        return dbHelper.deletePipVideos(mTempPipVideosList);
    }
}
