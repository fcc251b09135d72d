/*
 * Reads the dealer's social network settings from the repository, changes the sign-in fields of
 * one network and writes the whole settings object back. Each login setter fetches a fresh copy
 * into the shared field, edits it, then hands it to the repository's asynchronous update and
 * forwards the outcome to the caller's callbacks. getDealerNetworkSettings converts the stored
 * settings into a UI model that carries only the sign-in flags, the user names and the Google
 * email. YouTube channel checks go straight to the repository, and its callbacks are relayed one
 * to one.
 */
package com.melrerix.interactor.networksettings;

import android.content.Context;
import android.content.Intent;

import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.repositories.networksettings.INetworkSettingsRepository;
import com.melrerix.data.repositories.networksettings.NetworkSettingsRepository;
import com.melrerix.interactor.mainsettings.model.DealerInfo;

public class NetworkSettingsInteractor implements INetworkSettingsInteractor {

    //Repository layer object
    private INetworkSettingsRepository mRepository;

    /**
     * The three login setters and getDealerNetworkSettings each overwrite this field before using
     * it, so it holds only the result of the most recent read.
     */
    private DataDealerInfo.NetworkSettings mDataDealerNetworkSettings;

    /**
     * Constructor
     */
    public NetworkSettingsInteractor(Context appContext) {
        mRepository = new NetworkSettingsRepository(appContext);
    }


    @Override
    public void setFacebookLogin(boolean isLogIn, String userName, String userOrPageId, String userToken, final IUpdateDealerSettingsCallbacks callbacks) {
        // The copy is refetched before editing, so the update writes back the stored state with
        // only the Facebook fields changed.
        mDataDealerNetworkSettings = mRepository.getDealerNetworkSettings();

        // When the repository returns no settings, nothing is saved and neither callback runs, so
        // a caller waiting on the callbacks gets no reply.
        if (mDataDealerNetworkSettings != null) {

            //1. update data in db
            mDataDealerNetworkSettings.setFacebookSignedIn(isLogIn);
            // On sign-out the name, page id and token are replaced with empty strings. For
            // example, isLogIn false with userName "x" stores "".
            mDataDealerNetworkSettings.setFacebookUserName(isLogIn ? userName : "");
            mDataDealerNetworkSettings.setFacebookPageId(isLogIn ? userOrPageId : "");
            mDataDealerNetworkSettings.setFacebookAccessToken(isLogIn ? userToken : "");

            //2. share result via callbacks
            mRepository.updateDealerNetworkSettings(mDataDealerNetworkSettings, new INetworkSettingsRepository.ISettingsUpdateCallbacks() {
                @Override
                public void onSuccess() {
                    // The caller's callbacks are optional, and with null the update still runs but
                    // its result is dropped.
                    if (callbacks != null)
                        callbacks.onSuccess();
                }

                @Override
                public void onFail(String errMessage) {
                    if (callbacks != null)
                        callbacks.onFail(errMessage);
                }
            });
        }

    }

    @Override
    public void setTwitterLogin(boolean isLogIn, String accessToken, String secretToken, long userId, String userName, final IUpdateDealerSettingsCallbacks callbacks) {
        mDataDealerNetworkSettings = mRepository.getDealerNetworkSettings();

        if (mDataDealerNetworkSettings != null) {

            //1. update data in db
            mDataDealerNetworkSettings.setTwitterSignedIn(isLogIn);
            mDataDealerNetworkSettings.setTwitterUserName(isLogIn ? userName : "");
            // The numeric id cannot take an empty string, so sign-out stores 0 in its place.
            mDataDealerNetworkSettings.setTwitterUserId(isLogIn ? userId : 0);
            mDataDealerNetworkSettings.setTwitterAccessToken(isLogIn ? accessToken : "");
            mDataDealerNetworkSettings.setTwitterSecretToken(isLogIn ? secretToken : "");

            //2. share result via callbacks
            mRepository.updateDealerNetworkSettings(mDataDealerNetworkSettings, new INetworkSettingsRepository.ISettingsUpdateCallbacks() {
                @Override
                public void onSuccess() {
                    if (callbacks != null)
                        callbacks.onSuccess();
                }

                @Override
                public void onFail(String errMessage) {
                    if (callbacks != null)
                        callbacks.onFail(errMessage);
                }
            });
        }

    }

    @Override
    public void setYoutubeLogin(boolean isLogIn, String accessToken, String userName, final IUpdateDealerSettingsCallbacks callbacks) {
        mDataDealerNetworkSettings = mRepository.getDealerNetworkSettings();

        if (mDataDealerNetworkSettings != null) {

            //1. update data in db
            mDataDealerNetworkSettings.setGoogleSignedIn(isLogIn);
            // Unlike the other networks, the user name is stored whatever isLogIn says and the
            // email is always cleared. Only a null token is turned into an empty string.
            mDataDealerNetworkSettings.setGoogleUserName(userName);
            mDataDealerNetworkSettings.setGoogleUserEmail("");
            mDataDealerNetworkSettings.setGoogleApiToken(accessToken == null ? "" : accessToken);

            //2. share result via callbacks
            mRepository.updateDealerNetworkSettings(mDataDealerNetworkSettings, new INetworkSettingsRepository.ISettingsUpdateCallbacks() {
                @Override
                public void onSuccess() {
                    if (callbacks != null)
                        callbacks.onSuccess();
                }

                @Override
                public void onFail(String errMessage) {
                    if (callbacks != null)
                        callbacks.onFail(errMessage);
                }
            });
        }

    }

    @Override
    public DealerInfo.NetworkSettings getDealerNetworkSettings() {

        // The read result is kept in the shared field and then converted, and a null from the
        // repository returns null to the caller.
        mDataDealerNetworkSettings = mRepository.getDealerNetworkSettings();

        return convertToUIModel(mDataDealerNetworkSettings);
    }

    @Override
    public void checkYoutubeChannelExists(String accountName, final ICheckYoutubeAccessCallbacks callbacks) {
        // The repository's name, failure message and resolution intent pass through unchanged to
        // the caller's callbacks.
        mRepository
                .checkYoutubeChannelExists(
                        accountName,
                        new INetworkSettingsRepository.ICheckYoutubeAccessCallbacks() {
                            @Override
                            public void onSuccess(String name) {
                                callbacks.onSuccess(name);
                            }

                            @Override
                            public void onFail(String errMessage, Intent resolutionIntent) {
                                callbacks.onFail(errMessage, resolutionIntent);
                            }
                        }
                );
    }

    /**
     * Copies the Google, Facebook and Twitter sign-in flags, the user names and the Google email
     * into a new UI object. Tokens, the Facebook page id and the Twitter user id are not copied.
     */
    private DealerInfo.NetworkSettings convertToUIModel(DataDealerInfo.NetworkSettings networkSettings) {

        if (networkSettings == null)
            return null;

        DealerInfo.NetworkSettings uiModel = new DealerInfo.NetworkSettings();

        //Google
        uiModel.setGoogleSignedIn(networkSettings.isGoogleSignedIn());

        //Facebook
        uiModel.setFacebookSignedIn(networkSettings.isFacebookSignedIn());

        //Twitter
        uiModel.setTwitterSignedIn(networkSettings.isTwitterSignedIn());

        uiModel.setGoogleUserName(networkSettings.getGoogleUserName());
        uiModel.setGoogleUserEmail(networkSettings.getGoogleUserEmail());

        uiModel.setFacebookUserName(networkSettings.getFacebookUserName());

        uiModel.setTwitterUserName(networkSettings.getTwitterUserName());

        return uiModel;
    }
}
