/*
 * Caches the logged-in dealer's info in the database, merging server data into any stored row.
 * onHandleIntent reads the DataDealerInfo, the optional ResultReceiver and the settings-update
 * flag, fails early when the info is missing, and then calls updateData. updateData takes the
 * stored DBDealerInfo for the dealer group ID saved in preferences or builds a new one from the
 * server data. It clears the Google sign-in fields when that ID differs from the row's ID, copies
 * server settings when the flag is set, and reports the result of the database write.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.storage.PreferencesHelper;

import static com.melrerix.data.service.ServiceResultReceiver.KEY_MESSAGE;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_FAIL;
import static com.melrerix.data.service.ServiceResultReceiver.RESULT_SUCCESS;

public class UpdateDealerInfoService extends IntentService {

    public static final String KEY_RECEIVER = "key.receiver";
    public static final String KEY_DEALER_INFO = "key.dealer.info";
    /**
     * Optional boolean extra; when absent it reads as false, and the settings in the received data
     * are ignored.
     */
    public static final String KEY_IS_SETTINGS_UPDATE = "key.is.settings.update";

    private ResultReceiver mResultReceiver;
    private DataDealerInfo mDataDealerInfo;
    private boolean mIsSettingsUpdate;


    public UpdateDealerInfoService() {
        super("update-dealer-info");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mDataDealerInfo = extras.getParcelable(KEY_DEALER_INFO);
        mIsSettingsUpdate = extras.getBoolean(KEY_IS_SETTINGS_UPDATE, false);

        // Missing dealer info fails before preferences or the database are read.
        if (mDataDealerInfo == null) {
            if (mResultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE, "Update failed: DataDealerInfo == null");
                mResultReceiver.send(RESULT_FAIL, bundle);
            }

            return;
        }

        updateData();
    }

    private void updateData() {

        // Guards updateData on its own; with null info it writes nothing and sends no result.
        if (mDataDealerInfo != null) {

            Log.d("dvs_debug", "UpdateDealerInfoService.updateData(): ");

            DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());

            //get from cache
            int loggedDealerId = PreferencesHelper
                    .getInstance(getApplicationContext())
                    .getLoggedInDealerGroupId();

            DBDealerInfo dbDealerInfo = null;

            if (loggedDealerId != -1) {

                // Looks up the row stored for the saved group ID; a null result falls through to
                // building a new row.
                dbDealerInfo = dbHelper.selectDealerInfo(loggedDealerId);
            }

            //if there is no cache
            if (dbDealerInfo == null) {
                // A stored row wins over the received data: when one is found, the received ID,
                // name, approval code and login fields are not applied to it, and only the
                // settings below may be.
                dbDealerInfo = new DBDealerInfo(
                        mDataDealerInfo.getId(),
                        mDataDealerInfo.getName(),
                        mDataDealerInfo.getApprovalCode(),
                        mDataDealerInfo.getGoogleAnalyticsId(),
                        mDataDealerInfo.getLogin(),
                        mDataDealerInfo.getPass()
                );


            }

            //if switch user
            if (loggedDealerId != dbDealerInfo.getId()) {

                //reset auth tokens
                dbDealerInfo.getNetworkSettings().setGoogleApiToken("");
                // Example: preferences hold -1 and the server sends ID 7, so a new row with ID 7
                // is built, -1 differs from 7, and these Google fields are cleared; a row whose ID
                // equals the saved ID keeps them.
                dbDealerInfo.getNetworkSettings().setGoogleUserName("");
                dbDealerInfo.getNetworkSettings().setGoogleUserEmail("");
                dbDealerInfo.getNetworkSettings().setGoogleSignedIn(false);
            }


            //SETTINGS
            if (mIsSettingsUpdate) {
                //update from received data
                DataDealerInfo.Settings serverSettings = mDataDealerInfo.getSettings();
                // Each side is null-checked; if either settings object is missing, the stored
                // settings stay as they were.
                if (serverSettings != null && dbDealerInfo.getSettings() != null) {
                    dbDealerInfo.getSettings().setAutoLogin(serverSettings.isAutoLogin());
                    dbDealerInfo.getSettings().setAutoWaterMarking(serverSettings.isAutoWaterMarking());
                    dbDealerInfo.getSettings().setVoiceOverRecording(serverSettings.isVoiceOverRecording());
                    dbDealerInfo.getSettings().setEmailSignedForm(serverSettings.getEmailSignedForm());
                    dbDealerInfo.getSettings().setExtractPhotos(serverSettings.isExtractPhotos());
                    dbDealerInfo.getSettings().setExtractPhotosNumber(serverSettings.getExtractPhotosNumber());

                }

                //NETWORK SETTINGS
                DataDealerInfo.NetworkSettings serverNetworkSettings = mDataDealerInfo.getNetworkSettings();
                // When this block runs, it overwrites the Google fields cleared above with the
                // server's values, so the reset only survives when the flag is false or either
                // network settings object is null.
                if (serverNetworkSettings != null && dbDealerInfo.getNetworkSettings() != null) {
                    dbDealerInfo.getNetworkSettings().setGoogleSignedIn(serverNetworkSettings.isGoogleSignedIn());
                    dbDealerInfo.getNetworkSettings().setFacebookSignedIn(serverNetworkSettings.isFacebookSignedIn());
                    dbDealerInfo.getNetworkSettings().setTwitterSignedIn(serverNetworkSettings.isTwitterSignedIn());

                    dbDealerInfo.getNetworkSettings().setGoogleUserName(serverNetworkSettings.getGoogleUserName());
                    dbDealerInfo.getNetworkSettings().setGoogleUserEmail(serverNetworkSettings.getGoogleUserEmail());
                    dbDealerInfo.getNetworkSettings().setGoogleApiToken(serverNetworkSettings.getGoogleApiToken());

                    dbDealerInfo.getNetworkSettings().setFacebookUserName(serverNetworkSettings.getFacebookUserName());
                    dbDealerInfo.getNetworkSettings().setFacebookPageId(serverNetworkSettings.getFacebookPageId());
                    dbDealerInfo.getNetworkSettings().setFacebookAccessToken(serverNetworkSettings.getFacebookAccessToken());

                    dbDealerInfo.getNetworkSettings().setTwitterUserName(serverNetworkSettings.getTwitterUserName());
                    dbDealerInfo.getNetworkSettings().setTwitterUserId(serverNetworkSettings.getTwitterUserId());
                    dbDealerInfo.getNetworkSettings().setTwitterAccessToken(serverNetworkSettings.getTwitterAccessToken());
                    dbDealerInfo.getNetworkSettings().setTwitterSecretToken(serverNetworkSettings.getTwitterSecretToken());

                }
            }

            // The row is written whether it was loaded or newly built; the boolean from
            // updateDealerInfo alone decides which result is sent.
            boolean isDataUpdated = dbHelper.updateDealerInfo(dbDealerInfo);

            if (mResultReceiver != null) {
                if (isDataUpdated) {
                    mResultReceiver.send(RESULT_SUCCESS, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_MESSAGE, "Cache user data failed");
                    mResultReceiver.send(RESULT_FAIL, bundle);
                }
            }
        }
    }


}
