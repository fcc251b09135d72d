/*
 * Removes temporary video records along with their files. For each DBTempVideo in the parcelable
 * list from the intent, the video file and the thumbnail file are deleted through StorageHelper,
 * and then DBHelper deletes the whole list from the database. The outcome goes to the optional
 * ResultReceiver as RESULT_SUCCESS with no bundle, or as RESULT_FAIL with a message when the list
 * is null or empty or the database delete reports failure.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class RemoveTempVideosService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_VIDEOS_LIST = "key.videos.list";

    private ResultReceiver mResultReceiver;
    /**
     * Holds the current intent's list; removeTempVideos reads it after onHandleIntent has filled
     * and checked it.
     */
    private ArrayList<DBTempVideo> mTempVideosList;

    public RemoveTempVideosService() {
        super("remove-temp-videos-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mTempVideosList = extras.getParcelableArrayList(KEY_TEMP_VIDEOS_LIST);

        // Both a missing extra and an empty list fail before anything is removed.
        if (mTempVideosList == null || mTempVideosList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Remove failed: list is empty");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        //remove and check result
        boolean isSuccess = removeTempVideos();

        if (mResultReceiver != null) {
            if (isSuccess) {
                mResultReceiver.send(RESULT_SUCCESS, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Some of temp videos are not removed");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }
        }

    }

    private boolean removeTempVideos() {

        StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        //find files for removing
        for (DBTempVideo item : mTempVideosList) {

            String filePath = item.getVideoLocalPath();
            String thumbFilePath =  item.getThumbnailLocalPath();

            //remove video file
            if (!TextUtils.isEmpty(filePath)) {
                storageHelper.removeFile(filePath);
            }

            //remove thumb file
            if (!TextUtils.isEmpty(thumbFilePath)) {
                storageHelper.removeFile(thumbFilePath);
            }

        }

        //remove from database
        return dbHelper.deleteTempVideos(mTempVideosList);
    }
}
