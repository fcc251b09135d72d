/*
 * Answers video-control questions using a repository and the unfinished video form it loads once
 * at construction. The form is cached in mVideoForm, so later changes to the stored form are not
 * seen by this instance. Voice-over and picture-in-picture decisions compare the form's type id
 * with type ids supplied by the repository.
 */
package com.melrerix.interactor.videomaker;

import android.content.Context;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.videomaker.IVideoControlsRepository;
import com.melrerix.data.repositories.videomaker.VideoControlsRepository;

public class VideoControlsInteractor implements IVideoControlsInteractor {

    private IVideoControlsRepository mRepository;
    private DBVideoForm mVideoForm;


    public VideoControlsInteractor(Context appContext) {
        this.mRepository = new VideoControlsRepository(appContext);
        // The two recorded-track queries read the form id without a null check, so they require
        // this to be non-null, unlike the enablement checks.
        this.mVideoForm = mRepository.getUnfinishedVideoForm();
    }


    @Override
    public boolean isVoiceOverEnabled() {
        // Only a walk-around form type enables voice-over; a missing form or missing type gives
        // false.
        return mVideoForm != null &&
                mVideoForm.getFormType() != null &&
                mVideoForm.getFormType().getId() == mRepository.getWalkAroundVideoFormTypeId();
    }

    @Override
    public boolean hasRecordedVoices() {
        return mRepository.hasRecordedVoices(mVideoForm.getFormId());
    }

    @Override
    public boolean hasRecordedPiP() {
        return mRepository.hasRecordedPiP(mVideoForm.getFormId());
    }

    /**
     * Is Picture-in-Picture option is turn On or Off
     * <p>
     * priorities:
     * 1. if the video form has a type that doesn't support PiP, it's Off
     * 2. otherwise the default app value is used
     *
     * @return boolean
     */
    @Override
    public boolean isPictureInPictureEnabled() {

        // PiP is forced off only when a known form type is neither walk-around nor promo; a null
        // form or type falls through to the app setting.
        if (mVideoForm != null &&
                mVideoForm.getFormType() != null &&
                mVideoForm.getFormType().getId() != mRepository.getWalkAroundVideoFormTypeId() &&
                mVideoForm.getFormType().getId() != mRepository.getPromoVideoFormTypeId()) {
            return false;
        }
        return mRepository.isPictureInPictureTurnedOn();
    }


    @Override
    public boolean isEnoughSpace() {
        // The comparison is strict: free space exactly equal to the threshold counts as not
        // enough.
        return mRepository.getDeviceStorageFreeSpace() > DataConstants.ENOUGH_STORAGE_SPACE_IN_MB;
    }

}
