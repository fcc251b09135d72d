/*
 * Connects the stored video forms to the presentation layer: it reads database models from a
 * VideoFormsListRepository and converts them into VideoForm objects. The list read and the
 * single-form read both go through convertToUiModel. Removal passes only the form id to the
 * repository and relays the repository's success or failure to the caller's callbacks. The sign-in
 * check, view-id caching and new-form check are passed straight to the repository. The storage
 * check compares the repository's free-space figure with a shared threshold.
 */
package com.melrerix.interactor.videoformslist;

import android.content.Context;
import android.util.Log;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.videoformslist.IVideoFormsListRepository;
import com.melrerix.data.repositories.videoformslist.VideoFormsListRepository;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.model.EmailData;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormStatus;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;

import java.util.ArrayList;

public class VideoFormsListInteractor implements IVideoFormsListInteractor {

    /**
     * The only collaborator; built once in the constructor from the given Context.
     */
    private IVideoFormsListRepository mRepository;

    public VideoFormsListInteractor(Context context) {
        mRepository = new VideoFormsListRepository(context);
    }

    @Override
    public ArrayList<VideoForm> getVideoFormsList() {
        // Each database form is converted in turn, so the result keeps the repository's order and
        // size.
        final ArrayList<DBVideoForm> dbList = mRepository.getVideoFormsList();
        final ArrayList<VideoForm> videoForms = new ArrayList<>();
        for (DBVideoForm dbVideoForm :
                dbList) {
            videoForms.add(convertToUiModel(dbVideoForm));
        }

        return videoForms;
    }

