/*
 * Declares the RxJava Single operations for uploading videos: read the logged-in dealer id, list
 * merged videos waiting to upload, rewrite a video's metadata with ffmpeg, and save a merged video
 * record.
 */
package com.melrerix.data.repositories.mainservice;

import com.melrerix.data.database.model.DBMergedVideo;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IMainServiceRepository {

    Single<Integer> getLoggedInDealerId();

    Single<ArrayList<DBMergedVideo>> getVideosWaitingToUpload(int dealerId);

    /**
     * Re-create video and change metadata with ffmpeg
     */
    Single<String> changeVideoMetaDataBeforeUpload(String videoId, String videoFilePath);

    Single<Boolean> setCachedMergedVideo(DBMergedVideo video);
}
