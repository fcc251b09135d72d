package com.melrerix.data.repositories.main;

import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.network.model.ApiUpdateDeviceToken;
import com.melrerix.data.network.model.ApiUpdatePushVideosList;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Data operations shared by the main screens: dealer cache, video form cleanup, background service
 * commands, social sharing state and push token updates.
 */
public interface IBaseMainRepository {

    Single<Boolean> isDeviceOnline();

    /**
     * Get cached dealer info from a local DB
     *
     * @return Observable
     */
    Single<DBDealerInfo> getCachedDealerInfo();

    /**
     * Update cached dealer info in the local DB
     *
     * @param dealerInfo - dealer info to update
     * @return Observable
     */
    Single<Boolean> updateCachedDealerInfo(DBDealerInfo dealerInfo);

    /**
     * Get list of old merged video for deleting
     *
     * @return list of old video
     */
    Single<ArrayList<DBMergedVideo>> getOldMergedVideos();

    /**
     *Remove old video form
     *
     * @param formId form ID
     * @return Completable
     */
    Completable removeOldVideoForm(String formId);

    /**
     * Start upload video to YouTube
     *
     * @param formId - video form id
     */
    void startUploadVideo(String formId);

    /**
     * Schedule jobs to update viewers counter and status for uploaded videos
     */
    void startUpdateYoutubeViewersCounter();

    /**
     * Asks the background service to merge the form's video.
     */
    void startMergeVideo(String formId);

    /**
     * Asks the background service to merge and then upload.
     */
    void startMergeAndUploadVideo(String formId);

    /**
     * Asks the background service to send the form's email.
     */
    void startSendEmail(String formId);

    boolean isGoogleUserSignedIn();

    /**
     * Null when there is no dealer row or no network settings.
     */
    DataDealerInfo.NetworkSettings getDealerNetworkSettings();

    boolean isTwitterSignIn();

    boolean isFacebookSignIn();

    /**
     * True only for form type ids 3 and 4.
     */
    boolean isNeedToShareToFacebookAndTwitter(String videoFormId);

    Completable cancelFacebookPostShareObservable(String videoFormId);

    String getFacebookPostText(String videoFormId);

    String getFacebookPostThumbnailUrl(String videoFormId);

    Single<Integer> getCountOfPendingTextMessages();

    Single<String> getCachedFirebaseToken();

    Single<Boolean> cacheDeviceToken(String token);

    /**
     * Builds the request, then call and handle it in that order: create, call, handle.
     */
    Single<ApiUpdateDeviceToken.Request> createRequestUpdateDeviceToken(final String newToken);

    Single<Response<ResponseBody>> callRequestUpdateDeviceToken(final ApiUpdateDeviceToken.Request request);

    Single<Boolean> handleRequestUpdateDeviceToken(final Response<ResponseBody> response);

    Single<ArrayList<DBMergedVideo>> getUploadedYoutubeVideosList();

    /**
     * Pairs each uploaded video with its form's recipient name.
     */
    Single<ApiUpdatePushVideosList.Request> createRequestUpdatePushVideos(String firebaseToken, ArrayList<DBMergedVideo> dbMergedVideos);

    Single<Response<ResponseBody>> callRequestUpdatePushVideos(ApiUpdatePushVideosList.Request request);

    Single<Boolean> handleRequestUpdatePushVideos(Response<ResponseBody> responseResponse);

    interface IUpdateDealerSettingsCallbacks {
        void onSuccess();

        void onFail(String msg);
    }
}
