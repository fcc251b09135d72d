/*
 * Reads and updates the logged-in dealer's social network settings, and starts background services
 * for the work that needs the network. getDealerNetworkSettings converts the dealer's database
 * record into a DataDealerInfo kept in a field and returns its network part.
 * updateDealerNetworkSettings puts the new settings on that same object and sends it to
 * UpdateDealerInfoService, so getDealerNetworkSettings must first have run with a dealer record
 * present. Both service calls pass a ServiceResultReceiver whose callback turns the success and
 * fail result codes into calls on the caller's callbacks.
 */
package com.melrerix.data.repositories.networksettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.service.CheckYoutubeChannelExists;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateDealerInfoService;
import com.melrerix.data.storage.PreferencesHelper;

public class NetworkSettingsRepository implements INetworkSettingsRepository {
    private Context mAppContext;

    /**
     * Set only by getDealerNetworkSettings when a dealer record exists, and null until then;
     * updateDealerNetworkSettings uses it without a check.
     */
    private DataDealerInfo mDataDealerInfo;

    public NetworkSettingsRepository(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Get Dealer Network Settings
     *
     * @return DataDealerInfo.NetworkSettings object, or null
     */
    @Override
    public DataDealerInfo.NetworkSettings getDealerNetworkSettings() {

        //get dealer info from database
        DBDealerInfo dbScheme = DBHelper
                .getInstance(mAppContext)
                .selectDealerInfo(
                        PreferencesHelper
                                .getInstance(mAppContext)
                                .getLoggedInDealerGroupId()
                );

        DataDealerInfo.NetworkSettings networkSettings;

        //convert to business model
        if (dbScheme != null) {
            // The whole dealer object is built here, not just its network part, because
            // updateDealerNetworkSettings later sends this full object to the service.
            mDataDealerInfo = new DataDealerInfo(
                    dbScheme.getId(),
                    dbScheme.getName(),
                    dbScheme.getApprovalCode(),
                    dbScheme.getGoogleAnalyticsId()
            );

            // These flags are copied onto the same object, so the dealer info sent on an update
            // carries them exactly as they were read here.
            mDataDealerInfo.setAutoLogin(dbScheme.getSettings().isAutoLogin());
            mDataDealerInfo.setAutoWaterMarking(dbScheme.getSettings().isAutoWaterMarking());
            mDataDealerInfo.setVoiceRecording(dbScheme.getSettings().isVoiceOverRecording());
            mDataDealerInfo.setEmailSignedForm(dbScheme.getSettings().getEmailSignedForm());

            DBDealerInfo.NetworkSettings dbNetworkSettings = dbScheme.getNetworkSettings();

            // A dealer record without network settings gives null, both as the return value and on
            // the stored dealer object.
            if (dbNetworkSettings != null) {
                networkSettings = new DataDealerInfo.NetworkSettings();

                // The copy goes field by field from the database model to the business model; any
                // field not copied here keeps the business model's default in the returned object.
                networkSettings.setGoogleSignedIn(dbNetworkSettings.isGoogleSignedIn());
                networkSettings.setFacebookSignedIn(dbNetworkSettings.isFacebookSignedIn());
                networkSettings.setTwitterSignedIn(dbNetworkSettings.isTwitterSignedIn());

                networkSettings.setGoogleUserName(dbNetworkSettings.getGoogleUserName());
                networkSettings.setGoogleUserEmail(dbNetworkSettings.getGoogleUserEmail());
                networkSettings.setGoogleApiToken(dbNetworkSettings.getGoogleApiToken());

                networkSettings.setFacebookUserName(dbNetworkSettings.getFacebookUserName());
                networkSettings.setFacebookPageId(dbNetworkSettings.getFacebookPageId());
                networkSettings.setFacebookAccessToken(dbNetworkSettings.getFacebookAccessToken());

                networkSettings.setTwitterUserName(dbNetworkSettings.getTwitterUserName());
                networkSettings.setTwitterUserId(dbNetworkSettings.getTwitterUserId());
                networkSettings.setTwitterAccessToken(dbNetworkSettings.getTwitterAccessToken());
                networkSettings.setTwitterSecretToken(dbNetworkSettings.getTwitterSecretToken());

            } else {
                networkSettings = null;
            }

            mDataDealerInfo.setNetworkSettings(networkSettings);
        } else {
            // When there is no dealer record for the group, mDataDealerInfo keeps its previous
            // value, possibly from an earlier call, and null is returned.
            networkSettings = null;
        }

        return networkSettings;
    }

    /**
     * Update User Settings for signed in dealer on server
     *
     * @param networkSettings  DataDealerInfo.NetworkSettings
     * @param requestCallbacks ISettingsUpdateCallbacks
     */
    @Override
    public void updateDealerNetworkSettings(DataDealerInfo.NetworkSettings networkSettings, final ISettingsUpdateCallbacks requestCallbacks) {

        // Replaces only the network settings on the object built by getDealerNetworkSettings; the
        // other dealer fields go to the service as they were read.
        mDataDealerInfo.setNetworkSettings(networkSettings);

        // The no-argument Handler takes the calling thread's Looper and needs that thread to have
        // one; results are posted through it.
        ServiceResultReceiver resultReceiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // Result codes other than success and fail are ignored, and when the callbacks are
                // null both outcomes are dropped.
                switch (resultCode) {
                    case ServiceResultReceiver.RESULT_SUCCESS:
                        if (requestCallbacks != null)
                            requestCallbacks.onSuccess();
                        break;
                    case ServiceResultReceiver.RESULT_FAIL:
                        if (requestCallbacks != null) {
                            // Uses the service's message under this key, or a generic fallback
                            // when the key is absent.
                            String errorMessage = resultData.getString("key.result.message",
                                    "Something went wrong");
                            requestCallbacks.onFail(errorMessage);
                        }
                        break;
                }

            }
        });

        Intent mIntent = new Intent(mAppContext, UpdateDealerInfoService.class);
        mIntent.putExtra("key.dealer.info", mDataDealerInfo);
        mIntent.putExtra("key.receiver", resultReceiver);
        mIntent.putExtra("key.is.settings.update", true);
        // Returns at once; the outcome arrives only through the receiver's callback.
        mAppContext.startService(mIntent);

    }

    /**
     * Check that YouTube channel exists
     *
     * @param requestCallbacks ICheckYoutubeAccessCallbacks
     */
    @Override
    public void checkYoutubeChannelExists(String youtubeToken, final ICheckYoutubeAccessCallbacks requestCallbacks) {
        // Unlike updateDealerNetworkSettings, this receiver calls the callbacks without a null
        // check, so a callbacks object must be passed.
        ServiceResultReceiver resultReceiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    case ServiceResultReceiver.RESULT_SUCCESS:
                        String channelName = resultData.getString("key.result.channel.name");
                        requestCallbacks.onSuccess(channelName);
                        break;
                    case ServiceResultReceiver.RESULT_FAIL:
                        String errorMessage = resultData.getString("key.result.message",
                                "Something went wrong");
                        // If nothing is stored under key.resolution.intent, getParcelable returns
                        // null and onFail receives a null Intent.
                        Intent statusIntent = resultData.getParcelable("key.resolution.intent");
                        requestCallbacks.onFail(errorMessage, statusIntent);
                        break;
                }

            }
        });

        Intent mIntent = new Intent(mAppContext, CheckYoutubeChannelExists.class);
        mIntent.putExtra("key.receiver", resultReceiver);
        // The value passed in, which the interface names googleUserMail, is sent to the service
        // under key.google.token.
        mIntent.putExtra("key.google.token", youtubeToken);
        mAppContext.startService(mIntent);
    }

}
