/*
 * Saves the positions of a batch of temp videos in one database call and reports the outcome to an
 * optional ResultReceiver. onHandleIntent reads the receiver and a parcelable list from the extras
 * and rejects a null or empty list with RESULT_FAIL. Otherwise it passes the whole list to
 * DBHelper.updateTempVideosPosition and maps the returned boolean to success or failure.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVideo;

import java.util.ArrayList;

/**
 * <p>Update positions of temp videos</p>
 * <p/>
 * The result is sent to the receiver passed with KEY_RECEIVER.
 * <p/>
 */
public class UpdateTempVideoPositionService extends IntentService {
    public static final String KEY_RECEIVER = "key.receiver";
    /**
     * The list is read with getParcelableArrayList, so the caller must store it as a parcelable
     * ArrayList under this key.
     */
    public static final String KEY_TEMP_VIDEOS_LIST = "key.videos.list";

    private ResultReceiver mResultReceiver;
    private ArrayList<DBTempVideo> mTempVideosList;


    public UpdateTempVideoPositionService() {
        super("update-temp-video-service");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mTempVideosList = extras.getParcelableArrayList(KEY_TEMP_VIDEOS_LIST);


        // An empty list is treated like a missing one: there is nothing to update, so the database
        // is not touched and RESULT_FAIL is sent.
        if (mTempVideosList == null || mTempVideosList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed: no temp videos");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        boolean isTempVideosInserted = updateTempVideos();
        if (mResultReceiver != null) {
            if (isTempVideosInserted) {
                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Temp videos is not inserted");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
        }
    }

    /**
     * The full list goes to DBHelper in a single call, and its boolean is returned unchanged.
     */
    private boolean updateTempVideos() {
        final DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        return dbHelper.updateTempVideosPosition(mTempVideosList);
    }

}
