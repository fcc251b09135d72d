/*
 * Implements the voice recorder repository on top of the database helper, the file storage helper
 * and a background insert service. Unlike the controls repository, it loads the unfinished video
 * form lazily on the first getUnfinishedVideoFormId call and caches it afterwards. Saving a
 * voice-over is asynchronous. An intent carrying the form id, the voice-over and a result receiver
 * starts the insert service, and the receiver maps the service's result code back to the caller's
 * callbacks. The other getters read from the database or storage each time they are called.
 */
package com.melrerix.data.repositories.voicerecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.InsertTempVoiceOverService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceRecorderRepository implements IVoiceRecorderRepository {

    private Context mAppContext;
    /**
     * Holds the cached unfinished form; it stays null until a lookup finds one.
     */
    private DBVideoForm mVideoForm;

    public VoiceRecorderRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public File getNewVoiceOverFilePath(String videoFormId) {
        // An IOException while creating the file is swallowed and returned as null, so callers
        // must check the result before recording into it.
        try {
            return StorageHelper.get(mAppContext).getNewTempVoiceOverFile(videoFormId);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getUnfinishedVideoFormId() {
        // While no unfinished form exists, the query runs again on every call and the method
        // returns an empty string.
        if (mVideoForm==null)
            mVideoForm = DBHelper.getInstance(mAppContext).selectUnFinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
        return mVideoForm != null ? mVideoForm.getFormId() : "";
    }

    @Override
    public void saveVoiceOver(
            String videoFormId,
            DBTempVoiceOver voiceOver,
            final ISaveVoiceOverCallbacks saveVoiceOverCallbacks) {

        // new Handler() needs a looper on the calling thread; the service's result code then
        // selects onSuccess or onFail, and any other code is dropped.
        ServiceResultReceiver receiver = new ServiceResultReceiver(
                new Handler(),
                new ServiceResultReceiver.Callbacks() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {

                        switch (resultCode) {
                            case ServiceResultReceiver.RESULT_SUCCESS:
                                saveVoiceOverCallbacks.onSuccess();
                                break;

                            case ServiceResultReceiver.RESULT_FAIL:
                                String message = "";
                                if (resultData != null)
                                    message = resultData.getString("key.result.message");
                                saveVoiceOverCallbacks.onFail(message);
                                break;
                        }
                    }
                }
        );

        Intent serviceIntent = new Intent(mAppContext, InsertTempVoiceOverService.class);
        serviceIntent.putExtra("key.receiver", receiver);
        serviceIntent.putExtra("key.videoform.id", videoFormId);
        serviceIntent.putExtra("key.voiceover", voiceOver);
        mAppContext.startService(serviceIntent);
    }

    @Override
    public ArrayList<DBTempVoiceOver> getRecordedVoiceOversList(String unFinishedVideoFormId) {
        return DBHelper.getInstance(mAppContext).selectTempVoiceOvers(unFinishedVideoFormId);
    }

    @Override
    public DBBackgroundMusicSettings getBackgroundMusicSettings() {
        return DBHelper
                .getInstance(mAppContext)
                .selectBackgroundMusicSettings(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public File getPredefinedMusicFile(int trackNumber) {
        return  StorageHelper.get(mAppContext).getBackgroundMusicFile(mAppContext, trackNumber);
    }
}
