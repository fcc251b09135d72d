/*
 * Implements the video form data layer by combining four pieces: the preferences singleton
 * (logged-in user, dealer group and cached form IDs), the database helper, the file storage
 * helper, and several Android services. Most reads go straight to the database for the logged-in
 * dealer group. Saves made through the callback overloads go to a form update service, whose
 * answer comes back through a result receiver. The Single-based methods do their work inside the
 * emitter when subscribed. A cached view form ID switches form lookups to that read-only form
 * until it is cleared.
 */
package com.melrerix.data.repositories.videoform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.ThumbnailHelper;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiDeletePromoVideo;
import com.melrerix.data.network.model.RestApiInsertPromoVideo;
import com.melrerix.data.repositories.mainsettings.MainSettingsRepository;
import com.melrerix.data.service.InsertTempVideoService;
import com.melrerix.data.service.InventoryDownloadService;
import com.melrerix.data.service.RemoveTempVideosService;
import com.melrerix.data.service.RemoveTempVoiceOversService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateVideoFormDataService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;
import com.melrerix.database.AppDatabase;
import org.koin.java.KoinJavaComponent;
import com.melrerix.database.entity.DealerEntity;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Video Form Data Repository
 */
public class VideoFormRepository extends MainSettingsRepository implements IVideoFormRepository {

    /**
     * mAppContext, which every method here uses, is held by the parent settings repository that
     * this constructor feeds.
     */
    public VideoFormRepository(Context appContext) {
        super(appContext);
    }

    @Override
    public void updateVideoForm(DBCustomerContact contact, IUpdateVideoFormResultCallbacks callbacks) {
         DBVideoForm videoForm =
                 DBHelper.getInstance(mAppContext).selectUnFinishedForm(
                         PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        // With no unfinished form, neither callback runs, so a caller waiting on them gets no
        // answer.
        if (videoForm == null) {
            return;
        }
        // The customer becomes the form's recipient; the seller overload below sets the sender the
        // same way before the same save path.
        videoForm.setRecipientInfo(contact);

        updateFormIntoDb(videoForm, callbacks);
    }

    @Override
    public void updateVideoForm(DBSellerContact contact, IUpdateVideoFormResultCallbacks callbacks) {
        DBVideoForm videoForm =
                DBHelper.getInstance(mAppContext).selectUnFinishedForm(
                        PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        if (videoForm == null) {
            return;
        }
        videoForm.setSenderInfo(contact);

        updateFormIntoDb(videoForm, callbacks);
    }

    /**
     * Unlike the contact overloads, the given form is saved as it is, with no database lookup
     * first.
     */
    @Override
    public void updateVideoForm(DBVideoForm videoForm, IUpdateVideoFormResultCallbacks callbacks) {
        updateFormIntoDb(videoForm, callbacks);
    }

    @Override
    public Single<DBVideoForm> updateVideoFormObservable(DBVideoForm videoForm) {

        // All work runs inside the emitter at subscription time, on whatever scheduler the caller
        // subscribes on, and updateVideoFormData does blocking database and file work. A
        // subscriber that disposed before the work starts gets nothing, and no update runs.
        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            if (videoForm == null) {
                emitter.onError(new Throwable("Update failed: VideoForm is null"));
                return;
            }

            if (!updateVideoFormData(videoForm)) {
                emitter.onError(new Throwable("Data is not updated. Please, try again"));
                return;
            }

            // The form is read back from the database instead of emitting the argument, so
            // subscribers receive the stored state rather than the object they passed in.
            emitter.onSuccess(DBHelper.getInstance(mAppContext).selectVideoForm(videoForm.getFormId()));
        });
    }

