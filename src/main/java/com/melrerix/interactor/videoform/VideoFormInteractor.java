/*
 * Mediates between the UI layer and a video-form repository, turning database form, contact, type
 * and status objects into UI model objects and back. getVideoFormData loads the logged-in dealer's
 * stored form, or builds a draft from the form type id saved in preferences. It then fills in a
 * default sender when none has a name, writes the form back if anything changed, and returns the
 * UI copy. The updateFormData overloads convert a UI object, save it, and relay the repository's
 * success or failure to the caller's callbacks. Methods that return Single run repository work on
 * the io scheduler and deliver on the Android main thread, and turnDealerWeb chains insert or
 * delete requests against the dealer web before saving or re-reading the form.
 */
package com.melrerix.interactor.videoform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.exception.NotEnoughSpaceException;
import com.melrerix.data.network.model.RestApiDeletePromoVideo;
import com.melrerix.data.network.model.RestApiInsertPromoVideo;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.repositories.videoform.IVideoFormRepository;
import com.melrerix.data.repositories.videoform.VideoFormRepository;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.model.EmailData;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormStatus;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Response;

public class VideoFormInteractor implements IVideoFormInteractor {
    /**
     * Numeric form type ids used by the getXxxFormType methods below; each is wrapped in a
     * DBVideoFormType, and the name the UI sees is read from that object, so an id here must be
     * one DBVideoFormType knows how to name.
     */
    public static final int VIDEO_FORM_TYPE_WALK_AROUND = 1;
    public static final int VIDEO_FORM_TYPE_THANK_YOU = 2;
    public static final int VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL =3;
    public static final int VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL =4;
    public static final int VIDEO_FORM_TYPE_PROMOTIONAL =5;

    /**
     * Shared instance, created on the first getInstance call and returned unchanged by every later
     * call, which ignores the context it is given.
     */
    private static VideoFormInteractor sInteractor;

    /**
     * Repository that every read and write of form data in this class goes through; it is built
     * once, in the constructor, from the same context.
     */
    private IVideoFormRepository mVideoFormRepository;
    /**
     * Kept so getVideoFormData can reach PreferencesHelper when no stored form exists and a new
     * draft must be created.
     */
    private Context mAppContext;

    private VideoFormInteractor(Context context) {
        mVideoFormRepository = new VideoFormRepository(context);
        mAppContext = context;
    }

    /**
     * Lazily creates the single instance; the context passed on the first call is the one the
     * repository and preferences use for as long as the static field holds the instance.
     */
    public static VideoFormInteractor getInstance(Context context) {
        if (sInteractor == null) {
            sInteractor = new VideoFormInteractor(context);
        }

        return sInteractor;
    }

