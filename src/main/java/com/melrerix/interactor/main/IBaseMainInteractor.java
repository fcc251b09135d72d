/*
 * Declares the main-screen operations: start* jobs keyed by form id that return nothing,
 * synchronous sign-in and sharing queries, and Single or Completable results for the caller to
 * subscribe to.
 */
package com.melrerix.interactor.main;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableCompletableObserver;

public interface IBaseMainInteractor {

    void startUploadVideo(String formId);

    void startMergeVideo(String formId);

    void startMergeAndUploadVideo(String formId);

    void startSendEmail(String formId);

    void startUpdateYoutubeViewersCounter();

    boolean isGoogleUserSignedIn();

    boolean isFacebookSignIn();

    boolean isTwitterSignIn();

    boolean isNeedToShareToFacebookAndTwitter(String formId);

    Single<Integer> getCountOfPendingTextMessages();

    /**
     * newTokenPush is the push-notification token that BaseMainInteractor caches and then sends to
     * the server.
     */
    Single<Boolean> updateVideosNotifications(String newTokenPush);

    Single<Boolean> doLogout();

    Completable removeOldVideos();
    /**
     * Cancel share of the video to Facebook and Twitter Post
     */
    void cancelFacebookPostShare(String formId, DisposableCompletableObserver observer);

    String getFacebookPostText(String formId);

    String getFacebookPostThumbnailUrl(String formId);


    /**
     * A pair of callbacks for reporting the outcome of a dealer settings update; onFail carries an
     * error message.
     */
    interface IUpdateDealerSettingsCallbacks {
        void onSuccess();

        void onFail(String err);
    }

}
