/*
 * Contract for managing the temporary clips of a video-making playlist: listing them by merge
 * readiness, removing, reordering, copying new files in and preparing them for merging.
 * Long-running operations report through the nested callback interfaces, each with onSuccess or
 * onFail carrying an error message. Form-type checks are direct booleans or a Single, and space
 * checks are plain booleans.
 */
package com.melrerix.interactor.videomaker;

import com.melrerix.interactor.videomaker.model.TempVideo;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IVideoMakerPlaylistInteractor {

    ArrayList<TempVideo> getAllTempVideosList();

    ArrayList<TempVideo> getReadyForMergeTempVideosList();

    ArrayList<TempVideo> getNotReadyForMergeTempVideosList();

    void removeTempVideos(ArrayList<TempVideo> tempVideosList, IRemoveTempFilesCallbacks callbacks);

    void removeNotReadyForMergeTempFiles(IRemoveTempFilesCallbacks callbacks);

    void prepareTempFilesToMerge(IUpdateTempFilesCallbacks callbacks);

    void copyVideosToPlaylist(ArrayList<String> videosList, boolean isAddToBeginning, ICopyVideosToPlaylist callbacks);

    void updateTempVideosPosition(ArrayList<TempVideo> tempVideosList, IUpdateTempFilesCallbacks callbacks);

    boolean isItWalkAroundVideoForm();

    Single<Boolean> isItPromotionalVideoForm();

    boolean isEnoughSpace();

    Single<Boolean> createPromoVideoClip();


    interface IRemoveTempFilesCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }


    interface ICopyVideosToPlaylist {
        void onSuccess();

        void onFail(String errMessage);
    }


    interface IUpdateTempFilesCallbacks {

        void onSuccess();

        void onFail(String errMessage);

    }

}
