/*
 * Passes main-screen actions on to a repository built from the application context. The start*
 * methods and the sign-in queries go straight through. The reactive methods chain repository
 * Singles and Completables, run that work on the io scheduler and deliver results on the Android
 * main thread. Pushing a new notification token checks connectivity first, then caches the token,
 * then creates, sends and handles a network request, in that order. Logout and old-video cleanup
 * read cached records and then either write them back or delete them item by item, logging
 * failures to Crashlytics.
 */
package com.melrerix.interactor.main;

import android.content.Context;
import android.util.Log;

import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.repositories.main.BaseMainRepository;
import com.melrerix.data.repositories.main.IBaseMainRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public class BaseMainInteractor implements IBaseMainInteractor {
    Context mAppContext;
    /**
     * MainInteractor declares its own mRepository, which shadows this field; every method in this
     * class still uses this one.
     */
    IBaseMainRepository mRepository;

    public BaseMainInteractor(Context appContext) {
        this.mRepository = new BaseMainRepository(appContext);
        this.mAppContext = appContext;
    }

    @Override
    public void startUploadVideo(String formId) {
        mRepository.startUploadVideo(formId);
    }

    @Override
    public void startUpdateYoutubeViewersCounter() {
        mRepository.startUpdateYoutubeViewersCounter();
    }

    @Override
    public void startMergeVideo(String formId) {
        mRepository.startMergeVideo(formId);
    }

    @Override
    public void startMergeAndUploadVideo(String formId) {
        mRepository.startMergeAndUploadVideo(formId);
    }

    @Override
    public void startSendEmail(String formId) {
        mRepository.startSendEmail(formId);
    }

    @Override
    public boolean isGoogleUserSignedIn() {
        return mRepository.isGoogleUserSignedIn();
    }

    @Override
    public boolean isFacebookSignIn() {
        return mRepository.isFacebookSignIn();
    }

    @Override
    public boolean isTwitterSignIn() {
        return mRepository.isTwitterSignIn();
    }

    @Override
    public boolean isNeedToShareToFacebookAndTwitter(String formId) {
        return mRepository.isNeedToShareToFacebookAndTwitter(formId);
    }

    @Override
    public void cancelFacebookPostShare(String formId, DisposableCompletableObserver observer) {

        // Subscribes the caller's observer directly, so the method returns nothing; the caller
        // owns the observer and cancels the work by disposing it.
        mRepository.cancelFacebookPostShareObservable(formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    @Override
    public String getFacebookPostText(String formId) {
        return mRepository.getFacebookPostText(formId);
    }

    @Override
    public String getFacebookPostThumbnailUrl(String videoFormId) {
        return mRepository.getFacebookPostThumbnailUrl(videoFormId);
    }

    @Override
    public Single<Integer> getCountOfPendingTextMessages() {

        // Adds only thread switching to the repository's Single.
        return mRepository.getCountOfPendingTextMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Single<Boolean> updateVideosNotifications(String newToken) {

        // When the device is offline this emits false without touching the cache or the network.
        // When it is online, the result comes from handleRequestUpdateDeviceToken. isCachedOk is
        // ignored, so the network update runs whatever the cache step emitted.
        return mRepository
                .isDeviceOnline() //is device online?
                .flatMap(isOnline -> {
                    if (isOnline) { //yes
                        return mRepository
                                .cacheDeviceToken(newToken) //cached push notifications token
                                .flatMap(isCachedOk -> updateDeviceTokenNetwork(newToken));
                    } else { //offline device!!!
                        return Single.just(false);
                    }
                })
                .doOnError(e -> //write to the Crashlytics
                        Crashlytics.Companion.logException(
                                new Throwable("Update push-notifications. Error: " + e.getLocalizedMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Single<Boolean> doLogout() {

        // Clears the auto-login flag in the cached dealer settings and saves the record; the
        // emitted Boolean comes from updateCachedDealerInfo.
        return mRepository.getCachedDealerInfo()
                .flatMap(dataDealerInfo -> {
                    dataDealerInfo.getSettings().setAutoLogin(false);
                    return mRepository.updateCachedDealerInfo(dataDealerInfo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Remove old merged videos
     */
    @Override
    public Completable removeOldVideos() {
        //get list of merged videos (DBMergedVideo's list)
        return mRepository.getOldMergedVideos()
                .flatMapObservable(Observable::just)
                .flatMapIterable(oldVideos -> oldVideos)
                .flatMapCompletable(dbMergedVideo -> mRepository.removeOldVideoForm(dbMergedVideo.getFormId()))
                .doOnError(e -> {
                    // The chain splits the list into one item per video and deletes each video's
                    // form. flatMapCompletable runs these deletes concurrently, and the first
                    // failure ends the whole Completable and arrives here. An empty list completes
                    // at once.
                    String message = "Failed to delete an old videos. " + e.getLocalizedMessage();
                    Crashlytics.Companion.log(Log.ERROR, "dvs_error", message);
                    Crashlytics.Companion.logException(new Throwable(message));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /*
     * Auxiliary functions
     */

    private Single<Boolean> updateDeviceTokenNetwork(String newToken) {

        // Runs three steps in sequence: build the request for the token, send it, then turn the
        // response into the Boolean result.
        return mRepository
                .createRequestUpdateDeviceToken(newToken)
                .flatMap(netReq -> mRepository.callRequestUpdateDeviceToken(netReq))
                .flatMap(netRes -> mRepository.handleRequestUpdateDeviceToken(netRes));

    }

    /**
     * Fetches the list of uploaded video ids, builds a request that pairs it with the token, sends
     * it and maps the response to a Boolean.
     */
    private Single<Boolean> updatePushVideosListNetwork(String token) {

        return mRepository
                .getUploadedYoutubeVideosList()
                .flatMap(listVideoId -> mRepository.createRequestUpdatePushVideos(token, listVideoId))
                .flatMap(netReq -> mRepository.callRequestUpdatePushVideos(netReq))
                .flatMap(netRes -> mRepository.handleRequestUpdatePushVideos(netRes));


    }

}
