/*
 * Serves the recorder controls by reading recorded picture-in-picture clips and the preview
 * position from the database, and by removing clips through a background service. The unfinished
 * video form for the logged-in dealer group is looked up once, in the constructor, and every form
 * id handed out later comes from that snapshot. Removal returns at once, and the service's result
 * code is later turned into the caller's success or failure callback.
 */
package com.melrerix.data.repositories.pipvideorecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.service.RemoveTempPipVideosService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.storage.PreferencesHelper;

import java.util.ArrayList;

public class PipVideoRecorderControlsRepository implements IPipVideoRecorderControlsRepository {
    /**
     * Snapshot taken at construction; it stays null when the group has no unfinished form and is
     * not refreshed if one is created later.
     */
    private DBVideoForm mVideoForm;
    private Context     mAppContext;

    public PipVideoRecorderControlsRepository(Context appContext) {
        mAppContext = appContext;

        mVideoForm = DBHelper.getInstance(appContext).selectUnFinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public String getUnfinishedVideoFormId() {
        // An empty string signals that no unfinished form was found.
        return mVideoForm != null ? mVideoForm.getFormId() : "";
    }

    @Override
    public ArrayList<DBTempPipVideo> getPipVideosList(String videoFormId) {
        return DBHelper.getInstance(mAppContext).selectPipVideosList(videoFormId);
    }

    @Override
    public void removePipVideosList(ArrayList<DBTempPipVideo> videosToRemove, IRemovePipVideosCallbacks callbacks) {
        // The Handler comes from the calling thread's Looper, and callbacks is used without a null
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

        Intent removeTmpPipVideosService = new Intent(mAppContext, RemoveTempPipVideosService.class);
        removeTmpPipVideosService.putExtra("key.receiver", serviceResultReceiver);
        removeTmpPipVideosService.putExtra("key.pip.videos.list", videosToRemove);
        mAppContext.startService(removeTmpPipVideosService);
    }

    @Override
    public int getPipPreviewPosition() {
        DBPictureInPictureSettings settings = DBHelper.getInstance(mAppContext).selectPictureInPictureSettings(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
        // If no settings are saved for the group, the position is 0.
        return settings != null ? settings.getPipPosition() : 0;
    }


}
