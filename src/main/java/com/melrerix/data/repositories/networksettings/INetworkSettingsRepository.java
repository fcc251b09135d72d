package com.melrerix.data.repositories.networksettings;

import android.content.Intent;

import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;

public interface INetworkSettingsRepository {

    //======================================================================================================
    // Nested interfaces
    //======================================================================================================
    interface ISettingsUpdateCallbacks {
        /**
         * Exactly one of these is called per update, on the thread that started the update.
         */
        void onSuccess();

        void onFail(String errorMessage);
    }

    interface ICheckYoutubeAccessCallbacks {
        void onSuccess(String accountName);

        /**
         * statusIntent may be null. When present, it is whatever the service attached to resolve
         * the access problem.
         */
        void onFail(String details, Intent statusIntent);
    }

    /**
     * Get Dealer Network Settings
     *
     * @return DataDealerInfo.NetworkSettings object, or null
     */
    DataDealerInfo.NetworkSettings getDealerNetworkSettings();

    /**
     * Update Network Settings
     *
     * @param networkSettings DataDealerInfo.NetworkSettings
     * @param callbacks       ISettingsUpdateCallbacks
     */
    void updateDealerNetworkSettings(DataDealerInfo.NetworkSettings networkSettings, ISettingsUpdateCallbacks callbacks);

    /**
     * Check that dealer's YouTube channel exists
     *
     * @param callbacks ICheckYoutubeAccessCallbacks
     */
    void checkYoutubeChannelExists(String googleUserMail, ICheckYoutubeAccessCallbacks callbacks);

}
