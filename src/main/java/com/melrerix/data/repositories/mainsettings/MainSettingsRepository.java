/*
 * Reads the logged-in dealer's info from the database and copies it into the parcelable
 * DataDealerInfo model. Sends changed settings to UpdateDealerInfoService inside an Intent.
 * getDealerInfo is synchronous and returns null when no dealer row is found. updateDealerSettings
 * returns at once and reports the service outcome later through a ServiceResultReceiver, whose
 * callbacks run on a Handler created by the calling thread.
 */
package com.melrerix.data.repositories.mainsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateDealerInfoService;
import com.melrerix.data.storage.PreferencesHelper;

public class MainSettingsRepository implements IMainSettingsRepository {

    /**
     * Context used for preferences, the database and starting the service.
     */
    protected Context mAppContext;

    public MainSettingsRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public DataDealerInfo getDealerInfo() {

        // The dealer group id kept in preferences is the key passed to selectDealerInfo.
        int dealerGroupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();

        DBDealerInfo dealerInfo = DBHelper.getInstance(mAppContext).selectDealerInfo(dealerGroupId);
        DataDealerInfo retVal = null;
        if (dealerInfo != null) {

            // The four-argument constructor already fills settings and networkSettings with empty
            // objects. When the database row lacks either section, the result keeps those empty
            // defaults instead of null.
            retVal = new DataDealerInfo(
                    dealerInfo.getId(),
                    dealerInfo.getName(),
                    dealerInfo.getApprovalCode(),
                    dealerInfo.getGoogleAnalyticsId()
            );

            // Copies each settings field one by one into a fresh Settings object, so the returned
            // model shares no object with the database model.
            DBDealerInfo.Settings dbSettings = dealerInfo.getSettings();
            if (dbSettings != null) {
                DataDealerInfo.Settings dataSettings = new DataDealerInfo.Settings();
                dataSettings.setAutoLogin(dbSettings.isAutoLogin());
                dataSettings.setAutoWaterMarking(dbSettings.isAutoWaterMarking());
                dataSettings.setVoiceOverRecording(dbSettings.isVoiceOverRecording());
                dataSettings.setEmailSignedForm(dbSettings.getEmailSignedForm());
                dataSettings.setExtractPhotos(dbSettings.isExtractPhotos());
                dataSettings.setExtractPhotosNumber(dbSettings.getExtractPhotosNumber());
                retVal.setSettings(dataSettings);
            }

            // Copies the sign-in flag, names and tokens for Google, Facebook and Twitter.
            // twitterUserId is not copied, so it stays 0 in the result.
            DBDealerInfo.NetworkSettings dbNetworkSettings = dealerInfo.getNetworkSettings();
            if (dbNetworkSettings != null) {
                DataDealerInfo.NetworkSettings dataNetworkSettings = new DataDealerInfo.NetworkSettings();

                dataNetworkSettings.setGoogleSignedIn(dbNetworkSettings.isGoogleSignedIn());
                dataNetworkSettings.setGoogleUserName(dbNetworkSettings.getGoogleUserName());
                dataNetworkSettings.setGoogleUserEmail(dbNetworkSettings.getGoogleUserEmail());
                dataNetworkSettings.setGoogleApiToken(dbNetworkSettings.getGoogleApiToken());

                dataNetworkSettings.setFacebookSignedIn(dbNetworkSettings.isFacebookSignedIn());
                dataNetworkSettings.setFacebookUserName(dbNetworkSettings.getFacebookUserName());
                dataNetworkSettings.setFacebookPageId(dbNetworkSettings.getFacebookPageId());
                dataNetworkSettings.setFacebookAccessToken(dbNetworkSettings.getFacebookAccessToken());

                dataNetworkSettings.setTwitterSignedIn(dbNetworkSettings.isTwitterSignedIn());
                dataNetworkSettings.setTwitterUserName(dbNetworkSettings.getTwitterUserName());
                dataNetworkSettings.setTwitterAccessToken(dbNetworkSettings.getTwitterAccessToken());
                dataNetworkSettings.setTwitterSecretToken(dbNetworkSettings.getTwitterSecretToken());

                retVal.setNetworkSettings(dataNetworkSettings);
            }


        }
        return retVal;
    }

    @Override
    public void updateDealerSettings(DataDealerInfo dataDealerInfo, final ISettingsUpdateCallbacks listener) {

        // Maps the service result code to the listener: RESULT_SUCCESS calls onSuccess,
        // RESULT_FAIL calls onFail, and any other code is ignored. A null listener is allowed and
        // simply gets nothing.
        ServiceResultReceiver.Callbacks resultCallbacks = new ServiceResultReceiver.Callbacks() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    // success
                    case ServiceResultReceiver.RESULT_SUCCESS:
                        if (listener != null)
                            listener.onSuccess();
                        break;
                    // fail
                    case ServiceResultReceiver.RESULT_FAIL: {
                        if (listener != null) {
                            // Reads the failure text under key.result.message. The fixed fallback
                            // is used when the service put no message there.
                            String errorMessage = resultData
                                    .getString(
                                            "key.result.message",
                                            "Something went wrong"
                                    );
                            listener.onFail(errorMessage);
                        }
                    }
                    break;
                }

            }
        };
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread. The result callbacks then run on that thread.
        ServiceResultReceiver serviceResultReceiver =
                new ServiceResultReceiver(new Handler(), resultCallbacks);

        // The service has to read these extras under the same key strings. key.is.settings.update
        // set to true marks this request as a settings update.
        Intent service = new Intent(mAppContext, UpdateDealerInfoService.class);
        service.putExtra("key.dealer.info", dataDealerInfo);
        service.putExtra("key.receiver", serviceResultReceiver);
        service.putExtra("key.is.settings.update", true);
        // startService only queues the work; the outcome arrives later through the receiver.
        mAppContext.startService(service);

    }


}
