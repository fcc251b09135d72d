/*
 * Bridges the playlist repository to callers by converting between DBTempVideo records and
 * TempVideo UI objects and by forwarding repository callbacks to the interactor's own callback
 * types. List getters map repository results into new TempVideo lists, and operations that take
 * TempVideo lists convert them back first. The Single-returning methods subscribe on the io
 * scheduler and deliver on the Android main thread, so UI code can observe results directly. Each
 * callback adapter relays onSuccess and onFail unchanged, including the error message.
 */
package com.melrerix.interactor.videomaker;

import android.content.Context;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.repositories.videomaker.IVideoMakerPlaylistRepository;
import com.melrerix.data.repositories.videomaker.VideoMakerPlaylistRepository;
import com.melrerix.interactor.videomaker.model.TempVideo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VideoMakerPlaylistInteractor implements IVideoMakerPlaylistInteractor {

    /**
     * Created per interactor from the application context; all work is delegated to it.
     */
    private IVideoMakerPlaylistRepository mRepository;

    public VideoMakerPlaylistInteractor(Context appContext) {
        mRepository = new VideoMakerPlaylistRepository(appContext);
    }

    @Override
    public ArrayList<TempVideo> getAllTempVideosList() {
        // convertToUIModel turns a null repository list into an empty list, so these getters never
        // return null.
        return convertToUIModel(mRepository.getAllTempVideosList());
    }

    @Override
    public ArrayList<TempVideo> getReadyForMergeTempVideosList() {
        return convertToUIModel(mRepository.getReadyForMergeTempVideosList());
    }

    @Override
    public ArrayList<TempVideo> getNotReadyForMergeTempVideosList() {
        return convertToUIModel(mRepository.getNotReadyForMergeTempVideosList());
    }

    @Override
    public void removeTempVideos(ArrayList<TempVideo> tempVideosList, final IRemoveTempFilesCallbacks callbacks) {
        // The UI list is copied into new DBTempVideo objects first; selection state is not part of
        // the DB model and is dropped.
        mRepository.removeTempVideos(convertToDBModel(tempVideosList), new IVideoMakerPlaylistRepository.IRemoveTempVideosCallbacks() {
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
    public void removeNotReadyForMergeTempFiles(final IRemoveTempFilesCallbacks callbacks) {

        // Works on DB records directly, so there is no round trip through TempVideo.
        ArrayList<DBTempVideo> dbTempVideos = mRepository.getNotReadyForMergeTempVideosList();

        mRepository.removeTempVideos(dbTempVideos, new IVideoMakerPlaylistRepository.IRemoveTempVideosCallbacks() {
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
    public void prepareTempFilesToMerge(final IUpdateTempFilesCallbacks callbacks) {
        // Takes no list, so which files are prepared is up to the repository; only the callback
        // type is adapted.
        mRepository.prepareTempFilesToMerge(new IVideoMakerPlaylistRepository.IUpdateTempFiles() {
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
    public void copyVideosToPlaylist(ArrayList<String> videosList, boolean isAddToBeginning, final ICopyVideosToPlaylist callbacks) {
        // Forwards to copyVideosToTemp with the same arguments, adapting only the callback type.
        mRepository.copyVideosToTemp(videosList, isAddToBeginning, new IVideoMakerPlaylistRepository.ICopyToTempVideos() {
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
    public void updateTempVideosPosition(ArrayList<TempVideo> tempVideosList, final IUpdateTempFilesCallbacks callbacks) {
        // Each TempVideo's playlistPosition, possibly changed via setPlaylistPosition, is copied
        // into the DB model, so the repository receives the new order.
        mRepository.updateTempVideosPosition(convertToDBModel(tempVideosList), new IVideoMakerPlaylistRepository.IUpdateTempFiles() {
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
    public boolean isItWalkAroundVideoForm() {
        // Synchronous, unlike isItPromotionalVideoForm, so it runs on the caller's thread.
        return mRepository.isItWalkAroundVideoForm();
    }

    @Override
    public Single<Boolean> isItPromotionalVideoForm() {
        // subscribeOn moves the repository work off the main thread; observeOn delivers the
        // boolean back on it.
        return mRepository.isItPromotionalVideoForm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isEnoughSpace() {
        // Same strict threshold as the controls interactor: equal free space is not enough.
        return mRepository.getDeviceStorageFreeSpace() > DataConstants.ENOUGH_STORAGE_SPACE_IN_MB;
    }

    @Override
    public Single<Boolean> createPromoVideoClip() {

        // flatMap passes the created video to insertNewVideoFile, and the Single emits that call's
        // boolean. If creation fails, insertion is skipped and the error reaches the subscriber.
        // Both steps run on the io scheduler because subscribeOn applies to the whole upstream
        // chain.
        return mRepository.createPromoVideoClip()
                .flatMap(video -> mRepository.insertNewVideoFile(video))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Convert from DB model to UI model
     *
     * @param dbVideosList - DB model from repository
     * @return - UI model
     */
    private ArrayList<TempVideo> convertToUIModel(ArrayList<DBTempVideo> dbVideosList) {
        // Always returns a fresh list, and a null input yields an empty one. For example, two DB
        // records at positions 0 and 1 become two TempVideo objects in the same order, with
        // isSelected false.
        ArrayList<TempVideo> list = new ArrayList<>();

        if (dbVideosList != null)
            for (DBTempVideo video : dbVideosList) {
                list.add(
                        new TempVideo(
                                video.getVideoId(),
                                video.getVideoLocalPath(),
                                video.getThumbnailLocalPath(),
                                video.getPlaylistPosition()
                        )
                );
            }

        return list;
    }

    /**
     * Convert from UI model to DB model
     *
     * @param videosList - UI model
     * @return - DB model for repository
     */
    private ArrayList<DBTempVideo> convertToDBModel(ArrayList<TempVideo> videosList) {
        // Mirror of convertToUIModel: the four shared fields are copied one by one, and isSelected
        // is not carried over.
        ArrayList<DBTempVideo> list = new ArrayList<>();

        if (videosList != null)
            for (TempVideo video : videosList) {
                list.add(
                        new DBTempVideo(
                                video.getVideoId(),
                                video.getVideoLocalPath(),
                                video.getThumbnailLocalPath(),
                                video.getPlaylistPosition()
                        )

                );
            }

        return list;
    }
}
