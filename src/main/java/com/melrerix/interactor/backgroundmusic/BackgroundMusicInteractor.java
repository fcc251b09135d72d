/*
 * Reads and saves background music settings through a repository created from the application
 * context, converting between the database and interactor models along the way. Saving fills in
 * the dealer id from preferences when the caller passes -1. The repository's asynchronous result
 * is forwarded to optional callbacks. Predefined track files are looked up by index with no
 * conversion.
 */
package com.melrerix.interactor.backgroundmusic;

import android.content.Context;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.repositories.backgroundmusic.BackgroundMusicRepository;
import com.melrerix.data.repositories.backgroundmusic.IBackgroundMusicsRepository;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;

import java.io.File;

/**
 * Implementation for BackgroundMusic interactor
 */
public class BackgroundMusicInteractor implements IBackgroundMusicInteractor {

    private Context mAppContext;
    private IBackgroundMusicsRepository mRepository;

    public BackgroundMusicInteractor(Context mAppContext) {
        this.mAppContext = mAppContext;
        mRepository = new BackgroundMusicRepository(mAppContext);

    }

    @Override
    public BackgroundMusicSettings getMusicSettings() {
        return convertToUIModel(mRepository.getMusicSettings());
    }

    @Override
    public void updateDealerSettings(BackgroundMusicSettings settings, final ISettingsUpdateCallbacks callbacks) {
        // A null settings object converts to null and is still handed to the repository. Null
        // callbacks are ignored in both outcomes.
        mRepository.updateMusicSettings(convertToDBModel(settings),
                new IBackgroundMusicsRepository.ISettingsUpdateCallbacks() {
                    @Override
                    public void onSuccess() {
                        if (callbacks != null) callbacks.onSuccess();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        if (callbacks != null) callbacks.onFail(errMessage);
                    }
                });
    }

    @Override
    public File getPredefinedMusicFile(int trackIndex) {
        // The index is passed through unchecked, so any range handling is up to the repository.
        return mRepository.getPredefinedMusicFile(trackIndex);
    }

    /**
     * Convert music settings model from database to UI/Interactor model
     *
     * @param dbSettings music settings from Database
     * @return music settings model for UI/Interactor
     */
    private BackgroundMusicSettings convertToUIModel(DBBackgroundMusicSettings dbSettings) {
        // Null propagates, so getMusicSettings returns null when the repository returns no
        // settings.
        if (dbSettings == null) return null;

        return new BackgroundMusicSettings(
                dbSettings.getDealerId(),
                dbSettings.isSilence(),
                dbSettings.getMusicTrackIndex(),
                dbSettings.isKeepOriginalAudio(),
                dbSettings.getMusicLevel());
    }

    /**
     * Convert music settings model from Interactor/UI to database model
     *
     * @param settings music settings model for UI/Interactor
     * @return music settings model for Database
     */
    private DBBackgroundMusicSettings convertToDBModel(BackgroundMusicSettings settings) {
        if (settings == null) return null;

        // -1 is treated as no dealer id. For example, settings with dealer id -1 are stored under
        // the logged-in dealer group id read from PreferencesHelper, while dealer id 7 is stored
        // as 7.
        int dealerId = settings.getDealerId();

        if (dealerId == -1) {
            dealerId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
        }

        return new DBBackgroundMusicSettings(
                dealerId,
                settings.isSilence(),
                settings.getMusicTrackIndex(),
                settings.isKeepOriginalAudio(),
                settings.getMusicLevel());
    }

}