    @Override
    public void removeVideoForm(VideoForm videoFormData, final IRemoveVideoFormCallbacks callbacks) {
        // A null form is reported through onFail at once and the repository is never called;
        // callbacks itself must not be null.
        if (videoFormData == null) {
            callbacks.onFail("Video form is null");
            return;
        }

        // The anonymous callbacks object forwards the repository's result unchanged, on whatever
        // thread the repository invokes it.
        mRepository.removeVideoForm(videoFormData.getFormId(),
                new IVideoFormsListRepository.IRemoveVideoFormCallbacks() {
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
    public boolean isGoogleUserSignedIn() {
        return mRepository.isGoogleUserSignedIn();
    }

    @Override
    public VideoForm getVideoFormData(String videoFormId) {
        // convertToUiModel dereferences its argument, so this expects the repository to return a
        // form for the given id.
        DBVideoForm dbVideoForm = mRepository.getVideoFormData(videoFormId);
        return convertToUiModel(dbVideoForm);
    }

    @Override
    public void cacheVideoFormIdForView(String formId) {
        mRepository.cacheVideoFormIdForView(formId);
    }

    @Override
    public void clearCachedVideoFormIdForView() {
        mRepository.clearCachedVideoFormIdForView();
    }

    @Override
    public boolean isEnoughSpace() {

        // The free space is compared in megabytes, as the variable name and the constant's name
        // indicate.
        long freeSpaceMb = mRepository.getDeviceStorageFreeSpace();

        Log.d("dvs_debug", "VideoFormsListInteractor.isEnoughSpace(): " + freeSpaceMb);

        // The comparison is strict, so free space exactly equal to the threshold counts as not
        // enough.
        return freeSpaceMb > DataConstants.ENOUGH_STORAGE_SPACE_IN_MB;
    }

    @Override
    public boolean isItNewVideoForm() {
        return mRepository.isItNewVideoForm();
    }

    /**
     * Builds a new presentation object for each nested database object, or leaves it null when the
     * database form has none. The Vehicle is rebuilt from the form's year, make, model, local
     * video URL and stock number. The MergedVideo takes the form's own id together with the merged
     * video's paths, counters, dates and post links.
     */
    private VideoForm convertToUiModel(DBVideoForm dbVideoForm) {

        //convert video form's status
        VideoFormStatus formStatus = (dbVideoForm.getFormStatus() != null) ?
                new VideoFormStatus(
                        dbVideoForm.getFormStatus().getId(),
                        dbVideoForm.getFormStatus().getName(),
                        dbVideoForm.getFormStatus().getColor()
                ) :
                null;

        //convert video form's type
        VideoFormType formType = (dbVideoForm.getFormType() != null) ?
                new VideoFormType(
                        dbVideoForm.getFormType().getId(),
                        dbVideoForm.getFormType().getName()
                ) :
                null;

        //convert video form's recipient info
        CustomerContact recipientInfo = (dbVideoForm.getRecipientInfo() != null) ?
                new CustomerContact(
                        dbVideoForm.getRecipientInfo().getId(),
                        dbVideoForm.getRecipientInfo().getFirstName(),
                        dbVideoForm.getRecipientInfo().getLastName(),
                        dbVideoForm.getRecipientInfo().getState(),
                        dbVideoForm.getRecipientInfo().getCity(),
                        dbVideoForm.getRecipientInfo().getCountry(),
                        dbVideoForm.getRecipientInfo().getPhone(),
                        dbVideoForm.getRecipientInfo().getEmail(),
                        dbVideoForm.getRecipientInfo().getSpouseName(),
                        dbVideoForm.getRecipientInfo().getAddress()
                ) :
                null;

        //convert Sender info
        SellerContact senderInfo = (dbVideoForm.getSenderInfo() != null) ?
                SellerContact.convert(dbVideoForm.getSenderInfo()) :
                null;

        //convert Vehicle info
        Vehicle vehicleInfo = (dbVideoForm.getVehicleInfo() != null) ?
                new Vehicle(dbVideoForm.getVehicleYear(), dbVideoForm.getVehicleMake(), dbVideoForm.getVehicleModel(), dbVideoForm.getVehicleLocalVideoUrl(), dbVideoForm.getVehicleStockNumber()) :
                null;

        //convert Merged Video info
        MergedVideo mergedVideo = (dbVideoForm.getMergedVideo() != null) ?
                new MergedVideo( dbVideoForm.getFormId(),
                        dbVideoForm.getMergedVideo().getVideoLocalPath(),
                        dbVideoForm.getMergedVideo().getVideoThumbnailLocalPath(),
                        dbVideoForm.getMergedVideo().getVideoThumbnailRemotePath(),
                        dbVideoForm.getMergedVideo().getViewsCounter(),
                        dbVideoForm.getMergedVideo().getCreatedDate(),
                        dbVideoForm.getMergedVideo().getYoutubeVideoId(),
                        dbVideoForm.getMergedVideo().getYoutubeVideoUrl(),
                        dbVideoForm.getMergedVideo().getProgress(),
                        dbVideoForm.getMergedVideo().getFacebookPostUrl(),
                        dbVideoForm.getMergedVideo().getTwitterPostUrl()
                ) :
                null;

        //convert EmailData
        EmailData emailData = (dbVideoForm.getEmailData() != null) ?
                new EmailData(
                        dbVideoForm.getEmailData().getFrom(),
                        dbVideoForm.getEmailData().getTo(),
                        dbVideoForm.getEmailData().getReplyTo(),
                        dbVideoForm.getEmailData().getSubject(),
                        dbVideoForm.getEmailData().getBody()
                ) :
                null;

        //convert Temp Videos list for merging
        final ArrayList<DBTempVideo> dbTempVideosList = dbVideoForm.getVideosListForMerge();
        // The list is created even when the database form has none, so the result's merge list is
        // empty rather than null.
        final ArrayList<TempVideo> videosListForMerge = new ArrayList<>();
        if (null != dbTempVideosList) {
            for (DBTempVideo dbVideo : dbTempVideosList) {
                videosListForMerge.add(new TempVideo(
                        dbVideo.getVideoId(),
                        dbVideo.getVideoLocalPath(),
                        dbVideo.getThumbnailLocalPath(),
                        dbVideo.getPlaylistPosition()
                ));
            }
        }


        //Create a model for presentation layer
        VideoForm videoForm = new VideoForm(dbVideoForm.getDealerId(), dbVideoForm.getFormId());
        // Only these fields are copied. Promo settings, the view-only flag, property info and the
        // agreement path keep their defaults: null, false or 0.
        videoForm.setFormStatus(formStatus);
        videoForm.setFormType(formType);
        videoForm.setRecipientInfo(recipientInfo);
        videoForm.setSenderInfo(senderInfo);
        videoForm.setVehicleInfo(vehicleInfo);
        videoForm.setMergedVideo(mergedVideo);
        videoForm.setFormSigned(dbVideoForm.isFormSigned());
        videoForm.setSmsNotifyON(dbVideoForm.isSmsNotifyON());
        videoForm.setVideosListForMerge(videosListForMerge);
        videoForm.setEmailData(emailData);

        return videoForm;
    }


}
