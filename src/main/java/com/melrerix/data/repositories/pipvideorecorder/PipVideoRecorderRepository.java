/*
 * Backs the picture-in-picture recorder. It finds the unfinished video form, asks storage for a
 * new clip file, reads recorded clips and music settings from the database, and saves a new clip
 * through a background service. The form is looked up lazily and cached, so later calls reuse the
 * first form found. Saving returns at once, and the service's result code is later turned into the
 * caller's callbacks.
 */
package com.melrerix.data.repositories.pipvideorecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.InsertTempPipVideoService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PipVideoRecorderRepository implements IPipVideoRecorderRepository {
    /**
     * Filled on the first call to getUnfinishedVideoFormId; while no form exists it stays null, so
     * each call queries the database again.
     */
    private DBVideoForm mVideoForm;
    private Context mAppContext;

    public PipVideoRecorderRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public String getUnfinishedVideoFormId() {
        if (mVideoForm == null)
            mVideoForm = DBHelper.getInstance(mAppContext).selectUnFinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        return mVideoForm != null ? mVideoForm.getFormId() : "";
    }

    @Override
    public File getNewPipVideoFilePath(String formId) {
        // Null is returned when storage throws IOException, so callers must check the result
        // before recording into it.
        File tmpPipVideoFile = null;
        try {
            tmpPipVideoFile = StorageHelper.get(mAppContext).getNewTempVideoFile(formId);
        } catch (IOException e) {
            //file could not be created, null is returned
        }

        return tmpPipVideoFile;
    }

    @Override
    public ArrayList<DBTempPipVideo> getRecordedPipVideosList(String formId) {
        return DBHelper.getInstance(mAppContext).selectPipVideosList(formId);
    }

    @Override
    public void savePipVideo(String videoFormId, DBTempPipVideo dbTempPipVideo, ISavePipVideoCallbacks callbacks) {
        // new Handler() needs a Looper on the calling thread, and callbacks is used without a null
        // check, so it must be supplied.
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    case ServiceResultReceiver.RESULT_FAIL:
                        //error
                        String errorMessage = resultData != null ? resultData.getString("key.result.message") : "";
                        callbacks.onFail(errorMessage);
                        break;

                    case ServiceResultReceiver.RESULT_SUCCESS:
                        //success
                        callbacks.onSuccess();
                        break;
                }
            }
        });

        Intent insertTempPipVideoService = new Intent(mAppContext, InsertTempPipVideoService.class);
        insertTempPipVideoService.putExtra("key.receiver", serviceResultReceiver);
        insertTempPipVideoService.putExtra("key.videoform.id", videoFormId);
        insertTempPipVideoService.putExtra("key.pip.video", dbTempPipVideo);
        mAppContext.startService(insertTempPipVideoService);
    }

    @Override
    public DBBackgroundMusicSettings getBackgroundMusicSettings() {
        // Settings are looked up by the dealer group id read from preferences at call time.
        return DBHelper.getInstance(mAppContext).selectBackgroundMusicSettings(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public File getPredefinedMusicFile(int musicId) {
        // StorageHelper turns the music id into a file; this method adds no existence check of its
        // own.
        return StorageHelper.get(mAppContext).getBackgroundMusicFile(mAppContext, musicId);
    }
}
