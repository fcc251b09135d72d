/*
 * Answers questions about video recording for the logged-in dealer group: which form is
 * unfinished, whether a form already has voice-over or picture-in-picture clips, whether
 * picture-in-picture is turned on, and how much storage is free. Every database query goes through
 * DBHelper with the group id from preferences, and nothing is cached between calls. The three form
 * type ids are fixed constants from DBVideoFormType, not database reads.
 */
package com.melrerix.data.repositories.videomaker;

import android.content.Context;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

public class VideoControlsRepository implements IVideoControlsRepository {
    private Context mAppContext;

    public VideoControlsRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public DBVideoForm getUnfinishedVideoForm() {
        // Returns whatever DBHelper yields, which may be null when the group has no unfinished
        // form.
        return DBHelper.getInstance(mAppContext).selectUnFinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    @Override
    public boolean hasRecordedVoices(String videoFormId) {
        ArrayList<DBTempVoiceOver> tempVoiceOvers = DBHelper.getInstance(mAppContext).selectTempVoiceOvers(videoFormId);
        // A null result and an empty list both count as no recordings.
        return tempVoiceOvers != null && !tempVoiceOvers.isEmpty();
    }

    @Override
    public boolean hasRecordedPiP(String videoFormId) {
        ArrayList<DBTempPipVideo> tempPipVideos = DBHelper.getInstance(mAppContext).selectPipVideosList(videoFormId);
        return tempPipVideos != null && !tempPipVideos.isEmpty();
    }

    @Override
    public boolean isPictureInPictureTurnedOn() {
        DBPictureInPictureSettings pictureInPictureSettings = DBHelper.getInstance(mAppContext).selectPictureInPictureSettings(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
        // A missing settings row counts as turned off.
        return pictureInPictureSettings != null && pictureInPictureSettings.isTurnedOn();
    }

    @Override
    public long getDeviceStorageFreeSpace() {
        return StorageHelper.get(mAppContext).getFreeSpaceInMB(mAppContext);
    }

    @Override
    public int getPromoVideoFormTypeId() {
        // These getters return constants, so their values are the same on every call.
        return DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL;
    }

    @Override
    public int getWalkAroundVideoFormTypeId() {
        return DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND;
    }

    @Override
    public int getThankYouVideoFormTypeId() {
        return DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU;
    }
}
