/*
 * Serves the recorder controls: listing, deleting and redoing the temporary picture-in-picture
 * clips. Each call that does not receive a list first asks the repository for the unfinished video
 * form id and then works on that form's clips. Lists are copied field by field between the
 * database and presentation models. Repository callbacks are forwarded to the caller's callbacks
 * through anonymous adapters.
 */
package com.melrerix.interactor.pipvideorecorder;

import android.content.Context;

import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.repositories.pipvideorecorder.IPipVideoRecorderControlsRepository;
import com.melrerix.data.repositories.pipvideorecorder.PipVideoRecorderControlsRepository;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;

import java.util.ArrayList;

/**
 * Interactor to access to {@link PipVideoRecorderControlsRepository}
 */
public class PipVideoControlsInteractor implements IPipVideoRecorderControlsInteractor {

    private IPipVideoRecorderControlsRepository mRepository;

    public PipVideoControlsInteractor(Context appContext) {
        mRepository = new PipVideoRecorderControlsRepository(appContext);
    }

    @Override
    public ArrayList<TempPipVideo> getPipVideosListList() {
        // Returns null, not an empty list, when the form has no clips, because convertToUIModel
        // maps both null and empty input to null.
        return convertToUIModel(mRepository.getPipVideosList(mRepository.getUnfinishedVideoFormId()));
    }


    @Override
    public void removePipVideosList(ArrayList<TempPipVideo> pipVideosList, final IRemovePipVideosCallbacks callbacks) {
        // Unlike the settings interactor, the callbacks are called without a null check, so the
        // caller must pass a non-null callbacks object.
        mRepository.removePipVideosList(convertToDBModel(pipVideosList), new IPipVideoRecorderControlsRepository.IRemovePipVideosCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }

    @Override
    public void removePipVideosList() {
        // Deletes every clip of the unfinished form. Both outcomes are discarded, so the caller
        // gets no signal when the deletion finishes or fails.
        mRepository.removePipVideosList(mRepository.getPipVideosList(mRepository.getUnfinishedVideoFormId()), new IPipVideoRecorderControlsRepository.IRemovePipVideosCallbacks() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errMessage) {
            }
        });
    }

    @Override
    public void redoPipVideo(final IRemovePipVideosCallbacks callbacks) {
        // Runs the same lookup and deletion as the no-argument removePipVideosList, but forwards
        // success or failure to the caller's callbacks.
        mRepository.removePipVideosList(mRepository.getPipVideosList(mRepository.getUnfinishedVideoFormId()), new IPipVideoRecorderControlsRepository.IRemovePipVideosCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }

    @Override
    public int getPipPreviewPosition() {
        return mRepository.getPipPreviewPosition();
    }


    /**
     * Convert the list data objects: presentation layer into data layer
     */
    private ArrayList<DBTempPipVideo> convertToDBModel(ArrayList<TempPipVideo> tempPipVideosList) {
        // A null list and an empty list both become null, so the repository never receives an
        // empty list from this path.
        if (tempPipVideosList == null || tempPipVideosList.isEmpty())
            return null;

        ArrayList<DBTempPipVideo> dbTempPipVideosList = new ArrayList<>();
        // The clip id is copied together with the path and the four time positions, and the list
        // order is kept.
        for (TempPipVideo item : tempPipVideosList)
            dbTempPipVideosList.add(new DBTempPipVideo(
                    item.getPipVideoId(),
                    item.getVideoLocalPath(),
                    item.getStartTimePositionOfMainVideo(),
                    item.getStopTimePositionOfMainVideo(),
                    item.getStartRecordVideoClipPosition(),
                    item.getStopRecordVideoClipPosition()
            ));

        return dbTempPipVideosList;
    }

    /**
     * Convert the list data objects: data layer into presentation layer
     */
    private ArrayList<TempPipVideo> convertToUIModel(ArrayList<DBTempPipVideo> dbTempPipVideosList) {
        if (dbTempPipVideosList == null || dbTempPipVideosList.isEmpty())
            return null;

        ArrayList<TempPipVideo> uiTempPipVideosList = new ArrayList<>();
        for (DBTempPipVideo item : dbTempPipVideosList)
            uiTempPipVideosList.add(new TempPipVideo(
                    item.getPipVideoId(),
                    item.getVideoLocalPath(),
                    item.getStartTimePositionOfMainVideo(),
                    item.getStopTimePositionOfMainVideo(),
                    item.getStartRecordVideoClipPosition(),
                    item.getStopRecordVideoClipPosition()
            ));

        return uiTempPipVideosList;
    }
}
