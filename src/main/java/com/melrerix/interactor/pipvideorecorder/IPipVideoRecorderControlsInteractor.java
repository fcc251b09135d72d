package com.melrerix.interactor.pipvideorecorder;

import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;

import java.util.ArrayList;

/**
 * Interactor to access to PipVideoRecorderControlsRepository.
 * <p>
 *     Public interface to access to PipVideoRecorderControlsRepository
 * </p>
 */
public interface IPipVideoRecorderControlsInteractor {

    /**
     * Interface to receive callbacks from repository (after data succesfully saved ot error occured)
     */
    interface IRemovePipVideosCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }


    /**
     * The implementation returns null, not an empty list, when there are no videos.
     */
    ArrayList<TempPipVideo> getPipVideosListList();

    void removePipVideosList(ArrayList<TempPipVideo> pipVideosList, IRemovePipVideosCallbacks callbacks);

    /**
     * Removes every video of the unfinished form. The outcome is not reported.
     */
    void removePipVideosList();

    /**
     * Same removal, but the result is reported.
     */
    void redoPipVideo(IRemovePipVideosCallbacks callbacks);

    int getPipPreviewPosition();
}
