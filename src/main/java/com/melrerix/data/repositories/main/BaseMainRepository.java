/*
 * Acts as the main data gateway, combining the local database (DBHelper), preferences
 * (PreferencesHelper), file storage, REST calls and commands sent to MainService. Most reads and
 * writes are wrapped in RxJava Single or Completable sources that do nothing until subscribed; the
 * remaining methods run synchronously on the caller's thread. Dealer lookups are keyed by the
 * logged-in dealer group id read from preferences. The device-token and push-videos updates are
 * each split into create-request, call-request and handle-response steps that callers chain in
 * that order.
 */
package com.melrerix.data.repositories.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.ApiUpdateDeviceToken;
import com.melrerix.data.network.model.ApiUpdatePushVideosList;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.service.MainService;
import com.melrerix.data.service.jobservice.UpdateVideoViewersCounterJob;
import com.melrerix.data.service.jobservice.UpdateYoutubeVideoStatusJob;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BaseMainRepository implements IBaseMainRepository {

    public final static String JOB_SERVICE_TAG_UPDATE_VIDEO_STATUS = "service-update-video-status";
    public final static String JOB_SERVICE_TAG_UPDATE_VIEWERS_COUNTER = "service-update-viewers-counter";

    /**
     * Context given to the constructor, used as passed for every database, preferences, storage
     * and service call.
     */
    Context mAppContext;
    /**
     * Rebuilt by each getDealerNetworkSettings call that finds a dealer row.
     */
    private DataDealerInfo mDataDealerInfo;

    public BaseMainRepository(Context context) {
        mAppContext = context;
    }


    @Override
    public Single<Boolean> isDeviceOnline() {
        return RestApiClient.isDeviceOnlineRx(mAppContext);
    }

    /**
     * Get cached dealer info from a local DB
     *
     * @return Observable
     */
    @Override
    public Single<DBDealerInfo> getCachedDealerInfo() {
        return Single.create(emitter -> {

            // Skips all work when the subscriber has already disposed; most Single.create bodies
            // below open with the same guard.
            if (emitter.isDisposed())
                return;

            int dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
            // A stored id of -1 is rejected before any query and gives the same error as a missing
            // row, e.g. "Dealer with id -1 is not found".
            if (dealerId == -1) {
                emitter.onError(new Throwable("Dealer with id " + dealerId + " is not found"));
                return;
            }

            DBDealerInfo mDealerInfo =
                    DBHelper
                            .getInstance(mAppContext)
                            .selectDealerInfo(dealerId);
            // A missing row also ends in onError, so subscribers never receive a null dealer.
            if (mDealerInfo == null) {
                emitter.onError(new Throwable("Dealer with id " + dealerId + " is not found"));
                return;
            }
            emitter.onSuccess(mDealerInfo);
        });
    }

    /**
     * Update cached dealer info in the local DB
     *
     * @return Observable
     */
    @Override
    public Single<Boolean> updateCachedDealerInfo(DBDealerInfo dealerInfo) {
        return Single.create(emitter -> {

            if (emitter.isDisposed())
                return;

            // A null argument becomes an error instead of reaching updateDealerInfo; otherwise
            // true is emitted after the update call without checking any result from it.
            if (dealerInfo == null) {
                emitter.onError(new Throwable("Update dealer info failed. Dealer is null"));
                return;
            }

            DBHelper.getInstance(mAppContext).updateDealerInfo(dealerInfo);

            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<ArrayList<DBMergedVideo>> getOldMergedVideos() {
        return Single.create(emitter -> {

            if (emitter.isDisposed())
                return;

            emitter.onSuccess(DBHelper.getInstance(mAppContext).selectOldMergedVideos());
        });
    }

    @Override
    public Completable removeOldVideoForm(String formId) {
        return Completable.create(emitter -> {


            Log.d("dvs_debug", "BaseMainRepository.removeOldVideoForm(): " + formId);

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            StorageHelper storageHelper = StorageHelper.get(mAppContext);

            // The folder and the pending SMS are removed only when the form row was actually
            // deleted; the Completable completes either way, so a form that is not found is not an
            // error.
            if (dbHelper.deleteVideoForm(formId)) {
                storageHelper.removeNonEmptyFolder(storageHelper.getVideoFormPath(formId));
                dbHelper.deletePendingSms(formId);
            }

            emitter.onComplete();
        });
    }

    @Override
    public void startUploadVideo(String formId) {
        // Each start method sends MainService a command code plus the form id under the
        // "key.videoform.id" extra; startService only queues the request, so the method returns
        // before the work is done.
        Intent intent = new Intent(mAppContext, MainService.class);
        intent.putExtra(MainService.KEY_EXTRA_COMMAND_CODE, MainService.EXTRA_COMMAND_UPLOAD_VIDEO);
        intent.putExtra("key.videoform.id", formId);

        mAppContext.startService(intent);
    }

    @Override
    public void startUpdateYoutubeViewersCounter() {

        Log.d("dvs_debug", "MainRepository.startUpdateYoutubeViewersCounter(): ");

        // Each job is scheduled only while its static isJobAlreadyRunning flag is false, so a call
        // made while the flag is set schedules nothing for that job.
        if (!UpdateVideoViewersCounterJob.isJobAlreadyRunning)
                UpdateVideoViewersCounterJob.schedule();

        if (!UpdateYoutubeVideoStatusJob.isJobAlreadyRunning)
                UpdateYoutubeVideoStatusJob.schedule();
    }

    @Override
    public void startMergeVideo(String formId) {
        Intent intent = new Intent(mAppContext, MainService.class);
        intent.putExtra(MainService.KEY_EXTRA_COMMAND_CODE, MainService.EXTRA_COMMAND_MERGE_VIDEO);
        intent.putExtra("key.videoform.id", formId);
        mAppContext.startService(intent);
    }


    @Override
    public void startMergeAndUploadVideo(String formId) {
        Intent intent = new Intent(mAppContext, MainService.class);
        intent.putExtra(MainService.KEY_EXTRA_COMMAND_CODE, MainService.EXTRA_COMMAND_MERGE_AND_UPLOAD_VIDEO);
        intent.putExtra("key.videoform.id", formId);
        mAppContext.startService(intent);
    }

    @Override
    public void startSendEmail(String formId) {
        Intent intent = new Intent(mAppContext, MainService.class);
        intent.putExtra(MainService.KEY_EXTRA_COMMAND_CODE, MainService.EXTRA_COMMAND_EMAIL_SEND);
        intent.putExtra("key.videoform.id", formId);
        mAppContext.startService(intent);
    }

    @Override
    public boolean isGoogleUserSignedIn() {
        // Reads the logged-in dealer synchronously; the result is false when the row or its
        // network settings are missing.
        DBDealerInfo dbDealerInfo = DBHelper.getInstance(mAppContext)
                .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        return (dbDealerInfo != null && dbDealerInfo.getNetworkSettings() != null
                && dbDealerInfo.getNetworkSettings().isGoogleSignedIn());
    }

    @Override
    public DataDealerInfo.NetworkSettings getDealerNetworkSettings() {
        // Stays null, and is returned as null, when there is no dealer row or the row has no
        // network settings.
        DataDealerInfo.NetworkSettings networkSettings = null;
        DBDealerInfo dbDealerInfo = DBHelper.getInstance(mAppContext)
                .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        if (dbDealerInfo != null) {
            mDataDealerInfo =
                    new DataDealerInfo(
                            dbDealerInfo.getId(),
                            dbDealerInfo.getName(),
                            dbDealerInfo.getApprovalCode(),
                            dbDealerInfo.getGoogleAnalyticsId()
                    );

            mDataDealerInfo.setAutoLogin(dbDealerInfo.getSettings().isAutoLogin());
            mDataDealerInfo.setAutoWaterMarking(dbDealerInfo.getSettings().isAutoWaterMarking());
            mDataDealerInfo.setVoiceRecording(dbDealerInfo.getSettings().isVoiceOverRecording());
            mDataDealerInfo.setEmailSignedForm(dbDealerInfo.getSettings().getEmailSignedForm());

            DBDealerInfo.NetworkSettings settings = dbDealerInfo.getNetworkSettings();
            if (settings != null) {
                // Copies every sign-in flag and credential into a new NetworkSettings, so callers
                // get the repository-layer model instead of the database model.
                networkSettings = new DataDealerInfo.NetworkSettings();

                networkSettings.setGoogleSignedIn(settings.isGoogleSignedIn());
                networkSettings.setFacebookSignedIn(settings.isFacebookSignedIn());
                networkSettings.setTwitterSignedIn(settings.isTwitterSignedIn());

                networkSettings.setGoogleUserName(settings.getGoogleUserName());
                networkSettings.setGoogleUserEmail(settings.getGoogleUserEmail());
                networkSettings.setGoogleApiToken(settings.getGoogleApiToken());

                networkSettings.setFacebookUserName(settings.getFacebookUserName());
                networkSettings.setFacebookAccessToken(settings.getFacebookAccessToken());
                networkSettings.setFacebookPageId(settings.getFacebookPageId());

                networkSettings.setTwitterUserName(settings.getTwitterUserName());
                networkSettings.setTwitterUserId(settings.getTwitterUserId());
                networkSettings.setTwitterAccessToken(settings.getTwitterAccessToken());
                networkSettings.setTwitterSecretToken(settings.getTwitterSecretToken());
            }
            // The snapshot receives the copied settings, or null when the row had none.
            mDataDealerInfo.setNetworkSettings(networkSettings);
        }

        return networkSettings;
    }


    @Override
    public boolean isTwitterSignIn() {
        // Each call queries the database again through getDealerNetworkSettings; a null result
        // counts as not signed in.
        DataDealerInfo.NetworkSettings networkSettings = getDealerNetworkSettings();
        return networkSettings != null && networkSettings.isTwitterSignedIn();
    }

    @Override
    public boolean isFacebookSignIn() {
        DataDealerInfo.NetworkSettings networkSettings = getDealerNetworkSettings();
        return networkSettings != null && networkSettings.isFacebookSignedIn();
    }

    @Override
    public boolean isNeedToShareToFacebookAndTwitter(String videoFormId) {
        DBVideoForm videoForm = DBHelper
                .getInstance(mAppContext)
                .selectVideoForm(videoFormId);


        int formType = videoForm.getFormType().getId();

        // True only for form type ids 3 and 4; any other id, e.g. 1, gives false.
        return (formType == 3 || formType == 4);
    }


    @Override
    public Completable cancelFacebookPostShareObservable(String videoFormId) {
        return Completable.create(emitter -> {

            if (emitter.isDisposed())
                return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            DBMergedVideo dbMergedVideo = dbHelper.selectMergedVideo(videoFormId);

            if (dbMergedVideo == null) {
                emitter.onError(new Throwable("Cannot find video."));
                return;
            }

            // The flag is set on the loaded row and then persisted; a false result from
            // updateMergedVideo is reported as an error instead of completing.
            dbMergedVideo.setFacebookShareCancelled(true);

            if (!dbHelper.updateMergedVideo(dbMergedVideo)) {
                emitter.onError(new Throwable("Cannot cancel submit."));
                return;
            }

            emitter.onComplete();
        });
    }

    @Override
    public String getFacebookPostText(String videoFormId) {
        // Stays empty when no form matches the id, so a missing form gives "" instead of null.
        String result = "";

        DBVideoForm dbVideoForm = DBHelper
                .getInstance(mAppContext)
                .selectVideoForm(videoFormId);

        if (dbVideoForm != null) {
            result = dbVideoForm.getFacebookVideoDescription(mAppContext);
        }

        return result;
    }

    @Override
    public String getFacebookPostThumbnailUrl(String videoFormId) {
        // Stays empty only when no merged video exists; otherwise the stored local path is
        // returned as it is.
        String result = "";

        DBMergedVideo dbMergedVideo = DBHelper
                .getInstance(mAppContext)
                .selectMergedVideo(videoFormId);

        if (dbMergedVideo != null) {
            result = dbMergedVideo.getVideoThumbnailLocalPath();
        }

        return result;
    }


    @Override
    public Single<Integer> getCountOfPendingTextMessages() {
        return Single.create(emitter -> {

            if (emitter == null) return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            int dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();

            // Counts the pending SMS rows for the logged-in dealer; a null list counts as 0.
            ArrayList<DBPendingSms> pendingSmsList = dbHelper.selectPendingSmsList(dealerId);

            emitter.onSuccess(pendingSmsList != null ? pendingSmsList.size() : 0);
        });
    }

    //----> Update Device Token flow ------------------------------------------------------------

    /**
     * Cache current device FCM token
     *
     * @param token new FCM token
     * @return Result of this process
     */
    @Override
    public Single<Boolean> cacheDeviceToken(String token) {
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            // Stores the token in preferences and then emits true.
            PreferencesHelper.getInstance(mAppContext)
                    .setFirebaseToken(token);

            emitter.onSuccess(true);
        });
    }

    /**
     * Get current FCM device token from Preferences
     *
     * @return String with current device FCM token
     */
    @Override
    public Single<String> getCachedFirebaseToken() {
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            emitter.onSuccess(
                    PreferencesHelper.getInstance(mAppContext)
                            .getFirebaseToken()
            );
        });
    }

    /**
     * Create request to update device token
     *
     * @param newToken device token
     * @return Request
     */
    @Override
    public Single<ApiUpdateDeviceToken.Request> createRequestUpdateDeviceToken(String newToken) {
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            // The request pairs the logged-in user id with the new token; build fills the body
            // that callRequestUpdateDeviceToken later reads through getBody.
            int userId = PreferencesHelper.getInstance(mAppContext).getLoggedInUserId();

            ApiUpdateDeviceToken.Request request = new ApiUpdateDeviceToken.Request();
            request.build(userId, newToken);

            emitter.onSuccess(request);
        });
    }

    /**
     * Call the request to update device token on the server
     *
     * @param request Request to update device token
     * @return Response<ResponseBody> will be returned by callback (onSuccess)
     */
    @Override
    public Single<Response<ResponseBody>> callRequestUpdateDeviceToken(ApiUpdateDeviceToken.Request request) {
        // Uses a different RestApiClient accessor than callRequestUpdatePushVideos; the Single
        // returned by the API interface is passed through unchanged.
        return RestApiClient
                .getLesautomotiveClientInstance(mAppContext)
                .getApiInterface()
                .updateDeviceToken(request.getBody());

    }

    /**
     * Handle response from server after request for update device token
     *
     * @return Observable with result action
     */
    @Override
    public Single<Boolean> handleRequestUpdateDeviceToken(final Response<ResponseBody> response) {
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            // Exceptions thrown inside Single.create reach the subscriber as onError, so a null or
            // unsuccessful response ends the chain with that RuntimeException's message.
            if (response == null)
                throw new RuntimeException(
                        "Network error. Response is empty."
                );

            if (!response.isSuccessful()) {
                int errorCode = response.code();
                if (response.errorBody() != null) {
                    // The status code prefixes the error body text; e.g. a 401 whose body reads
                    // "bad token" gives "[401]bad token". Any IOException thrown by string() is
                    // delivered as onError as well.
                    throw new RuntimeException("[" + errorCode + "]"
                            + response.errorBody().string()
                    );
                } else {
                    throw new RuntimeException("[" + errorCode + "]Update device token failed.");
                }
            }

            emitter.onSuccess(true);
        });
    }

    //<--- Update Device Token flow ------------------------------------------------------------

    //----> Update Push Videos List flow --------------------------------------------------------

    @Override
    public Single<ArrayList<DBMergedVideo>> getUploadedYoutubeVideosList() {
        return Single.create(emitter -> {

            if (emitter.isDisposed())
                return;

            // Emits every merged video that the database reports as uploaded; this list feeds
            // createRequestUpdatePushVideos.
            ArrayList<DBMergedVideo> uploadedVideoList = DBHelper
                    .getInstance(mAppContext)
                    .selectMergedAndUploadedVideos();

            emitter.onSuccess(uploadedVideoList);
        });
    }


    /**
     * Create request to update push videos list on PUSH server
     *
     * @return Request
     */
    @Override
    public Single<ApiUpdatePushVideosList.Request> createRequestUpdatePushVideos(String firebaseToken, ArrayList<DBMergedVideo> dbMergedVideos) {
        return Single.create(emitter -> {

            if (emitter.isDisposed())
                return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);

            // Builds one PushVideoItem per merged video, pairing its YouTube id with the
            // recipient's full name from the matching video form; a null list gives an empty item
            // list.
            ArrayList<ApiUpdatePushVideosList.PushVideoItem> videoItems = new ArrayList<>();

            if (dbMergedVideos != null) {
                for (DBMergedVideo video : dbMergedVideos) {

                    DBVideoForm videoForm = dbHelper.selectVideoForm(video.getFormId());

                    videoItems.add(
                            new ApiUpdatePushVideosList.PushVideoItem(
                                    video.getYoutubeVideoId(),
                                    videoForm.getRecipientInfo().getFullName()

                            )
                    );
                }
            }

            // The request also carries the dealer id, the token and the dealer row's login and
            // password.
            int dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
            DBDealerInfo dbDealerInfo = dbHelper.selectDealerInfo(dealerId);

            ApiUpdatePushVideosList.Request request = new ApiUpdatePushVideosList.Request();
            request.build(dealerId, firebaseToken, dbDealerInfo.getLogin(), dbDealerInfo.getPass(), videoItems);

            emitter.onSuccess(request);
        });
    }

    /**
     * Call the request to update push videos list on PUSH server
     *
     * @param request Request to update push videos list
     * @return Response<ResponseBody> will be returned by callback (onSuccess)
     */
    @Override
    public Single<Response<ResponseBody>> callRequestUpdatePushVideos(ApiUpdatePushVideosList.Request request) {
        return RestApiClient
                .getInstance(mAppContext)
                .getApiInterface()
                .updatePushVideos(request.getBody());
    }

    /**
     * Handle response from server after request for update push videos list
     */
    @Override
    public Single<Boolean> handleRequestUpdatePushVideos(final Response<ResponseBody> response) {
        return Single.create(emitter -> {
            if (emitter.isDisposed())
                return;

            // Follows the same error rules as the device-token handler, but the status code is not
            // added: a 500 whose body reads "x" gives just "x".
            if (response == null)
                throw new RuntimeException("Network error. wsAPNS.php response is empty.");

            if (!response.isSuccessful()) {

                if (response.errorBody() != null) {
                    throw new RuntimeException(
                            response.errorBody().string()
                    );
                } else {
                    throw new RuntimeException("Update push videos failed.");
                }
            }

            emitter.onSuccess(true);
        });
    }
    //<--- Update Push Videos List flow --------------------------------------------------------

}