    @Override
    public DBVideoForm getVideoFormData(int dealerId) {
        DBVideoForm videoFormData;
        // A non-empty form ID cached for viewing takes priority over the dealer's unfinished form.
        // clearCachedVideoFormIdForView resets it to empty, which brings back the unfinished-form
        // branch.
        String cachedVideoFormIdForView = PreferencesHelper.getInstance(mAppContext).getVideoFormIdForView();
        if (TextUtils.isEmpty(cachedVideoFormIdForView)) {
            // dealerId is used only in this branch; the view branch below ignores it.
            videoFormData = DBHelper.getInstance(mAppContext).selectUnFinishedForm(dealerId);

            if (videoFormData != null) {
                //check if the vehicle video is not downloaded, then remove local url value
                DBVehicle vehicle = videoFormData.getVehicleInfo();
                // Example: a vehicle whose local path is set but whose file was deleted from
                // storage comes back with an empty path. Only the returned object changes, since
                // nothing in this method writes it back to the database.
                if (vehicle != null
                        && !TextUtils.isEmpty(vehicle.getLocalVideoUrl())
                        && !StorageHelper.get(mAppContext).isFileExists(vehicle.getLocalVideoUrl())) {
                    vehicle.setLocalVideoUrl("");
                    videoFormData.setVehicleInfo(vehicle);
                }
            }
        } else {
            videoFormData = DBHelper.getInstance(mAppContext).selectVideoForm(cachedVideoFormIdForView);

            if (videoFormData != null) {
                // Forms opened through the cached view ID are flagged view-only on the returned
                // object.
                videoFormData.setViewOnly(true);
            }
        }

        return videoFormData;
    }

    @Override
    public int getLoggedInDealerId() {
        // Every dealer-scoped lookup in this class uses this same dealer group ID, read from
        // preferences at call time.
        return PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
    }

    @Override
    public ArrayList<DBVideoFormType> getVideoFormTypesList() {
        // The types come from the form type class itself, not from the database or preferences.
        return DBVideoFormType.getTypesList();
    }

    @Override
    public void cacheSelectedCustomerId(int customerId) {
        // Only writes the ID to preferences as the customer contact to edit; this class never
        // reads it back. The sales ID below is handled the same way.
        PreferencesHelper.getInstance(mAppContext).setCustomerContactForEdit(customerId);
    }

    @Override
    public void cacheSelectedSalesId(int salesId) {
        PreferencesHelper.getInstance(mAppContext).setSellerContactForEdit(salesId);
    }

