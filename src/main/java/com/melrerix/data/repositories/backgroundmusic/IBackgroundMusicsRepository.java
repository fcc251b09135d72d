package com.melrerix.data.repositories.backgroundmusic;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;

import java.io.File;

/**
 * Contract for background music settings of the logged-in dealer group and for locating predefined
 * music files.
 */
public interface IBackgroundMusicsRepository {

    /**
     * Update Settings callbacks
     */
    interface ISettingsUpdateCallbacks {
        void onSuccess();

        /**
         * errorMessage may be a generic default when the service supplied no text.
         */
        void onFail(String errorMessage);
    }


    /**
     * Returns the settings for the dealer group that is currently logged in.
     */
    DBBackgroundMusicSettings getMusicSettings();

    /**
     * Update music settings
     *
     * @param musicSettings music settings object
     * @param callbacks callbacks
     */
    void updateMusicSettings(final DBBackgroundMusicSettings musicSettings,
                                      final ISettingsUpdateCallbacks callbacks);

    /**
     * Get Background Music File
     *
     * @param musicId predefined music id
     * @return background music file
     */
    File getPredefinedMusicFile(int musicId);

}
