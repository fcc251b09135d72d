/*
 * Declares the operations to sign the dealer in or out of Facebook, Twitter and YouTube, read the
 * stored network settings and check a YouTube channel. The asynchronous results come back through
 * the nested callback interfaces.
 */
package com.melrerix.interactor.networksettings;

import android.content.Intent;

import com.melrerix.interactor.mainsettings.model.DealerInfo;

public interface INetworkSettingsInteractor {

    void setFacebookLogin(boolean isLogIn, String userName, String userPageId, String userToken, final IUpdateDealerSettingsCallbacks callbacks);

    void setTwitterLogin(boolean isLogIn, String accessToken, String tokenSecret, long userId, String userName, final IUpdateDealerSettingsCallbacks callbacks);

    void setYoutubeLogin(boolean isLogIn, String accessToken, String userName, final IUpdateDealerSettingsCallbacks callbacks);

    DealerInfo.NetworkSettings getDealerNetworkSettings();

    void checkYoutubeChannelExists(String accountName, final ICheckYoutubeAccessCallbacks callbacks);

    interface ICheckYoutubeAccessCallbacks {

        void onSuccess(String name);

        void onFail(String errMessage, Intent resolutionIntent);
    }

    /**
     * Reports the outcome of saving updated settings, and onFail carries an error text.
     */
    interface IUpdateDealerSettingsCallbacks {

        void onSuccess();

        void onFail(String error);
    }
}
