package com.melrerix.interactor.mainsettings;

import com.melrerix.interactor.mainsettings.model.DealerInfo;

public interface IMainSettingsInteractor {

    /**
     * Returns null when no dealer info is stored.
     */
    DealerInfo getDealerInfo();
    /**
     * SET auto-login (auto sign-in)
     *
     * @param isOn        - true = enable, false = disable
     */
    void setAutoLogin( boolean isOn);
    /**
     * SET auto Water-Marking
     *
     * @param isOn        - true = enable, false = disable
     */
    void setAutoWaterMarking( boolean isOn);



    void setVoiceOverRecording( boolean enabled);

    /**
     * The implementation skips the save when the value is unchanged.
     */
    void setEmailSignedForm( String emailSignedForm);

    void setExtractPhotos(boolean isExtractPhotos, int numberOfPhotos);

    int getNumOfPhotosToExtract();

}
