/*
 * Contract for the recorder controls: find the unfinished video form, list its recorded
 * picture-in-picture clips, remove chosen clips asynchronously with callbacks, and read the
 * preview position.
 */
package com.melrerix.data.repositories.pipvideorecorder;

import com.melrerix.data.database.model.DBTempPipVideo;

import java.util.ArrayList;

public interface IPipVideoRecorderControlsRepository {
    String getUnfinishedVideoFormId();

    ArrayList<DBTempPipVideo> getPipVideosList(String videoFormId);

    void removePipVideosList(ArrayList<DBTempPipVideo> videosToRemove, IRemovePipVideosCallbacks callbacks);

    interface IRemovePipVideosCallbacks {
        void onSuccess();

        void onFail(String message);
    }

    int getPipPreviewPosition();
}