    @Override
    public VideoForm getVideoFormData() {

        // Set whenever the form to be returned differs from what is stored (a brand-new draft or a
        // filled-in sender), so the repository is written only in those cases.
        boolean isUpdateNeeded = false;

        // The stored form is looked up by the logged-in dealer id, and a new draft is created
        // under that same id, so forms of different dealers are kept apart.
        int loggedInDealerId = mVideoFormRepository.getLoggedInDealerId();

        DBVideoForm dbVideoForm = mVideoFormRepository.getVideoFormData(loggedInDealerId);

        //check if we have an unfinished form
        if (dbVideoForm != null) {
            // Debug logging of the restored form; each nested object is null-checked first, so a
            // partly filled form logs "null" for the missing parts instead of throwing.
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): previous form was UNFINISHED");
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form id            - " + dbVideoForm.getFormId());
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form type          - " + (dbVideoForm.getFormType() != null ? dbVideoForm.getFormType().getId() + " - " + dbVideoForm.getFormType().getName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form status        - " + (dbVideoForm.getFormStatus() != null ? dbVideoForm.getFormStatus().getId() + " - " + dbVideoForm.getFormStatus().getName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form vehicle year  - " + (dbVideoForm.getVehicleInfo() != null ? dbVideoForm.getVehicleInfo().getYear() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form vehicle make  - " + (dbVideoForm.getVehicleInfo() != null ? dbVideoForm.getVehicleInfo().getMake() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form vehicle model - " + (dbVideoForm.getVehicleInfo() != null ? dbVideoForm.getVehicleInfo().getModel() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form sms on        - " + dbVideoForm.isSmsNotifyON());
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form recipient     - " + (dbVideoForm.getRecipientInfo() != null ? dbVideoForm.getRecipientInfo().getFirstName() + " " + dbVideoForm.getRecipientInfo().getLastName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form sender        - " + (dbVideoForm.getSenderInfo() != null ? dbVideoForm.getSenderInfo().getFullName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): release signed    - " + dbVideoForm.isFormSigned());
        } else {
            // No stored form exists, so the draft built below has to be persisted before
            // returning.
            isUpdateNeeded = true;

            PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(mAppContext);
            // The type id is read and then cleared, so a value chosen once is consumed by this one
            // draft and is not reused for a later new form.
            int newVideoTypeId = preferencesHelper.getNewVideoTypeId();
            preferencesHelper.clearNewVideoTypeId();

            //form type chosen for the new video
            DBVideoFormType defaultFormType = new DBVideoFormType(newVideoTypeId);

            //Create empty form
            dbVideoForm = new DBVideoForm(loggedInDealerId);
            // New forms always start in draft status with the type taken from preferences; the
            // sender is left empty here and filled in by the check below.
            dbVideoForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT));
            dbVideoForm.setFormType(defaultFormType);

            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): HAS NO unfinished form");
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form type          - " + (dbVideoForm.getFormType() != null ? dbVideoForm.getFormType().getId() + " - " + dbVideoForm.getFormType().getName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): form status        - " + (dbVideoForm.getFormStatus() != null ? dbVideoForm.getFormStatus().getId() + " - " + dbVideoForm.getFormStatus().getName() : "null"));
            Log.d("dvs_debug", "VideoFormFragmentPresenter.restoreSavedFormData(): default sender     - " + (dbVideoForm.getSenderInfo() != null ? dbVideoForm.getSenderInfo().getFullName() : "null"));
        }

        //if no default sender create it
        if (dbVideoForm.getSenderInfo() == null || TextUtils.isEmpty(dbVideoForm.getSenderInfo().getFullName())) {
            // Runs for both restored and new forms: a sender that is missing or has an empty full
            // name is replaced with the repository's default seller, e.g. a restored form whose
            // sender's full name is "" gets the default seller and is saved again.
            isUpdateNeeded = true;

            // The log line below allows for a null default seller; in that case the form keeps a
            // null sender, isUpdateNeeded is still set, and the same check fires again on the next
            // call.
            DBSellerContact defaultSeller = mVideoFormRepository.getDefaultSeller();

            dbVideoForm.setSenderInfo(defaultSeller);
            Log.d("dvs_debug", "VideoFormInteractor.getVideoFormData(): default seller = " + (defaultSeller != null ? defaultSeller.getFullName() : ""));
        }

        //update DB if needed
        if (isUpdateNeeded) {
            // Both callbacks are empty, so the UI model is returned right away whatever the
            // outcome of the write, and no failure reaches the caller.
            mVideoFormRepository.updateVideoForm(dbVideoForm, new IVideoFormRepository.IUpdateVideoFormResultCallbacks() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String message) {

                }
            });
        }

        // The returned model reflects the in-memory form, including any draft status, type or
        // sender set above, rather than a fresh read from storage.
        return convertToUIModel(dbVideoForm);
    }

    /**
     * Converts the whole UI form to a DB form and saves it; the repository's success, or its
     * failure message, is passed straight on to the caller's callbacks.
     */
    @Override
    public void updateFormData(VideoForm videoForm, final IUpdateVideoFormResultCallbacks callbacks) {
        mVideoFormRepository.updateVideoForm(convertToDBModel(videoForm), new IVideoFormRepository.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callbacks.onFail(message);
            }
        });
    }

    /**
     * Saves only a customer contact through the repository's contact overload of updateVideoForm;
     * a null contact is converted to null and passed on as such.
     */
    @Override
    public void updateFormData(CustomerContact customerContact, final IUpdateVideoFormResultCallbacks callbacks) {
        mVideoFormRepository.updateVideoForm(convertToDBModel(customerContact), new IVideoFormRepository.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callbacks.onFail(message);
            }
        });
    }

    /**
     * Same as above for the seller contact, converted with SellerContact.convert; a null seller
     * again passes through as null.
     */
    @Override
    public void updateFormData(SellerContact sellerContact, final IUpdateVideoFormResultCallbacks callbacks) {
        mVideoFormRepository.updateVideoForm(convertToDBModel(sellerContact), new IVideoFormRepository.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callbacks.onFail(message);
            }
        });
    }

    /**
     * Status objects are built from the DBVideoFormStatus constants, so their id, name and color
     * are whatever DBVideoFormStatus defines for that id; no stored form is read, and the same
     * holds for the wait-upload and draft getters below.
     */
    @Override
    public VideoFormStatus getFormStatusWaitingForMerged() {
        DBVideoFormStatus statusWaitingForMerged = new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_WAITING_FOR_MERGE);
        return new VideoFormStatus(statusWaitingForMerged.getId(), statusWaitingForMerged.getName(), statusWaitingForMerged.getColor());
    }

    @Override
    public VideoFormStatus getFormStatusWaitUpload() {
        DBVideoFormStatus statusWaitUpload = new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD);
        return new VideoFormStatus(statusWaitUpload.getId(), statusWaitUpload.getName(), statusWaitUpload.getColor());
    }

    @Override
    public VideoFormStatus getFormStatusDraft() {
        DBVideoFormStatus status= new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT);
        return new VideoFormStatus(status.getId(), status.getName(), status.getColor());
    }

    /**
     * Maps each stored form type to a UI type holding only id and name, in the order the
     * repository returns them; an empty repository list yields an empty result.
     */
    @Override
    public ArrayList<VideoFormType> getVideoFormTypesList() {

        ArrayList<DBVideoFormType> dbVideoFormTypeList = mVideoFormRepository.getVideoFormTypesList();

        ArrayList<VideoFormType> videoFormTypeArrayList = new ArrayList<>();

        for (DBVideoFormType videoFormType : dbVideoFormTypeList) {
            VideoFormType uiVideoFormType = new VideoFormType(videoFormType.getId(), videoFormType.getName());
            videoFormTypeArrayList.add(uiVideoFormType);
        }

        return videoFormTypeArrayList;
    }

    /**
     * Copies id, names, state, city, country, phone, email, spouse name and address of each stored
     * contact, in repository order; signature file paths are left unset in these list items.
     */
    @Override
    public ArrayList<CustomerContact> getCustomersContactList() {
        ArrayList<CustomerContact> customerContactArrayList = new ArrayList<>();

        ArrayList<DBCustomerContact> dbCustomerContactArrayList = mVideoFormRepository.getCustomersContactsList();

        for (DBCustomerContact dbCustomerContact : dbCustomerContactArrayList) {
            CustomerContact customerContact = new CustomerContact(dbCustomerContact.getId(),
                    dbCustomerContact.getFirstName(),
                    dbCustomerContact.getLastName(),
                    dbCustomerContact.getState(),
                    dbCustomerContact.getCity(),
                    dbCustomerContact.getCountry(),
                    dbCustomerContact.getPhone(),
                    dbCustomerContact.getEmail(),
                    dbCustomerContact.getSpouseName(),
                    dbCustomerContact.getAddress());

            customerContactArrayList.add(customerContact);
        }

        return customerContactArrayList;
    }

    /**
     * Seller contacts are mapped with SellerContact.convert, the same converter used for a form's
     * sender, so list items and form senders carry the same fields.
     */
    @Override
    public ArrayList<SellerContact> getSellersContactList() {
        ArrayList<SellerContact> sellerContactsList = new ArrayList<>();

        ArrayList<DBSellerContact> dbSellerContactsList = mVideoFormRepository.getSellersContactsList();

        for (DBSellerContact dbSellerContact : dbSellerContactsList) {
            SellerContact sellerContact = SellerContact.convert(dbSellerContact);

            sellerContactsList.add(sellerContact);
        }

        return sellerContactsList;
    }

    /**
     * Passed straight to the repository; this class reads nothing back from it.
     */
    @Override
    public void cacheSelectedCustomerId(int customerId) {
        mVideoFormRepository.cacheSelectedCustomerId(customerId);
    }

    @Override
    public void cacheSelectedSalesId(int salesId) {
        mVideoFormRepository.cacheSelectedSalesId(salesId);
    }

    /**
     * Each of these getters builds a type from a constant id and takes its name from
     * DBVideoFormType, so none of them touches storage.
     */
    @Override
    public VideoFormType getWalkAroundFormType() {
        DBVideoFormType dbVideoFormType = new DBVideoFormType(VIDEO_FORM_TYPE_WALK_AROUND);

        return new VideoFormType(dbVideoFormType.getId(), dbVideoFormType.getName());
    }

    @Override
    public VideoFormType getDVSThankYouFormType() {
        DBVideoFormType dbVideoFormType = new DBVideoFormType(VIDEO_FORM_TYPE_THANK_YOU);

        return new VideoFormType(dbVideoFormType.getId(), dbVideoFormType.getName());
    }

    @Override
    public VideoFormType getPurchaseTestimonialFormType() {
        DBVideoFormType dbVideoFormType = new DBVideoFormType(VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL);

        return new VideoFormType(dbVideoFormType.getId(), dbVideoFormType.getName());
    }

    @Override
    public VideoFormType getServiceTestimonialFormType() {
        DBVideoFormType dbVideoFormType = new DBVideoFormType(VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL);

        return new VideoFormType(dbVideoFormType.getId(), dbVideoFormType.getName());
    }

    @Override
    public VideoFormType getPromoFormType() {
        DBVideoFormType dbVideoFormType = new DBVideoFormType(VIDEO_FORM_TYPE_PROMOTIONAL);

        return new VideoFormType(dbVideoFormType.getId(), dbVideoFormType.getName());
    }

    /**
     * Saves recorded clips as temp videos linked to the form id. A null or empty list returns at
     * once without calling either callback, so a caller waiting on the callbacks gets no signal in
     * that case.
     */
    @Override
    public void insertTempVideoForVideoMaker(ArrayList<TempVideo> tempVideoList, String videoFormId, final IInsertTempVideoCallbacks callbacks) {
        //check if exist video for merge
        if (tempVideoList == null || tempVideoList.isEmpty()) {
            //if not =>  do nothing
            return;
        }

        //if yes => save to the DB
        ArrayList<DBTempVideo> dbDBTempVideoList = new ArrayList<>();
        // Only the local path of each clip is carried into DBTempVideo; list order is kept.
        for (TempVideo video : tempVideoList) {
            dbDBTempVideoList.add(new DBTempVideo(video.getVideoLocalPath()));
        }

        // The repository's outcome is relayed unchanged to the caller's callbacks.
        mVideoFormRepository.insertNewVideoForVideoMaker(dbDBTempVideoList, videoFormId, new IVideoFormRepository.IInsertTempVideoCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String message) {
                callbacks.onFail(message);
            }
        });
    }

    /**
     * Creating a temp video file and deleting all temp files are both left entirely to the
     * repository.
     */
    @Override
    public File createNewTempVideoFile() {
        return mVideoFormRepository.createNewTempVideoFile();
    }

    @Override
    public void removeAllTempFiles() {
        mVideoFormRepository.removeAllTempFiles();
    }

    /**
     * A form counts as having a voice-over only when the repository returns a non-empty list; null
     * and empty lists both give false, and the pip video check below follows the same rule.
     */
    @Override
    public boolean isVoiceRecordedForVideoForm(String videoFormId) {
        ArrayList<DBTempVoiceOver> voiceOversList = mVideoFormRepository.getVoiceOversList(videoFormId);

        return voiceOversList != null && !voiceOversList.isEmpty();
    }

    @Override
    public boolean isPipVideoRecordedForVideoForm(String videoFormId) {
        ArrayList<DBTempPipVideo> pipVideosList = mVideoFormRepository.getPipVideosList(videoFormId);

        return pipVideosList != null && !pipVideosList.isEmpty();
    }

    /**
     * Strictly greater than the threshold, so free space exactly equal to
     * DataConstants.ENOUGH_STORAGE_SPACE_IN_MB counts as not enough; the repository's value and
     * the constant must be in the same unit.
     */
    @Override
    public boolean isEnoughSpace() {
        return mVideoFormRepository.getDeviceStorageFreeSpace() > DataConstants.ENOUGH_STORAGE_SPACE_IN_MB;
    }

    /**
     * True only when the stored address is non-empty and fully matches Android's
     * Patterns.EMAIL_ADDRESS; e.g. an empty value gives false without running the matcher, and
     * "abc" is non-empty but fails the pattern.
     */
    @Override
    public boolean isEmailForReleaseSignFilled() {
        boolean isEmailFilled = false;

        String emailForReleaseSign = mVideoFormRepository.getEmailForReleaseSign();

        isEmailFilled = !TextUtils.isEmpty(emailForReleaseSign);

        if (isEmailFilled) {
            isEmailFilled = Patterns.EMAIL_ADDRESS.matcher(emailForReleaseSign).matches();
        }

        return isEmailFilled;
    }

    /**
     * The email is stored on the dealer settings object; with no dealer info the call does
     * nothing, and the null callback means the save result is not observed.
     */
    @Override
    public void updateEmailForReleaseSign(String email) {
        DataDealerInfo dealerInfo = mVideoFormRepository.getDealerInfo();

        if (dealerInfo == null) {
            return;
        }

        dealerInfo.setEmailSignedForm(email);

        mVideoFormRepository.updateDealerSettings(dealerInfo, null);
    }

    /**
     * The input is trimmed before comparison but the stored code is not, and String.equals makes
     * the match case-sensitive, e.g. " ab12 " matches a stored "ab12" while "AB12" does not.
     */
    @Override
    public boolean isApprovalCodeVerified(String approvalCode) {
        DataDealerInfo dealerInfo = mVideoFormRepository.getDealerInfo();
        String approvalCodeOnServerSide = dealerInfo != null ? dealerInfo.getApprovalCode() : "";

        return approvalCodeOnServerSide.equals(approvalCode.trim());
    }

    /**
     * Uses the same fallback as the check above when no dealer info is available.
     */
    @Override
    public String getSavedApprovalCode() {
        DataDealerInfo dealerInfo = mVideoFormRepository.getDealerInfo();
        return dealerInfo != null ? dealerInfo.getApprovalCode() : "";
    }

    @Override
    public boolean isInventoryVideoDownloadInProgress() {
        return mVideoFormRepository.isInventoryVideoDownloadInProgress();
    }

    /**
     * This check returns a plain boolean, while the Facebook and Twitter checks below return a
     * Single.
     */
    @Override
    public boolean isUserLoggedInToYoutube() {
        return mVideoFormRepository.isUserLoggedInToYoutube();
    }

    /**
     * The repository check is subscribed on the io scheduler and its result is delivered on the
     * Android main thread, so subscribers can update views directly; the Twitter check and
     * clearCachedVideoFormIdForView below follow the same pattern.
     */
    @Override
    public Single<Boolean> isUserLoggedInToFacebook() {
        return mVideoFormRepository.isUserLoggedInToFacebook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> isUserLoggedInToTwitter() {
        return mVideoFormRepository.isUserLoggedInToTwitter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void cancelInventoryVideoDownloading() {
        mVideoFormRepository.cancelInventoryVideoDownloading();
    }

    /**
     * Saves the promo dealer-web flag and emits the flag as stored afterwards. An editable form is
     * simply saved. For a view-only form, isForceTurnOn picks an insert or delete request to the
     * dealer web, and only an HTTP 200 response leads to saving the form; otherwise the stored
     * form is re-read, so the emitted flag always comes from a repository result rather than from
     * the input.
     */
    @Override
    public Single<Boolean> turnDealerWeb(VideoForm videoFormForTurnOnOff, boolean isForceTurnOn) {

        // Converted once up front; the editable branch always saves this object, and the view-only
        // branch saves it only after a successful request.
        DBVideoForm form = convertToDBModel(videoFormForTurnOnOff);

        if (!videoFormForTurnOnOff.isViewOnly()) {
            // The emitted value is read from the form the repository hands back after saving.
            return mVideoFormRepository.updateVideoFormObservable(form)
                    .flatMap(videoForm -> Single.just(videoForm.isPromoShareDealerWeb()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // isForceTurnOn, not the form's own isPromoShareDealerWeb value, decides insert versus
            // delete; e.g. true builds an insert request for this form id, false a delete request.
            return Single.just(isForceTurnOn)
                    .flatMap(isDealerWeb -> {
                        Single<?> observable;
                        if (isDealerWeb) {
                            observable = mVideoFormRepository.createRequestInsertDealerWebObservable(videoFormForTurnOnOff.getFormId());
                        } else {
                            observable = mVideoFormRepository.createRequestDeleteDealerWebObservable(videoFormForTurnOnOff.getFormId());
                        }
                        return observable;
                    }).flatMap(request -> {
                        // The request built above is dispatched by its runtime type; any other
                        // type makes the mapper throw "Wrong request", which RxJava turns into an
                        // error for the whole Single.
                        Single<? extends Response<?>> single;
                        if (request instanceof RestApiInsertPromoVideo.Request) {
                            single = mVideoFormRepository.insertVideoToDealerWebObservable((RestApiInsertPromoVideo.Request) request);
                        } else if (request instanceof RestApiDeletePromoVideo.Request) {
                            single = mVideoFormRepository.deleteVideoFromDealerWebObservable((RestApiDeletePromoVideo.Request) request);
                        } else {
                            throw new RuntimeException("Wrong request");
                        }
                        return single;
                    })
                    .flatMap(response -> {
                        // Only status code 200 counts as success; any other code, e.g. 201 or 500,
                        // takes the failure path below.
                        boolean isTurnOnSuccess;
                        if (response.code() == 200) {
                            isTurnOnSuccess = true;
                        } else {
                            isTurnOnSuccess = false;
                        }
                        return Single.just(isTurnOnSuccess);
                    })
                    .flatMap(isTurnOnSuccess -> {
                        // On success the converted form, carrying the requested dealer-web flag,
                        // is saved; on failure the stored form is re-read by its id, so the caller
                        // receives the flag that storage currently holds.
                        SingleSource<DBVideoForm> source;
                        if (isTurnOnSuccess) {
                            source = mVideoFormRepository.updateVideoFormObservable(form);
                        } else {
                            source = mVideoFormRepository.selectVideoFormDataObservable(form.getFormId());
                        }
                        return source;
                    })
                    .flatMap(videoForm -> Single.just(videoForm.isPromoShareDealerWeb()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The repository's result is passed through unchanged; only the scheduling is added.
     */
    @Override
    public Single<Boolean> clearCachedVideoFormIdForView() {
        return mVideoFormRepository.clearCachedVideoFormIdForView()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The check runs when the Completable is subscribed, on whatever scheduler the subscriber
     * picks, since no subscribeOn is applied here.
     */
    @Override
    public Completable checkStorageFreeSpace() {
        return Completable.create(e -> {
            //already disposed?
            if(e.isDisposed()) {
                // Nothing is emitted in that case, neither completion nor error.
                return;
            }

            if(!isEnoughSpace()) {
                // Completable.create catches the thrown exception and delivers it as onError, so
                // subscribers can recognise a storage shortage by the exception type.
                throw new NotEnoughSpaceException();
            }

            e.onComplete();
        });
    }

    //--------------------------------------------------------------------------------------------------
    // Convert DB models to UI models and backward
    //--------------------------------------------------------------------------------------------------

    private DBVideoForm convertToDBModel(VideoForm uiVideoForm) {
        // Each nested part is converted only when present, so a null part of the UI form stays
        // null in the DB form; type and status are rebuilt from their ids alone.
        DBVideoFormType dbVideoFormType = null;
        if (uiVideoForm.getFormType() != null) {
            dbVideoFormType = new DBVideoFormType(uiVideoForm.getFormType().getId());
        }

        DBVideoFormStatus dbVideoFormStatus = null;
        if (uiVideoForm.getFormStatus() != null) {
            dbVideoFormStatus = new DBVideoFormStatus(uiVideoForm.getFormStatus().getId());
        }

        // The signature file paths are set after construction because the DBCustomerContact
        // constructor shown here takes no signature arguments.
        DBCustomerContact dbRecipientContact = null;
        if (uiVideoForm.getRecipientInfo() != null) {
            dbRecipientContact = new DBCustomerContact(
                    uiVideoForm.getRecipientInfo().getId(),
                    uiVideoForm.getRecipientInfo().getFirstName(),
                    uiVideoForm.getRecipientInfo().getLastName(),
                    uiVideoForm.getRecipientInfo().getState(),
                    uiVideoForm.getRecipientInfo().getCity(),
                    uiVideoForm.getRecipientInfo().getCountry(),
                    uiVideoForm.getRecipientInfo().getPhone(),
                    uiVideoForm.getRecipientInfo().getEmail(),
                    uiVideoForm.getRecipientInfo().getSpouseName(),
                    uiVideoForm.getRecipientInfo().getAddress());
            dbRecipientContact.setCustomerSignatureFilePath(uiVideoForm.getRecipientInfo().getCustomerSignatureFilePath());
            dbRecipientContact.setSpouseSignatureFilePath(uiVideoForm.getRecipientInfo().getSpouseSignatureFilePath());
        }

        DBSellerContact dbSellerContact = null;
        if (uiVideoForm.getSenderInfo() != null) {
            dbSellerContact = SellerContact.convert(uiVideoForm.getSenderInfo());
        }

        // Vehicle values are read through the form's own getVehicle* accessors, guarded only by
        // getVehicleInfo being non-null; VIN and condition go straight into the DB constructor.
        DBVehicle dbVehicle = null;
        if (uiVideoForm.getVehicleInfo() != null) {
            dbVehicle = new DBVehicle(uiVideoForm.getVehicleYear(),
                    uiVideoForm.getVehicleMake(),
                    uiVideoForm.getVehicleModel(),
                    uiVideoForm.getVehicleLocalVideoUrl(),
                    uiVideoForm.getVehicleStockNumber(),
                    uiVideoForm.getVehicleVin(),
                    uiVideoForm.getVehicleCondition());
        }

        // The merged video keeps the form id stored on the merged video itself, whereas
        // convertToUIModel builds it with the enclosing form's id.
        DBMergedVideo dbMergedVideo = null;
        if (uiVideoForm.getMergedVideo() != null) {
            dbMergedVideo = new DBMergedVideo(uiVideoForm.getMergedVideo().getFormId(),
                    uiVideoForm.getMergedVideo().getVideoLocalPath(),
                    uiVideoForm.getMergedVideo().getVideoThumbnailLocalPath(),
                    uiVideoForm.getMergedVideo().getVideoThumbnailRemotePath(),
                    uiVideoForm.getMergedVideo().getViewsCounter(),
                    uiVideoForm.getMergedVideo().getCreatedDate(),
                    uiVideoForm.getMergedVideo().getYoutubeVideoId(),
                    uiVideoForm.getMergedVideo().getYoutubeVideoUrl(),
                    uiVideoForm.getMergedVideo().getProgress(),
                    uiVideoForm.getMergedVideo().getFacebookPostUrl(),
                    uiVideoForm.getMergedVideo().getTwitterPostUrl());
        }

        // The DB email record is built with the form's id; the UI EmailData built in
        // convertToUIModel carries no id, so this is where it gets one.
        DBEmailData dbEmailData = null;
        if (uiVideoForm.getEmailData() != null) {
            dbEmailData = new DBEmailData(uiVideoForm.getFormId(),
                    uiVideoForm.getEmailData().getFrom(),
                    uiVideoForm.getEmailData().getTo(),
                    uiVideoForm.getEmailData().getReplyTo(),
                    uiVideoForm.getEmailData().getSubject(),
                    uiVideoForm.getEmailData().getBody());
        }

        // Arguments are passed by position, so their order must match the DBVideoForm constructor
        // exactly, especially among the adjacent boolean promo share flags.
        DBVideoForm dbVideoForm = new DBVideoForm(uiVideoForm.getDealerId(),
                uiVideoForm.getFormId(),
                dbVideoFormType,
                dbRecipientContact,
                dbSellerContact,
                dbVideoFormStatus,
                dbVehicle,
                dbMergedVideo,
                dbEmailData,
                uiVideoForm.isFormSigned(),
                uiVideoForm.isSmsNotifyON(),
                uiVideoForm.getSeoCities(),
                uiVideoForm.getPromoTitle(),
                uiVideoForm.getPromoShortDesc(),
                uiVideoForm.isPromoShareFacebook(),
                uiVideoForm.isPromoShareTwitter(),
                uiVideoForm.isPromoShareDealerWeb(),
                uiVideoForm.getPromoWebExpirationDate(),
                uiVideoForm.getAgreementFilePath()
        );

        // Property info is not a constructor argument, so it is copied separately after
        // construction.
        dbVideoForm.setPropertyInfo(uiVideoForm.getPropertyInfo());

        return dbVideoForm;
    }

    /**
     * Mirrors the UI-to-DB conversion, with each nested object null-checked; the list of videos
     * for merge is never null in the result, because a null DB list becomes an empty one.
     */
    private VideoForm convertToUIModel(DBVideoForm dbVideoForm) {
        VideoFormStatus videoFormStatus = null;
        if (dbVideoForm.getFormStatus() != null) {
            videoFormStatus = new VideoFormStatus(dbVideoForm.getFormStatus().getId(), dbVideoForm.getFormStatus().getName(), dbVideoForm.getFormStatus().getColor());
        }

        VideoFormType videoFormType = null;
        if (dbVideoForm.getFormType() != null) {
            videoFormType = new VideoFormType(dbVideoForm.getFormType().getId(), dbVideoForm.getFormType().getName());
        }

        CustomerContact recipientContact = null;
        if (dbVideoForm.getRecipientInfo() != null) {
            recipientContact = new CustomerContact(
                    dbVideoForm.getRecipientInfo().getId(),
                    dbVideoForm.getRecipientInfo().getFirstName(),
                    dbVideoForm.getRecipientInfo().getLastName(),
                    dbVideoForm.getRecipientInfo().getState(),
                    dbVideoForm.getRecipientInfo().getCity(),
                    dbVideoForm.getRecipientInfo().getCountry(),
                    dbVideoForm.getRecipientInfo().getPhone(),
                    dbVideoForm.getRecipientInfo().getEmail(),
                    dbVideoForm.getRecipientInfo().getSpouseName(),
                    dbVideoForm.getRecipientInfo().getAddress());
        }

        // Signature paths are copied only when a recipient exists, since the contact constructor
        // does not take them.
        if (recipientContact != null) {
            recipientContact.setCustomerSignatureFilePath(dbVideoForm.getRecipientInfo().getCustomerSignatureFilePath());
            recipientContact.setSpouseSignatureFilePath(dbVideoForm.getRecipientInfo().getSpouseSignatureFilePath());
        }

        SellerContact senderInfo = null;
        if (dbVideoForm.getSenderInfo() != null) {
            senderInfo = SellerContact.convert(dbVideoForm.getSenderInfo());
        }

        Vehicle vehicle = null;
        if (dbVideoForm.getVehicleInfo() != null) {
            vehicle = new Vehicle(dbVideoForm.getVehicleYear(),
                    dbVideoForm.getVehicleMake(),
                    dbVideoForm.getVehicleModel(),
                    dbVideoForm.getVehicleLocalVideoUrl(),
                    dbVideoForm.getVehicleStockNumber());
        }

        // VIN and condition are set after construction because the Vehicle constructor used here
        // takes only five values.
        if (vehicle != null) {
            vehicle.setVin(dbVideoForm.getVehicleVin());
            vehicle.setCondition(dbVideoForm.getVehicleCondition());
        }

        MergedVideo mergedVideo = null;
        if (dbVideoForm.getMergedVideo() != null) {
            mergedVideo = new MergedVideo(dbVideoForm.getFormId(),
                    dbVideoForm.getMergedVideo().getVideoLocalPath(),
                    dbVideoForm.getMergedVideo().getVideoThumbnailLocalPath(),
                    dbVideoForm.getMergedVideo().getVideoThumbnailRemotePath(),
                    dbVideoForm.getMergedVideo().getViewsCounter(),
                    dbVideoForm.getMergedVideo().getCreatedDate(),
                    dbVideoForm.getMergedVideo().getYoutubeVideoId(),
                    dbVideoForm.getMergedVideo().getYoutubeVideoUrl(),
                    dbVideoForm.getMergedVideo().getProgress(),
                    dbVideoForm.getMergedVideo().getFacebookPostUrl(),
                    dbVideoForm.getMergedVideo().getTwitterPostUrl() );
        }

        EmailData emailData = null;
        if (dbVideoForm.getEmailData() != null) {
            emailData = new EmailData(
                    dbVideoForm.getEmailData().getFrom(),
                    dbVideoForm.getEmailData().getTo(),
                    dbVideoForm.getEmailData().getReplyTo(),
                    dbVideoForm.getEmailData().getSubject(),
                    dbVideoForm.getEmailData().getBody()
            );
        }

        //Copy list of the videos for merge
        ArrayList<TempVideo> videoListForMerge = new ArrayList<>();
        // Each temp clip keeps its id, local path, thumbnail path and playlist position, and the
        // list order from storage is preserved.
        ArrayList<DBTempVideo> dbVideosListForMerge = dbVideoForm.getVideosListForMerge();
        if (dbVideosListForMerge != null) {
            for (DBTempVideo videoForMerge : dbVideosListForMerge) {
                TempVideo videoForMerge4UI = new TempVideo(videoForMerge.getVideoId(),
                        videoForMerge.getVideoLocalPath(),
                        videoForMerge.getThumbnailLocalPath(),
                        videoForMerge.getPlaylistPosition());
                videoListForMerge.add(videoForMerge4UI);
            }
        }

        //copy video form data
        VideoForm videoForm = new VideoForm(dbVideoForm.getDealerId(), dbVideoForm.getFormId());
        videoForm.setFormStatus(videoFormStatus);
        videoForm.setFormType(videoFormType);

        videoForm.setRecipientInfo(recipientContact);
        videoForm.setSenderInfo(senderInfo);
        videoForm.setVehicleInfo(vehicle);

        videoForm.setMergedVideo(mergedVideo);

        videoForm.setFormSigned(dbVideoForm.isFormSigned());
        videoForm.setSmsNotifyON(dbVideoForm.isSmsNotifyON());
        videoForm.setVideosListForMerge(videoListForMerge);

        videoForm.setEmailData(emailData);

        // The view-only flag copied here is what turnDealerWeb later reads to choose between a
        // plain save and a dealer-web request.
        videoForm.setViewOnly(dbVideoForm.isViewOnly());

        // Promo fields and the agreement path are copied one-to-one from the DB form.
        videoForm.setSeoCities(dbVideoForm.getSeoCities());
        videoForm.setPromoTitle(dbVideoForm.getPromoTitle());
        videoForm.setPromoShortDesc(dbVideoForm.getPromoShortDesc());
        videoForm.setPromoShareFacebook(dbVideoForm.isPromoShareFacebook());
        videoForm.setPromoShareTwitter(dbVideoForm.isPromoShareTwitter());
        videoForm.setPromoShareDealerWeb(dbVideoForm.isPromoShareDealerWeb());
        videoForm.setPromoWebExpirationDate(dbVideoForm.getPromoWebExpirationDate());
        videoForm.setAgreementFilePath(dbVideoForm.getAgreementFilePath());

        videoForm.setPropertyInfo(dbVideoForm.getPropertyInfo());

        return videoForm;
    }

    /**
     * Null-safe: a null contact yields null, which updateFormData passes on to the repository
     * unchanged.
     */
    private DBCustomerContact convertToDBModel(CustomerContact customerContact) {
        DBCustomerContact dbCustomerContact = null;
        if (customerContact != null) {
            dbCustomerContact = new DBCustomerContact(customerContact.getId(),
                    customerContact.getFirstName(),
                    customerContact.getLastName(),
                    customerContact.getState(),
                    customerContact.getCity(),
                    customerContact.getCountry(),
                    customerContact.getPhone(),
                    customerContact.getEmail(),
                    customerContact.getSpouseName(),
                    customerContact.getAddress());
            dbCustomerContact.setCustomerSignatureFilePath(customerContact.getCustomerSignatureFilePath());
            dbCustomerContact.setSpouseSignatureFilePath(customerContact.getSpouseSignatureFilePath());
        }

        return dbCustomerContact;
    }

    /**
     * Same null handling as the customer contact conversion, using SellerContact.convert in the
     * UI-to-DB direction.
     */
    private DBSellerContact convertToDBModel(SellerContact sellerContact) {
        DBSellerContact dbSellerContact = null;
        if (sellerContact != null) {
            dbSellerContact = SellerContact.convert(sellerContact);
        }

        return dbSellerContact;
    }

    /**
     * Returns null for a null input, otherwise the result of SellerContact.convert.
     */
    private SellerContact convertToUIModel(DBSellerContact dbSellerContact) {
        SellerContact sellerContact = null;
        if (dbSellerContact != null) {
            sellerContact = SellerContact.convert(dbSellerContact);
        }

        return sellerContact;
    }
}
