/*
 * Declares the playlist operations on temp video clips of the current form: listing them,
 * reordering, preparing for merge, copying in and removing them through callbacks, and building
 * and inserting a promo clip through RxJava Singles.
 */
package com.melrerix.data.repositories.videomaker;

import com.melrerix.data.database.model.DBTempVideo;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IVideoMakerPlaylistRepository {
    ArrayList<DBTempVideo> getReadyForMergeTempVideosList();

    ArrayList<DBTempVideo> getAllTempVideosList();

    void updateTempVideosPosition(ArrayList<DBTempVideo> tempVideosList, IUpdateTempFiles callbacks);

    interface IUpdateTempFiles {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * No form id is passed; an implementation works on the form it already knows about.
     */
    void prepareTempFilesToMerge(IUpdateTempFiles callbacks);

    /**
     * isAddToBeginning chooses whether the copied videos go before or after the existing clips.
     */
    void copyVideosToTemp(ArrayList<String> videosList,
                          boolean isAddToBeginning,
                          ICopyToTempVideos callbacks);

    interface ICopyToTempVideos {
        void onSuccess();

        void onFail(String message);
    }

    void removeTempVideos(ArrayList<DBTempVideo> tempVideosList,
                          IRemoveTempVideosCallbacks callbacks);

    interface IRemoveTempVideosCallbacks {
        void onSuccess();

        void onFail(String message);
    }

    ArrayList<DBTempVideo> getNotReadyForMergeTempVideosList();

    boolean isItWalkAroundVideoForm();

    Single<Boolean> isItPromotionalVideoForm();

    long getDeviceStorageFreeSpace();

    /**
     * Only builds the clip; insertNewVideoFile is a separate step that records it.
     */
    Single<DBTempVideo> createPromoVideoClip();

    Single<Boolean> insertNewVideoFile(DBTempVideo tempVideo);

}
