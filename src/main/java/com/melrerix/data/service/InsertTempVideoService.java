/*
 * Copies recorded temp video clips into a video form's temp clip folder and records each clip in
 * the database, then reports the outcome through an optional ResultReceiver. onHandleIntent reads
 * the receiver, the clip list, the form id and the insert-position flag from the intent extras
 * into fields. It rejects an empty list or an empty form id with RESULT_FAIL and a message.
 * Otherwise it runs insertTempVideos, which reads those fields, and maps that method's boolean to
 * RESULT_SUCCESS or RESULT_FAIL.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Insert new temp recorded video to database
 */
public class InsertTempVideoService extends IntentService {

    /**
     * Extras keys a caller fills in when starting the service; without a receiver the work still
     * runs but no result is sent.
     */
    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_VIDEOS_LIST = "key.videos.list";
    public static final String KEY_VIDEO_FORM_ID = "key.videoform.id";
    public static final String KEY_IS_INSERT_TO_BEGINNING = "key.add.videos.to.beginning";

    /**
     * Filled from the intent at the start of each onHandleIntent call and read later by
     * insertTempVideos.
     */
    private String mVideoFormId;
    private ResultReceiver mResultReceiver;
    private ArrayList<DBTempVideo> mTempVideosList;
    private boolean mIsInsertToBeginningOfList;

    public InsertTempVideoService() {
        super("insert-temp-video-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null)
            return;

        Bundle extras = intent.getExtras();
        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mTempVideosList = extras.getParcelableArrayList(KEY_TEMP_VIDEOS_LIST);
        mVideoFormId = extras.getString(KEY_VIDEO_FORM_ID);
        // Defaults to false when the extra is absent, and is passed unchanged to
        // DBHelper.insertTempVideo for every clip.
        mIsInsertToBeginningOfList = extras.getBoolean(KEY_IS_INSERT_TO_BEGINNING, false);

        // A null or empty list fails before any file or database work is done.
        if (mTempVideosList == null || mTempVideosList.size() == 0) {
            if (mResultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Insert failed: no temp videos");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
            return;
        }

        if (TextUtils.isEmpty(mVideoFormId)) {
            if (mResultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Insert failed: wrong video form id");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
            return;
        }

        boolean insertStatus = insertTempVideos();

        if (mResultReceiver != null) {
            if (insertStatus) {
                // Success sends a null bundle; only failures carry a key.result.message string.
                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Temp videos is not inserted");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
        }


    }

    /**
     * Insert temp videos info into database
     *
     * @return insert operation result
     */
    private boolean insertTempVideos() {
        StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        try {
            // Clips are handled one at a time, so an IOException on one clip ends the loop with
            // the earlier clips already inserted, and the method returns false.
            for (DBTempVideo item : mTempVideosList) {

                //copy file into temp video folder
                File tempVideoFile = new File(storageHelper.getTempVideoClipsPath(mVideoFormId) + File.separator + item.getVideoFileName());
                // A clip whose file name already exists in the folder keeps its path; otherwise it
                // is copied to a newly named file, and the item's path is switched to that copy
                // only when the copy reports success.
                if (!tempVideoFile.exists()) {
                    File newTempVideoFile = storageHelper.getNewTempVideoFile(mVideoFormId);
                    if (storageHelper.copyFileToTempVideos(
                            mVideoFormId,
                            new File(item.getVideoLocalPath()),
                            newTempVideoFile
                    )) {
                        item.setVideoLocalPath(newTempVideoFile.getAbsolutePath());
                    }
                }

                // The row is written whether or not a copy happened, using the item's path as it
                // stands after the step above.
                DBHelper.getInstance(getApplicationContext())
                        .insertTempVideo(item, mIsInsertToBeginningOfList, mVideoFormId);

            }
        } catch (IOException e) {
            Log.e("dvs_error", "InsertTempVideoService.insertTempVideos: IOException - "+e.getLocalizedMessage(), e);
            return false;
        }

        return true;
    }

}
