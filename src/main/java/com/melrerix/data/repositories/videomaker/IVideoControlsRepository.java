/*
 * Declares queries about the unfinished video form: its recordings, the picture-in-picture
 * setting, free storage and the form type ids.
 */
package com.melrerix.data.repositories.videomaker;

import com.melrerix.data.database.model.DBVideoForm;

public interface IVideoControlsRepository {

    DBVideoForm getUnfinishedVideoForm();

    boolean hasRecordedVoices(String videoFormId);

    boolean hasRecordedPiP(String videoFormId);

    boolean isPictureInPictureTurnedOn();

    long getDeviceStorageFreeSpace();

    int getPromoVideoFormTypeId();

    int getWalkAroundVideoFormTypeId();

    int getThankYouVideoFormTypeId();

}