    @Override
    public ArrayList<DBCustomerContact> getCustomersContactsList() {
        // Customer, seller and default-seller lookups all filter by the logged-in dealer group, so
        // they return data only for the current login.
        return DBHelper.getInstance(mAppContext)
                .selectCustomersList(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public ArrayList<DBSellerContact> getSellersContactsList() {
        return DBHelper.getInstance(mAppContext)
                .selectSellersList(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public DBSellerContact getDefaultSeller() {
        return DBHelper.getInstance(mAppContext)
                .selectDefaultSalesRep(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public void insertNewVideoForVideoMaker(ArrayList<DBTempVideo> videosList, String videoFormId, IInsertTempVideoCallbacks callbacks) {
        // new Handler() binds to the calling thread's Looper. This must therefore run on a thread
        // that has one, and the callbacks arrive on that same thread.
        ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // 1 - success, 0 - failure
                switch (resultCode) {
                    // Result codes other than success and fail reach neither callback.
                    case ServiceResultReceiver.RESULT_SUCCESS:
                        callbacks.onSuccess();
                        break;
                    case ServiceResultReceiver.RESULT_FAIL:
                        String errorMessage = "";
                        if (resultData != null) {
                            // If the bundle lacks the message key, getString yields null and
                            // onFail receives null. With no bundle at all, onFail receives an
                            // empty string.
                            errorMessage = resultData.getString("key.result.message");
                        }
                        callbacks.onFail(errorMessage);
                        break;
                }
            }
        });

        // The receiver travels in the intent so the service can report back to the callbacks
        // above. This method returns at once, before the insert has finished.
        Intent intent = new Intent(mAppContext, InsertTempVideoService.class);
        intent.putExtra("key.receiver", receiver);
        intent.putExtra("key.videoform.id", videoFormId);
        intent.putExtra("key.videos.list", videosList);
        mAppContext.startService(intent);
    }

    @Override
    public File createNewTempVideoFile() {
        DBVideoForm videoForm =
                DBHelper.getInstance(mAppContext).selectUnFinishedForm(getLoggedInDealerId());
        // Falls back to form ID "0" when there is no unfinished form or its ID is empty. Example:
        // no form, so getNewTempVideoFile("0") is called.
        String formId = videoForm != null && !TextUtils.isEmpty(videoForm.getFormId())
                ? videoForm.getFormId()
                : "0";

        File tempFile;
        try {
            tempFile = StorageHelper.get(mAppContext).getNewTempVideoFile(formId);
        } catch (IOException e) {
            // An IOException is logged and turned into a null return, so callers must handle null.
            tempFile = null;
            Log.e("dvs_error", "VideoMakerMainPresenter.onCaptureVideo: IOException - " + e.getLocalizedMessage(), e);
        }

        return tempFile;
    }

    @Override
    public void removeAllTempFiles() {
        // get all temp files from db
        DBHelper dbHelper = DBHelper.getInstance(mAppContext);
        // Each early return below leaves all files untouched: no logged-in dealer group (-1), no
        // unfinished form, or a form without an ID.
        int loggedInDealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
        if (loggedInDealerGroupId == -1) {
            return;
        }

        DBVideoForm videoForm = dbHelper.selectUnFinishedForm(loggedInDealerGroupId);

        if (videoForm == null) {
            return;
        }

        String formId = videoForm.getFormId();
        if (TextUtils.isEmpty(formId)) {
            return;
        }

        // Both lists are read before the services start and are sent in the intents. This method
        // itself does not delete the database rows.
        ArrayList<DBTempVideo> videosList = dbHelper.selectTempVideos(formId);
        ArrayList<DBTempVoiceOver> voiceOversList = dbHelper.selectTempVoiceOvers(formId);

        //Remove all temp videos from file system
        Intent intentRemoveTempVideos = new Intent(mAppContext, RemoveTempVideosService.class);
        intentRemoveTempVideos.putExtra("key.videos.list", videosList);
        // The two removals run in separate services started one after the other. This method waits
        // for neither, so the files may still exist when it returns.
        mAppContext.startService(intentRemoveTempVideos);

        //Remove all temp voice-overs from file system
        Intent intentRemoveVoiceOvers = new Intent(mAppContext, RemoveTempVoiceOversService.class);
        intentRemoveVoiceOvers.putExtra("key.voiceovers.list", voiceOversList);
        mAppContext.startService(intentRemoveVoiceOvers);
    }

    @Override
    public ArrayList<DBTempVoiceOver> getVoiceOversList(String videoFormId) {
        return DBHelper.getInstance(mAppContext).selectTempVoiceOvers(videoFormId);
    }

    @Override
    public ArrayList<DBTempPipVideo> getPipVideosList(String videoFormId) {
        return DBHelper.getInstance(mAppContext).selectPipVideosList(videoFormId);
    }

    @Override
    public long getDeviceStorageFreeSpace() {
        return StorageHelper.get(mAppContext).getFreeSpaceInMB(mAppContext);
    }

    @Override
    public String getEmailForReleaseSign() {
        DBDealerInfo dealerInfo =
                DBHelper.getInstance(mAppContext)
                        .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        // Returns an empty string, not null, when the dealer record or its settings are missing;
        // otherwise the settings value is returned unchanged.
        return dealerInfo != null && dealerInfo.getSettings() != null
                ? dealerInfo.getSettings().getEmailSignedForm()
                : "";
    }

    @Override
    public boolean isInventoryVideoDownloadInProgress() {
        // 2 - downloading
        return PreferencesHelper.getInstance(mAppContext).getInventoryDownloadStatus()
                == 2;
    }

    @Override
    public boolean isUserLoggedInToYoutube() {
        DBDealerInfo dealerInfo =
                DBHelper.getInstance(mAppContext)
                        .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        // Unlike the Facebook and Twitter checks, this one is synchronous and treats a missing
        // dealer record as signed out instead of raising an error.
        if (dealerInfo == null) {
            return false;
        }

        DBDealerInfo.NetworkSettings networkSettings = dealerInfo.getNetworkSettings();
        return networkSettings != null && networkSettings.isGoogleSignedIn();
    }

    @Override
    public Single<Boolean> isUserLoggedInToFacebook() {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            DBDealerInfo dealerInfo =
                    DBHelper.getInstance(mAppContext)
                            .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

            if (dealerInfo == null) {
                // A missing dealer record reaches subscribers as an error, while missing network
                // settings just mean not signed in.
                emitter.onError(new RuntimeException("Wrong dealer info. Please restart the app."));
                return;
            }

            DBDealerInfo.NetworkSettings networkSettings = dealerInfo.getNetworkSettings();
            emitter.onSuccess(networkSettings != null && networkSettings.isFacebookSignedIn());
        });
    }

    @Override
    public Single<Boolean> isUserLoggedInToTwitter() {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            DBDealerInfo dealerInfo =
                    DBHelper.getInstance(mAppContext)
                            .selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

            if (dealerInfo == null) {
                // Same lookup and error handling as the Facebook check, reading the Twitter flag
                // instead.
                emitter.onError(new RuntimeException("Wrong dealer info. Please restart the app."));
                return;
            }

            DBDealerInfo.NetworkSettings networkSettings = dealerInfo.getNetworkSettings();
            emitter.onSuccess(networkSettings != null && networkSettings.isTwitterSignedIn());
        });
    }

    @Override
    public Single<RestApiInsertPromoVideo.Request> createRequestInsertDealerWebObservable(
            String videoFormId) {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            // Precondition: the form exists and has a merged video record, since both are
            // dereferenced directly before any check.
            DBVideoForm videoForm = DBHelper.getInstance(mAppContext).selectVideoForm(videoFormId);
            String youtubeVideoId = videoForm.getMergedVideo().getYoutubeVideoId();

            // A merged video without a YouTube ID ends in an error, so no request is built for a
            // video that has not been uploaded.
            if (TextUtils.isEmpty(youtubeVideoId)) {
                emitter.onError(new Throwable("This video has not been uploaded yet to Youtube. Please, upload video to Youtube."));
                return;
            }

            // The watch URL is the standard YouTube watch address with the video ID appended.
            String youtubeVideoUrl = "https://www.youtube.com/watch?v=" + youtubeVideoId;
            // The logged-in user ID serves as pwId both inside the request and as the key for
            // selecting the dealer entity.
            int pwId = PreferencesHelper.getInstance(mAppContext).getLoggedInUserId();
            // The dealer entity comes from the Koin-provided AppDatabase rather than from the
            // database helper, and the first row returned by selectChecked is taken.
            DealerEntity dealerData = KoinJavaComponent.<AppDatabase>get(AppDatabase.class)
                    .dealerDao()
                    .selectChecked(pwId)
                    .get(0);

            RestApiInsertPromoVideo.Request request = new RestApiInsertPromoVideo.Request();
            // Insert requests carry the promo expiration date and the vehicle info in addition to
            // the user, dealer and URL.
            request.build(
                    pwId,
                    dealerData.getId(),
                    youtubeVideoUrl,
                    videoForm.getPromoWebExpirationDate(),
                    videoForm.getVehicleInfo());

            emitter.onSuccess(request);
        });
    }

    @Override
    public Single<RestApiDeletePromoVideo.Request> createRequestDeleteDealerWebObservable(
            String videoFormId) {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            DBVideoForm videoForm =
                    DBHelper.getInstance(mAppContext).selectVideoForm(videoFormId);
            String youtubeVideoId = videoForm
                    .getMergedVideo()
                    .getYoutubeVideoId();

            if (TextUtils.isEmpty(youtubeVideoId)) {
                emitter.onError(new Throwable("This video has not been uploaded yet to Youtube. Please, upload video to Youtube."));
                return;
            }

            String youtubeVideoUrl = "https://www.youtube.com/watch?v=" + youtubeVideoId;
            int pwId = PreferencesHelper.getInstance(mAppContext).getLoggedInUserId();
            DealerEntity dealerData = KoinJavaComponent.<AppDatabase>get(AppDatabase.class)
                    .dealerDao()
                    .selectChecked(pwId)
                    .get(0);

            RestApiDeletePromoVideo.Request request = new RestApiDeletePromoVideo.Request();
            // Built from the same user ID, dealer ID and URL as an insert, without the expiry date
            // or vehicle data.
            request.build(pwId, dealerData.getId(), youtubeVideoUrl);

            emitter.onSuccess(request);
        });
    }

    @Override
    public Single<Response<ResponseBody>> insertVideoToDealerWebObservable(
            RestApiInsertPromoVideo.Request request) {

            // Only the request body is sent. The returned Single comes straight from the API
            // interface, with no error mapping here.
            return RestApiClient.getLesautomotiveClientInstance(mAppContext).getApiInterface()
                    .insertVideoToDealerWebObservable(request.getBody());
    }


    @Override
    public Single<Response<ResponseBody>> deleteVideoFromDealerWebObservable(RestApiDeletePromoVideo.Request request) {

            // Same as the insert call, but using the delete method of the same client's API
            // interface.
            return RestApiClient.getLesautomotiveClientInstance(mAppContext).getApiInterface()
                    .deleteVideoToDealerWebObservable(request.getBody());
    }

    @Override
    public void cancelInventoryVideoDownloading() {
        // Cancellation is sent as a command extra through startService, so the download service
        // receives it as a start request rather than being stopped.
        Intent downloadServiceIntent = new Intent(mAppContext, InventoryDownloadService.class);
        // 1002 - stop downloading command
        downloadServiceIntent.putExtra(
                InventoryDownloadService.KEY_EXTRA_COMMAND_CODE,
                InventoryDownloadService.EXTRA_COMMAND_CANCEL_DOWNLOAD);
        mAppContext.startService(downloadServiceIntent);
    }


    @Override
    public Single<DBVideoForm> selectVideoFormDataObservable(String videoFormId) {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            // Emits whatever the database returns. RxJava does not accept a null success value, so
            // a missing form reaches subscribers as an error.
            emitter.onSuccess(
                    DBHelper.getInstance(mAppContext).selectVideoForm(videoFormId));
        });
    }

    @Override
    public Single<Boolean> clearCachedVideoFormIdForView() {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            // An empty value makes getVideoFormData fall back to the dealer's unfinished form on
            // its next call.
            PreferencesHelper.getInstance(mAppContext).setVideoFormIdForView("");
            emitter.onSuccess(true);
        });
    }


    private void updateFormIntoDb(DBVideoForm videoForm,
                                  IUpdateVideoFormResultCallbacks callbacks) {
        // Same receiver pattern as insertNewVideoForVideoMaker: callbacks run on the calling
        // thread's Looper, unknown result codes are ignored, and a missing message key gives
        // onFail null.
        ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(), (resultCode, resultData) -> {
            // 1 - success, 0 - failure
            switch (resultCode) {
                case ServiceResultReceiver.RESULT_SUCCESS:
                    callbacks.onSuccess();
                    break;
                case ServiceResultReceiver.RESULT_FAIL:
                    String errorMessage = "";
                    if (resultData != null) {
                        errorMessage = resultData.getString("key.result.message");
                    }
                    callbacks.onFail(errorMessage);
                    break;
            }
        });

        // The whole form goes to the update service in the intent. The save happens there, and
        // this method returns before it completes.
        Intent intent = new Intent(mAppContext, UpdateVideoFormDataService.class);
        intent.putExtra("key.video.form", videoForm);
        intent.putExtra("key.receiver", receiver);
        mAppContext.startService(intent);
    }

    /**
     * Method updates VideoForm. Should be called ONLY on background thread!!!
     *
     * @param videoForm - new data model of updated video form
     * @return FALSE if record is not updated
     */
    private boolean updateVideoFormData(DBVideoForm videoForm) {

        DBHelper dbHelper = DBHelper.getInstance(mAppContext);
        StorageHelper storageHelper = StorageHelper.get(mAppContext);

        // The stored form is read before anything is written, so its type can be compared with the
        // new one below.
        DBVideoForm videoFormOld = dbHelper.selectVideoForm(videoForm.getFormId());

        DBMergedVideo mergedVideo = videoForm.getMergedVideo();
        if (mergedVideo != null) {
            // The thumbnail is made from the merged video's local file, and its path is set on the
            // model before the merged video is written. If no file is produced, the existing
            // thumbnail path is kept.
            File videoThumbnail =
                    createVideoThumbnailFile(mergedVideo);
            if (videoThumbnail != null) {
                mergedVideo.setVideoThumbnailLocalPath(videoThumbnail.getAbsolutePath());
            }
        }

        dbHelper.updateMergedVideo(mergedVideo);

        DBEmailData emailData = videoForm.getEmailData();
        // Null email data on the new form deletes the stored email data for this form ID rather
        // than keeping it.
        if (emailData != null) {
            //update email data
            dbHelper.updateEmailData(emailData);
        } else {
            //remove current email data
            dbHelper.deleteEmailData(videoForm.getFormId());
        }

        // Example: stored type ID 1 and new type ID 2 trigger removal of all clips, voice-overs
        // and the merged video. Equal IDs, or a missing type on either side, keep them.
        DBVideoFormType oldVideoFormType = videoFormOld != null
                ? videoFormOld.getFormType()
                : null;
        DBVideoFormType newVideoFormType = videoForm != null
                ? videoForm.getFormType()
                : null;

        //Remove all temporary videos if type has changed
        if (oldVideoFormType != null
                && newVideoFormType != null
                && oldVideoFormType.getId() != newVideoFormType.getId()) {
            // This runs after the merged video update above, so on a type change the merged video
            // that was just updated is then deleted.
            removeTaggedVideo(dbHelper, storageHelper, videoForm.getFormId());
        }

        // The returned boolean reflects only this final form update, not the earlier steps.
        return dbHelper.updateVideoForm(videoForm);
    }

    private File createVideoThumbnailFile(DBMergedVideo mergedVideo) {
        // Returns null, meaning no thumbnail, for a missing merged video or an empty local video
        // path.
        if (mergedVideo == null) {
            return null;
        }

        String tempVideoPath = mergedVideo.getVideoLocalPath();
        if (TextUtils.isEmpty(tempVideoPath)) {
            return null;
        }

        StorageHelper storageHelper = StorageHelper.get(mAppContext);
        // The thumbnail is written into the folder the storage helper gives for the form's merged
        // video.
        String thumbnailsPath = storageHelper.getMergedVideoPath(mergedVideo.getFormId());

        return ThumbnailHelper.createFromLocalVideoFile(mAppContext, tempVideoPath, thumbnailsPath);
    }

    private void removeTaggedVideo(DBHelper dbHelper, StorageHelper storageHelper, String videoFormId) {
        // The database rows are deleted first; the clip, voice-over and merged video folders are
        // then removed together with their contents.
        dbHelper.deleteTempVideos(videoFormId);
        dbHelper.deleteTempVoiceOvers(videoFormId);
        dbHelper.deleteMergedVideo(videoFormId);

        File destVideoClipsDir = new File(storageHelper.getTempVideoClipsPath(videoFormId));
        storageHelper.removeNonEmptyFolder(destVideoClipsDir);

        File destVoiceOverElemtDir = new File(storageHelper.getTempVoiceOversPath(videoFormId));
        storageHelper.removeNonEmptyFolder(destVoiceOverElemtDir);

        File destMergedVideoDir = new File(storageHelper.getMergedVideoPath(videoFormId));
        storageHelper.removeNonEmptyFolder(destMergedVideoDir);
    }

}
