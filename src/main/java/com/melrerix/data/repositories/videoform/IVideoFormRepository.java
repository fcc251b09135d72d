/*
 * Declares the data operations behind a video form, on top of the settings repository interface it
 * extends. They cover reading and saving the current form, contact lists and cached selections,
 * temp clip files, social sign-in checks, and building and sending promo video requests. Blocking
 * calls return values directly. Background-service work reports through the two callback
 * interfaces. Deferred work comes as RxJava Singles that run only when subscribed.
 */
package com.melrerix.data.repositories.videoform;

import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.network.model.RestApiDeletePromoVideo;
import com.melrerix.data.network.model.RestApiInsertPromoVideo;
import com.melrerix.data.repositories.mainsettings.IMainSettingsRepository;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface IVideoFormRepository extends IMainSettingsRepository {

    DBVideoForm getVideoFormData(int dealerId);

    /**
     * The overloads differ in input. In the shown implementation, the contact overloads first load
     * the logged-in dealer's unfinished form and set the recipient or sender on it, while the form
     * overload saves the form it is given.
     */
    void updateVideoForm(DBCustomerContact contact, IUpdateVideoFormResultCallbacks callbacks);

    void updateVideoForm(DBSellerContact contact, IUpdateVideoFormResultCallbacks callbacks);

    void updateVideoForm(DBVideoForm videoForm, IUpdateVideoFormResultCallbacks callbacks);

    Single<DBVideoForm> updateVideoFormObservable(DBVideoForm videoForm);

    int getLoggedInDealerId();

    ArrayList<DBVideoFormType> getVideoFormTypesList();

    void cacheSelectedCustomerId(int customerId);

    void cacheSelectedSalesId(int salesId);

    ArrayList<DBCustomerContact> getCustomersContactsList();

    ArrayList<DBSellerContact> getSellersContactsList();

    DBSellerContact getDefaultSeller();

    void insertNewVideoForVideoMaker(ArrayList<DBTempVideo> videosList, String videoFormId, IInsertTempVideoCallbacks callbacks);

    File createNewTempVideoFile();

    void removeAllTempFiles();

    ArrayList<DBTempVoiceOver> getVoiceOversList(String videoFormId);

    ArrayList<DBTempPipVideo> getPipVideosList(String videoFormId);

    long getDeviceStorageFreeSpace();

    String getEmailForReleaseSign();

    boolean isInventoryVideoDownloadInProgress();

    boolean isUserLoggedInToYoutube();

    Single<Boolean> isUserLoggedInToFacebook();

    Single<Boolean> isUserLoggedInToTwitter();

    /**
     * Each builder's result is the input of the matching sender below. Building ends in an error
     * when the form's merged video has no YouTube ID.
     */
    Single<RestApiInsertPromoVideo.Request> createRequestInsertDealerWebObservable(String videoFormId);

    Single<RestApiDeletePromoVideo.Request> createRequestDeleteDealerWebObservable(String videoFormId);

    Single<Response<ResponseBody>> insertVideoToDealerWebObservable(RestApiInsertPromoVideo.Request request);

    Single<Response<ResponseBody>> deleteVideoFromDealerWebObservable(RestApiDeletePromoVideo.Request request);

    void cancelInventoryVideoDownloading();

    Single<DBVideoForm> selectVideoFormDataObservable(String videoFormId);

    Single<Boolean> clearCachedVideoFormIdForView();


    /**
     * Receives the outcome of a background form save. onFail may get an empty or a null message.
     */
    interface IUpdateVideoFormResultCallbacks {
        void onSuccess();

        void onFail(String errorMessage);
    }


    interface IInsertTempVideoCallbacks {
        void onSuccess();

        void onFail(String errorMessage);
    }
}
