/*
 * Bridges the email composer screen and its repository. It reads the video form whose id the
 * repository has cached and turns that database model into the UI model, and it writes edited
 * email fields back as a database record. cacheEmailComposerVideoFormId must be called before
 * getVideoFormData, because the read looks the form up by the id cached there. Saving is
 * asynchronous, and the repository's success or failure, error message included, is passed
 * unchanged to the caller's callbacks.
 */
package com.melrerix.interactor.emailcomposer;

import android.content.Context;

import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.emailcomposer.EmailComposerRepository;
import com.melrerix.data.repositories.emailcomposer.IEmailComposerRepository;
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

/**
 * Holds no state of its own beyond the repository, and every call goes straight through to it.
 */
public class EmailComposerInteractor implements IEmailComposerInteractor {

    private IEmailComposerRepository mRepository;

    public EmailComposerInteractor(Context appContext) {
        mRepository = new EmailComposerRepository(appContext);
    }

    @Override
    public VideoForm getVideoFormData() {
        // Two repository calls in sequence: the cached id is fetched first and then used to load
        // the form, so the result depends on whichever id was cached last.
        return convertToUIModel(mRepository.getVideoFormData(mRepository.getEmailComposerVideoFormId()));
    }

    @Override
    public void cacheEmailComposerVideoFormId(String videoFormId) {
        mRepository.cacheEmailComposerVideoFormId(videoFormId);
    }

    @Override
    public void updateEmailData(String videoFormId, EmailData emailData, final IUpdateEmailDataResultCallbacks callbacks) {
        // The UI email data is converted together with the given form id before saving; when
        // emailData is null the repository receives null rather than a record.
        mRepository.updateEmailData(convertToDBModel(videoFormId, emailData), new IEmailComposerRepository.IUpdateEmailDataResultCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            // The error text is forwarded as is, with no default substituted.
            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }

    /**
     * Copies a database form into a new UI form, section by section, and each nested section
     * becomes null when its database counterpart is null. The merge list is the exception and is
     * always a list. The vehicle is built only when the form reports vehicle info, but its fields
     * are read through the form's own accessors. The form itself must not be null, since it is
     * dereferenced straight away.
     */
    private VideoForm convertToUIModel(DBVideoForm dbVideoForm) {

        //form status
        VideoFormStatus formStatus = dbVideoForm.getFormStatus() != null ? new VideoFormStatus(dbVideoForm.getFormStatus().getId(),
                dbVideoForm.getFormStatus().getName(),
                dbVideoForm.getFormStatus().getColor()) : null;

        //form type
        VideoFormType formType = dbVideoForm.getFormType() != null ? new VideoFormType(dbVideoForm.getFormType().getId(),
                dbVideoForm.getFormType().getName()) : null;

        //recipient
        CustomerContact recipientContact = dbVideoForm.getRecipientInfo() != null ?
                new CustomerContact(dbVideoForm.getRecipientInfo().getId(),
                        dbVideoForm.getRecipientInfo().getFirstName(),
                        dbVideoForm.getRecipientInfo().getLastName(),
                        dbVideoForm.getRecipientInfo().getState(),
                        dbVideoForm.getRecipientInfo().getCity(),
                        dbVideoForm.getRecipientInfo().getCountry(),
                        dbVideoForm.getRecipientInfo().getPhone(),
                        dbVideoForm.getRecipientInfo().getEmail(),
                        dbVideoForm.getRecipientInfo().getSpouseName(),
                        dbVideoForm.getRecipientInfo().getAddress())
                : null;

        //sender
        SellerContact senderContact = dbVideoForm.getSenderInfo() != null ? SellerContact.convert(dbVideoForm.getSenderInfo())
                : null;

        //vehicle
        Vehicle vehicle = dbVideoForm.getVehicleInfo() != null ? new Vehicle(dbVideoForm.getVehicleYear(),
                dbVideoForm.getVehicleMake(),
                dbVideoForm.getVehicleModel(),
                dbVideoForm.getVehicleLocalVideoUrl(),
                dbVideoForm.getVehicleStockNumber())
                : null;

        //merged video
        MergedVideo mergedVideo = dbVideoForm.getMergedVideo() != null ?
                new MergedVideo(dbVideoForm.getFormId(),
                        dbVideoForm.getMergedVideo().getVideoLocalPath(),
                        dbVideoForm.getMergedVideo().getVideoThumbnailLocalPath(),
                        dbVideoForm.getMergedVideo().getVideoThumbnailRemotePath(),
                        dbVideoForm.getMergedVideo().getViewsCounter(),
                        dbVideoForm.getMergedVideo().getCreatedDate(),
                        dbVideoForm.getMergedVideo().getYoutubeVideoId(),
                        dbVideoForm.getMergedVideo().getYoutubeVideoUrl(),
                        dbVideoForm.getMergedVideo().getProgress(),
                        dbVideoForm.getMergedVideo().getFacebookPostUrl(),
                        dbVideoForm.getMergedVideo().getTwitterPostUrl())
                : null;

        //email data
        EmailData emailData = dbVideoForm.getEmailData() != null ?
                new EmailData(dbVideoForm.getEmailData().getFrom(),
                        dbVideoForm.getEmailData().getTo(),
                        dbVideoForm.getEmailData().getReplyTo(),
                        dbVideoForm.getEmailData().getSubject(),
                        dbVideoForm.getEmailData().getBody())
                : null;

        //temp video list
        ArrayList<TempVideo> tempVideoArrayList = new ArrayList<>();
        ArrayList<DBTempVideo> dbTempVideosArrayList = dbVideoForm.getVideosListForMerge();

        // A null source list leaves the result empty instead of null, so callers can iterate it
        // without a check; a form with three stored clips yields three TempVideo entries in the
        // same order.
        if (dbTempVideosArrayList!=null)
        for (DBTempVideo dbTempVideo : dbTempVideosArrayList) {
            TempVideo tempVideo = new TempVideo(dbTempVideo.getVideoId(),
                    dbTempVideo.getVideoLocalPath(),
                    dbTempVideo.getThumbnailLocalPath(),
                    dbTempVideo.getPlaylistPosition());

            tempVideoArrayList.add(tempVideo);
        }

        // Only dealer id and form id go into the constructor; every other section is set
        // afterwards and may be null, while the signed and SMS flags are copied directly.
        VideoForm videoForm = new VideoForm(dbVideoForm.getDealerId(), dbVideoForm.getFormId());
        videoForm.setFormStatus(formStatus);
        videoForm.setFormType(formType);
        videoForm.setRecipientInfo(recipientContact);
        videoForm.setSenderInfo(senderContact);
        videoForm.setVehicleInfo(vehicle);
        videoForm.setMergedVideo(mergedVideo);
        videoForm.setFormSigned(dbVideoForm.isFormSigned());
        videoForm.setSmsNotifyON(dbVideoForm.isSmsNotifyON());
        videoForm.setVideosListForMerge(tempVideoArrayList);
        videoForm.setEmailData(emailData);

        return videoForm;
    }

    /**
     * Converts the email fields only, in the reverse direction: the form id passed in is stored as
     * the record's first field, followed by from, to, reply-to, subject and body. Returns null for
     * null input.
     */
    private DBEmailData convertToDBModel(String videoFormId, EmailData emailData) {
        return emailData != null ? new DBEmailData(videoFormId,
                emailData.getFrom(),
                emailData.getTo(),
                emailData.getReplyTo(),
                emailData.getSubject(),
                emailData.getBody())

                : null;

    }
}
