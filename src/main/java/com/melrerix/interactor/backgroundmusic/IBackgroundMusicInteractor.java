package com.melrerix.interactor.backgroundmusic;

import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;

import java.io.File;

/**
 * Interactor interface for BackgroundMusic
 */
public interface IBackgroundMusicInteractor {


    /**
     * Callback for updateDealerSettings function
     */
    interface ISettingsUpdateCallbacks {
        /**
         * Either callback may go unreported: the implementation skips them when the callbacks
         * object is null.
         */
        void onSuccess();

        /**
         * Carries the repository's message as is, with no default text.
         */
        void onFail(String errMessage);
    }


    /**
     * Get current background music settings
     */
    BackgroundMusicSettings getMusicSettings();

    /**
     * Update dealer's settings
     *
     * @param settings  new settings
     * @param callbacks callbacks result
     */
    void updateDealerSettings(BackgroundMusicSettings settings, ISettingsUpdateCallbacks callbacks);

    /**
     * Get music file by index
     *
     * @param trackIndex index of track
     * @return file
     */
    File getPredefinedMusicFile(int trackIndex);
}
