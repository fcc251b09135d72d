/*
 * Marks a video form's temp clips as ready for merging, after first deleting the form's previously
 * merged video in the database, and reports through an optional ResultReceiver. An empty form id
 * fails before any database change. Otherwise the boolean from updating the temp video list
 * decides between RESULT_SUCCESS and RESULT_FAIL.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;

/**
 * Prepare files to merge all video clips and voice over into single file
 */
public class PrepareFilesToMergeService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    /**
     * This key's value differs from the one the insert services use for the form id, so callers
     * must use this constant.
     */
    public static final String KEY_VIDEO_FORM_ID = "key.vdeoform.id";

    private String mVideoFormId;

    public PrepareFilesToMergeService() {
        super("prepare-files-to-merge-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null)
            return;

        Bundle extras = intent.getExtras();
        mVideoFormId = extras.getString(KEY_VIDEO_FORM_ID);
        ResultReceiver resultReceiver = extras.getParcelable(KEY_RECEIVER);

        if (TextUtils.isEmpty(mVideoFormId)) {
            if (resultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Files are not ready for merge: video form id is empty");
                resultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }

            return;
        }

        //Confirm temp videos for current video form
        boolean prepareFilesStatus = confirmTempVideos();

        if (resultReceiver != null) {
            if (prepareFilesStatus) {
                resultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Files are not ready for merge");
                resultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
        }


    }


    /**
     * The delete runs first and its result is not checked, so only the list update decides the
     * returned status.
     */
    private boolean confirmTempVideos() {
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

        //delete previously merged video
        dbHelper.deleteMergedVideo(mVideoFormId);

        //mark temp videos list as confirmed
        return dbHelper.updateTempVideosList(mVideoFormId, true);

    }

}
