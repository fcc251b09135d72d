/*
 * Contract for the picture-in-picture recorder: find the unfinished video form, get a new file for
 * the next clip, list and save recorded clips, and fetch background music settings and predefined
 * music files.
 */
package com.melrerix.data.repositories.pipvideorecorder;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBTempPipVideo;

import java.io.File;
import java.util.ArrayList;

public interface IPipVideoRecorderRepository {
    String getUnfinishedVideoFormId();

    File getNewPipVideoFilePath(String videoFormId);

    ArrayList<DBTempPipVideo> getRecordedPipVideosList(String videoFormId);

    void savePipVideo(String videoFormId, DBTempPipVideo dbTempPipVideo, ISavePipVideoCallbacks callbacks);

    DBBackgroundMusicSettings getBackgroundMusicSettings();

    File getPredefinedMusicFile(int musicId);

    interface ISavePipVideoCallbacks {
        void onSuccess();

        void onFail(String message);
    }
}
