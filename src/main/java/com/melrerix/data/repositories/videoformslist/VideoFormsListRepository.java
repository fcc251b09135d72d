/*
 * Serves a list of video forms for the dealer group whose id is stored in preferences, reading
 * forms and dealer info through DBHelper. Removing a form and saving network settings are handed
 * to started services, which answer through a ServiceResultReceiver whose handler runs the
 * callbacks. getDealerNetworkSettings both returns the settings and rebuilds the shared
 * mDataDealerInfo model, and updateDealerNetworkSettings sends that same model with new settings,
 * so the read must come before the update. The id of the form to view is kept in preferences and
 * cleared by writing an empty string.
 */
package com.melrerix.data.repositories.videoformslist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.mainsettings.model.DataDealerInfo;
import com.melrerix.data.service.RemoveVideoFormService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateDealerInfoService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

public class VideoFormsListRepository implements IVideoFormsListRepository {

    private Context mAppContext;

    /**
     * Dealer model rebuilt by each getDealerNetworkSettings call that finds a dealer row; it stays
     * null until such a call, and updateDealerNetworkSettings mutates and sends it.
     */
    private DataDealerInfo mDataDealerInfo;

    public VideoFormsListRepository(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public ArrayList<DBVideoForm> getVideoFormsList() {
        // Only forms of the logged-in dealer group id from preferences are selected.
        return DBHelper.getInstance(mAppContext).selectVideoFormsList(
                PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }

    /**
     * Remove video form data in a background service
     *
     * @param videoFormId video form id
     * @param callbacks   IRemoveVideoFormCallbacks
     */
    @Override
    public void removeVideoForm(String videoFormId, IRemoveVideoFormCallbacks callbacks) {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread, and the callbacks then run on that thread.
        Handler handler = new Handler();

        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    // Only the two known result codes are handled; any other code reaches neither
                    // callback.
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            callbacks.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            // The two-argument getString returns the default text when the service
                            // put no message under this key.
                            String message = resultData.getString("key.result.message", "Something went wrong");
                            callbacks.onFail(message);
                            break;
                    }
                });

        // The form id and the receiver travel in the intent; the service does the deletion and
        // reports through the receiver after this method has returned.
        Intent intent = new Intent(mAppContext, RemoveVideoFormService.class);
        intent.putExtra("key.videoform.id", videoFormId);
        intent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(intent);
    }

    @Override
    public boolean isGoogleUserSignedIn() {
        // False when there is no dealer row for the group, the row has no network settings, or the
        // signed-in flag is off.
        DBDealerInfo dealerInfo = DBHelper.getInstance(mAppContext).selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
        return dealerInfo != null
                && dealerInfo.getNetworkSettings() != null
                && dealerInfo.getNetworkSettings().isGoogleSignedIn();
    }

    @Override
    public DataDealerInfo.NetworkSettings getDealerNetworkSettings() {
        // Stays null, and is returned as null, when there is no dealer row or the row has no
        // network settings.
        DataDealerInfo.NetworkSettings networkSettings = null;
        DBDealerInfo dealerInfo = DBHelper.getInstance(mAppContext).selectDealerInfo(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
        if (dealerInfo != null) {

            //Create dealer info model used later to update network settings
            mDataDealerInfo = new DataDealerInfo(dealerInfo.getId(), dealerInfo.getName(), dealerInfo.getApprovalCode(), dealerInfo.getGoogleAnalyticsId());

            //Add settings to update dealer info
            mDataDealerInfo.setAutoLogin(dealerInfo.getSettings().isAutoLogin());
            mDataDealerInfo.setAutoWaterMarking(dealerInfo.getSettings().isAutoWaterMarking());
            mDataDealerInfo.setVoiceRecording(dealerInfo.getSettings().isVoiceOverRecording());
            mDataDealerInfo.setEmailSignedForm(dealerInfo.getSettings().getEmailSignedForm());

            // Without network settings mDataDealerInfo is still built above, and it gets null
            // network settings below.
            DBDealerInfo.NetworkSettings databaseNetworkSettings = dealerInfo.getNetworkSettings();
            if (databaseNetworkSettings != null) {
                // Sign-in flags, user names, page and user ids and tokens are copied one by one
                // from the database model into a new data-layer object.
                networkSettings = new DataDealerInfo.NetworkSettings();
                networkSettings.setGoogleSignedIn(databaseNetworkSettings.isGoogleSignedIn());
                networkSettings.setFacebookSignedIn(databaseNetworkSettings.isFacebookSignedIn());
                networkSettings.setTwitterSignedIn(databaseNetworkSettings.isTwitterSignedIn());
                networkSettings.setGoogleUserName(databaseNetworkSettings.getGoogleUserName());
                networkSettings.setGoogleUserEmail(databaseNetworkSettings.getGoogleUserEmail());
                networkSettings.setFacebookUserName(databaseNetworkSettings.getFacebookUserName());
                networkSettings.setFacebookPageId(databaseNetworkSettings.getFacebookPageId());
                networkSettings.setFacebookAccessToken(databaseNetworkSettings.getFacebookAccessToken());
                networkSettings.setTwitterUserName(databaseNetworkSettings.getTwitterUserName());
                networkSettings.setTwitterUserId(databaseNetworkSettings.getTwitterUserId());
                networkSettings.setTwitterAccessToken(databaseNetworkSettings.getTwitterAccessToken());
                networkSettings.setTwitterSecretToken(databaseNetworkSettings.getTwitterSecretToken());
            }
            mDataDealerInfo.setNetworkSettings(networkSettings);
        }
        return networkSettings;
    }

    @Override
    public void updateDealerNetworkSettings(DataDealerInfo.NetworkSettings networkSettings,
                                            IUpdateDealerSettingsCallbacks callbacks) {

        Handler handler = new Handler();

        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            callbacks.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            // A null bundle gives an empty message; a bundle without the key gives
                            // null from getString, unlike the default text used in
                            // removeVideoForm.
                            String message = resultData != null ? resultData.getString("key.result.message") : "";
                            callbacks.onFail(message);
                            break;
                    }
                });

        // Mutates the shared mDataDealerInfo, which is null unless getDealerNetworkSettings found
        // a dealer row earlier, so that call must come first.
        mDataDealerInfo.setNetworkSettings(networkSettings);

        Intent intent = new Intent(mAppContext, UpdateDealerInfoService.class);
        intent.putExtra("key.dealer.info", mDataDealerInfo);
        intent.putExtra("key.is.settings.update", true);
        intent.putExtra("key.receiver", serviceResultReceiver);
        mAppContext.startService(intent);
    }

    @Override
    public DBVideoForm getVideoFormData(String videoFormId) {
        return DBHelper.getInstance(mAppContext).selectVideoForm(videoFormId);
    }

    @Override
    public void cacheVideoFormIdForView(String videoFormId) {
        PreferencesHelper.getInstance(mAppContext).setVideoFormIdForView(videoFormId);
    }

    @Override
    public void clearCachedVideoFormIdForView() {
        // Clearing stores an empty string rather than removing the value, so after this call the
        // cached id reads as "".
        PreferencesHelper.getInstance(mAppContext).setVideoFormIdForView("");
    }

    @Override
    public long getDeviceStorageFreeSpace() {
        return StorageHelper.get(mAppContext).getFreeSpaceInMB(mAppContext);
    }

    @Override
    public boolean isItNewVideoForm() {
        // Negates hasUnfinishedForm for the logged-in group: true only when that group has no
        // unfinished form.
        return !DBHelper.getInstance(mAppContext).hasUnfinishedForm(PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());
    }
}
