/*
 * Reads and edits the dealer's settings through a settings repository. Each setter reloads the
 * dealer record, changes one setting and writes the whole record back, and does nothing if no
 * record exists. getDealerInfo instead converts the record into a separate UI-side DealerInfo.
 * mDataDealerInfo only holds whatever the last load returned, so no call depends on an earlier
 * one.
 */
package com.melrerix.interactor.mainsettings;

import android.content.Context;

import com.melrerix.data.repositories.mainsettings.IMainSettingsRepository;
import com.melrerix.data.repositories.mainsettings.MainSettingsRepository;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.interactor.mainsettings.model.DealerInfo;

public class MainSettingsInteractor implements IMainSettingsInteractor {

    private IMainSettingsRepository mRepository;
    /**
     * Every method that loads the record overwrites this, and it is reloaded before it is read.
     */
    private DataDealerInfo mDataDealerInfo;


    public MainSettingsInteractor(Context context) {
        mRepository = new MainSettingsRepository(context);
    }

    @Override
    public DealerInfo getDealerInfo() {
        mDataDealerInfo = mRepository.getDealerInfo();

        //Convert this data in UI ready data
        return convertToUIModel(mDataDealerInfo);
    }

    @Override
    public void setAutoLogin(boolean isOn) {

        mDataDealerInfo = mRepository.getDealerInfo();

        if (mDataDealerInfo != null) {
            mDataDealerInfo.setAutoLogin(isOn);
            // The second argument is null, so no completion callback is passed.
            mRepository.updateDealerSettings(mDataDealerInfo, null);
        }
    }

    @Override
    public void setAutoWaterMarking(boolean isOn) {

        mDataDealerInfo = mRepository.getDealerInfo();

        if (mDataDealerInfo != null) {
            mDataDealerInfo.setAutoWaterMarking(isOn);
            mRepository.updateDealerSettings(mDataDealerInfo, null);
        }

    }


    @Override
    public void setVoiceOverRecording( boolean enabled) {

        mDataDealerInfo = mRepository.getDealerInfo();

        if (mDataDealerInfo != null) {
            mDataDealerInfo.setVoiceRecording(enabled);
            mRepository.updateDealerSettings(mDataDealerInfo, null);
        }

    }

    @Override
    public void setEmailSignedForm( String emailSignedForm) {

        mDataDealerInfo = mRepository.getDealerInfo();

        if (mDataDealerInfo == null)
            return;

        // Skips the write when the address has not changed. A null emailSignedForm throws a
        // NullPointerException here, after the null-record check has passed.
        if(emailSignedForm.equals(mDataDealerInfo.getSettings().getEmailSignedForm()))
            return;

        mDataDealerInfo.setEmailSignedForm(emailSignedForm);
        mRepository.updateDealerSettings(mDataDealerInfo, null);

    }

    @Override
    public void setExtractPhotos(boolean isExtractPhotos, int numberOfPhotos) {

        mDataDealerInfo = mRepository.getDealerInfo();

        if (mDataDealerInfo != null) {
            mDataDealerInfo.setExtractPhotos(isExtractPhotos, numberOfPhotos);
            mRepository.updateDealerSettings(mDataDealerInfo, null);
        }
    }

    @Override
    public int getNumOfPhotosToExtract() {
        // Goes through getDealerInfo, so a missing record gives 0 instead of an exception. Only
        // the stored count is returned; the extract-photos flag is not checked.
        DealerInfo dealerInfo = getDealerInfo();
        DealerInfo.Settings settings = dealerInfo != null ? dealerInfo.getSettings() : null;

        if (settings != null) {
            return settings.getExtractPhotosNumber();
        } else {
            return 0;
        }

    }


    private DealerInfo convertToUIModel(DataDealerInfo dataDealerInfo) {
        if (dataDealerInfo == null)
            return null;

        // Passes the id, name, approval code and analytics id to the constructor, then copies the
        // six settings one by one; a null record returns null before this point.
        DealerInfo dealerInfo = new DealerInfo(
                dataDealerInfo.getId(),
                dataDealerInfo.getName(),
                dataDealerInfo.getApprovalCode(),
                dataDealerInfo.getGoogleAnalyticsId());

        dealerInfo.setAutoLogin(dataDealerInfo.getSettings().isAutoLogin());
        dealerInfo.setAutoWaterMarking(dataDealerInfo.getSettings().isAutoWaterMarking());
        dealerInfo.setVoiceRecording(dataDealerInfo.getSettings().isVoiceOverRecording());
        dealerInfo.setEmailSignedForm(dataDealerInfo.getSettings().getEmailSignedForm());
        dealerInfo.setExtractPhotos(dataDealerInfo.getSettings().isExtractPhotos());
        dealerInfo.setExtractPhotosNumber(dataDealerInfo.getSettings().getExtractPhotosNumber());

        return dealerInfo;
    }
}
