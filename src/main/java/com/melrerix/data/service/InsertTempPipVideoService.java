/*
 * Runs as an IntentService that stores a temporary PIP video record for a video form.
 * onHandleIntent reads the video and the form id from the intent and rejects a missing video or an
 * empty id. It then calls insertTempPipVideo and reports the outcome to the optional
 * ResultReceiver. Before the database insert, the video file is copied into the form's temporary
 * video clips folder unless a file with that name is already there, and the record's path is
 * pointed at the copy.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;

public class InsertTempPipVideoService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_TEMP_PIP_VIDEO = "key.pip.video";
    public static final String KEY_VIDEO_FORM_ID = "key.videoform.id";

    /**
     * Set from each intent before the checks and read by insertTempPipVideo, so onHandleIntent
     * must fill it before the insert runs.
     */
    private DBTempPipVideo mPipVideo;
    private String mVideoFormId;

    public InsertTempPipVideoService() {
        super("insert-temp-pip-video-service");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (workIntent == null)
            return;

        Bundle extras = workIntent.getExtras();

        // Get the ResultReceiver for returning data back to the main app.
        ResultReceiver receiver = extras.getParcelable(KEY_RECEIVER);

        // Getting PIP video from the incoming Intent
        mPipVideo = extras.getParcelable(KEY_TEMP_PIP_VIDEO);
        // Getting video form id
        mVideoFormId = extras.getString(KEY_VIDEO_FORM_ID);

        if (mPipVideo == null) {
            if (receiver != null) {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Insert failed: there is no PIP video");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }
            return;
        }

        if (TextUtils.isEmpty(mVideoFormId)) {
            if (receiver != null) {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Insert failed: wrong video form id");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }
            return;
        }

        boolean isSuccessInsert = insertTempPipVideo();

        if (receiver != null) {
            if (isSuccessInsert) {
                receiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle result = new Bundle();
                result.putString("key.result.message", "Voice over is not inserted");
                receiver.send(ServiceResultReceiver.RESULT_FAIL, result);
            }
        }

    }

    private boolean insertTempPipVideo() {
        if (mPipVideo == null)
            return false;

        StorageHelper storage = StorageHelper.get(getApplicationContext());

        try {

            // Check if file is exists in the folder of VideoClips or not
            if (!new java.io.File(storage.getTempVideoClipsPath(mVideoFormId) + java.io.File.separator + new File(mPipVideo.getVideoLocalPath()).getName()).exists()) {
                File newFilePath = storage.getNewTempVideoFile(mVideoFormId);
                boolean isCopied = storage.copyFileToTempVideos(mVideoFormId, new File(mPipVideo.getVideoLocalPath()), newFilePath);
                // If the copy fails, the record keeps its original path and is still inserted.
                if (isCopied)
                    mPipVideo.setVideoLocalPath(newFilePath.getAbsolutePath());
            }

            // Reaching this line returns true; only an IOException from the storage calls above
            // leads to false.
            DBHelper.getInstance(getApplicationContext()).insertPipVideo(mPipVideo, mVideoFormId);
            return true;

        } catch (IOException e) {
            Log.e("dvs_error", "InsertTempVideoService.insertTempVideos: IOException - " + e.getLocalizedMessage(), e);

        }

        return false;
    }

}
