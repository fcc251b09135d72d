/*
 * Declares what the picture-in-picture recorder needs: a file to record the next clip into, the
 * clips already recorded, saving a clip with its outcome reported through callbacks, and the
 * background music settings and track path.
 */
package com.melrerix.interactor.pipvideorecorder;

import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;

import java.io.File;
import java.util.ArrayList;

/**
 * Interactor to access to PipVideoRecorderRepository.
 * <p>
 *     Public interface to access to PipVideoRecorderRepository
 * </p>
 */
public interface IPipVideoRecorderInteractor {

    interface ISavePipVideoCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    File getNewPipVideoFilePath();

    ArrayList<TempPipVideo> getRecordedPipVideosList();

    void savePipVideo(TempPipVideo tempVideo, ISavePipVideoCallbacks callbacks);

    String getBackgroundMusicFilePath();

    BackgroundMusicSettings getBackgroundMusicSettings();
}
