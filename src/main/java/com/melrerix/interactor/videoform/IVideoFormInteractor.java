/*
 * Declares the operations a video form screen relies on: reading and updating form data, choosing
 * customer and seller contacts, temp video files and storage checks, form type and status lookups,
 * release-sign email and approval code, social login checks and dealer web toggling. Results come
 * back in three styles: plain synchronous returns, the two nested callback interfaces, and RxJava
 * Single or Completable streams that do nothing until subscribed. Queries tied to one form take
 * its video form id string.
 */
package com.melrerix.interactor.videoform;

import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormStatus;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

public interface IVideoFormInteractor {

    VideoForm getVideoFormData();

    /**
     * Three overloads update the form from a whole form, a customer contact or a seller contact;
     * each reports completion through the same callback pair rather than a return value.
     */
    void updateFormData(VideoForm formData, IUpdateVideoFormResultCallbacks callbacks);

    void updateFormData(CustomerContact customerInfo, IUpdateVideoFormResultCallbacks callbacks);

    void updateFormData(SellerContact customerInfo, IUpdateVideoFormResultCallbacks callbacks);

    void cacheSelectedCustomerId(int customerId);

    ArrayList<CustomerContact> getCustomersContactList();

    void cacheSelectedSalesId(int salesId);

    ArrayList<SellerContact> getSellersContactList();

    File createNewTempVideoFile();

    /**
     * A Completable signals only success or an error, with no value.
     */
    Completable checkStorageFreeSpace();

    void removeAllTempFiles();

    boolean isEnoughSpace();

    boolean isInventoryVideoDownloadInProgress();

    void cancelInventoryVideoDownloading();

    boolean isVoiceRecordedForVideoForm(String pVideoFormId);

    boolean isPipVideoRecordedForVideoForm(String pVideoFormId);


    ArrayList<VideoFormType> getVideoFormTypesList();

    VideoFormType getWalkAroundFormType();

    VideoFormType getPurchaseTestimonialFormType();

    VideoFormType getServiceTestimonialFormType();

    VideoFormType getDVSThankYouFormType();

    VideoFormType getPromoFormType();

    VideoFormStatus getFormStatusDraft();

    VideoFormStatus getFormStatusWaitingForMerged();

    VideoFormStatus getFormStatusWaitUpload();

    void updateEmailForReleaseSign(String pEmail);

    String getSavedApprovalCode();

    boolean isApprovalCodeVerified(String pVideoFormId);

    boolean isUserLoggedInToYoutube();

    Single<Boolean> isUserLoggedInToFacebook();

    Single<Boolean> isUserLoggedInToTwitter();

    Single<Boolean> turnDealerWeb(VideoForm pVideoForm, boolean pIsOnline);

    Single<Boolean> clearCachedVideoFormIdForView();


    boolean isEmailForReleaseSignFilled();

    void insertTempVideoForVideoMaker(ArrayList<TempVideo> arrTempVideo, String pVideoFormId, IInsertTempVideoCallbacks pCallback);

    /**
     * Shared by the three updateFormData overloads; onFail receives an error message string.
     */
    interface IUpdateVideoFormResultCallbacks {
        void onSuccess();

        void onFail(String pErrorMsg);
    }

    interface IInsertTempVideoCallbacks {
        void onSuccess();

        void onFail(String pErrorMsg);
    }
}
