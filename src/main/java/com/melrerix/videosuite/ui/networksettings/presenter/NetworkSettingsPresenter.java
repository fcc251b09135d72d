/*
 * Manages YouTube sign-in and sign-out for the network settings screen and keeps a cached copy of
 * the dealer's network settings in step with what the interactor stores. Turning the switch on
 * starts the auth flow from the view's fragment. The returned token is checked by the interactor
 * for an existing channel, and on success it is saved with the channel name. A failure either
 * shows a warning dialog or launches a recovery intent, whose result re-enters onActivityResult
 * and repeats the channel check with the held token. Turning the switch off updates the view and
 * clears the stored login.
 */
package com.melrerix.videosuite.ui.networksettings.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.interactor.mainsettings.model.DealerInfo;
import com.melrerix.interactor.networksettings.INetworkSettingsInteractor;
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.guide.model.EventOnYoutubeSignedIn;
import com.melrerix.videosuite.ui.guide.view.GuideActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.utils.UiConstants;
import com.melrerix.youtubeauth.YoutubeAuthManager;

import org.greenrobot.eventbus.EventBus;

public class NetworkSettingsPresenter implements INetworkSettings.Presenter {

    private INetworkSettings.View mView;
    private INetworkSettingsInteractor mInteractor;
    private DealerInfo.NetworkSettings mNetworkSettings;
    private WaitDialog mWaitDialog;
    /**
     * Token from the last successful sign-in result; it is cleared when sign-in is cancelled or
     * fails, and the recovery path reuses it.
     */
    private String mYoutubeAccessToken;

    public NetworkSettingsPresenter(INetworkSettings.View view) {

        mView = view;
        mInteractor = new NetworkSettingsInteractor(App.getAppContext());

        // The view must already return its activity here, because the wait dialog is built on it.
        mWaitDialog = new WaitDialog(mView.getActivity(), R.style.AppTheme_AlertDialog);

        // Settings are read once here and re-read only in the interactor's save callbacks; onStart
        // and onUpdateUI just redraw this cached copy.
        mNetworkSettings = mInteractor.getDealerNetworkSettings();

    }

    @Override
    public void onStart() {
        updateView();
    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onYoutubeLoginChanged(final boolean isChecked) {

        Resources res = mView.getActivity().getResources();

        //Check online
        if (!RestApiClient.isDeviceOnline(mView.getActivity())) {
            // When offline, the method stops before touching the auth manager and returns false,
            // as every other path does.
            Toast.makeText(
                    mView.getActivity(),
                    res.getString(R.string.message_check_internet_connection),
                    Toast.LENGTH_SHORT)
                    .show();

            return false;
        }

        YoutubeAuthManager mYoutubeAuthManager = YoutubeAuthManager.getInstance(
                res.getString(R.string.google_api_client_id),
                res.getString(R.string.google_api_secret)
        );

        if (isChecked) {//Login
            // The outcome of this flow is handled in onActivityResult under REQUEST_CODE_SIGN_IN,
            // which reads the token extra.
            mYoutubeAuthManager.startSignIn(
                    mView.getFragment(),
                    R.style.AppTheme_NoActionBar,
                    R.string.app_bar_title_youtube_sign_in,
                    R.drawable.ic_close_24dp);

        } else {//Logout
            // The switch shows as off at once, before the interactor saves. Both save callbacks
            // re-read the settings, so the cache matches what was stored whether or not the save
            // worked.
            mView.setYoutubeLogin(false, "");
            mInteractor.setYoutubeLogin(false,
                    null,
                    null,
                    new INetworkSettingsInteractor.IUpdateDealerSettingsCallbacks() {
                        @Override
                        public void onSuccess() {
                            mNetworkSettings = mInteractor.getDealerNetworkSettings();
                        }

                        @Override
                        public void onFail(String message) {
                            mNetworkSettings = mInteractor.getDealerNetworkSettings();
                        }
                    });
        }


        // False is returned whether sign-in started or sign-out ran.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("dvs_debug", "NetworkSettingsPresenter.onActivityResult(): ");

        switch (requestCode) {

            // Result of a recovery intent launched by showErrorDialog; RESULT_OK repeats the
            // channel check with the token already held, and any other result is ignored.
            case UiConstants.CODE_REQUEST_YOUTUBE_AUTH_FAIL_RESOLUTION:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("dvs_debug", "NetworkSettingsPresenter.onActivityResult(): CODE_REQUEST_YOUTUBE_AUTH_FAIL_RESOLUTION RESULT OK!");


                    //NB Now user can wait authentication has been compete
                    mWaitDialog.show();

                    checkYoutubeChannelExists();
                }
                break;

            case YoutubeAuthManager.REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK without data or without the token extra does nothing further.
                    if (data != null && data.getExtras() != null && (data.getExtras().containsKey("key.result.token"))) {
                        mYoutubeAccessToken = data.getStringExtra("key.result.token");

                        Log.d(
                                "dvs_debug",
                                "NetworkSettingsPresenter.onActivityResult(): token received"
                        );

                        checkYoutubeChannelExists();
                    }
                } else {
                    // Any non-OK result drops the held token, so a later recovery retry has none.
                    // The toast shows "Cancelled" unless data came back, in which case it shows
                    // the data's error extra instead.
                    mYoutubeAccessToken = null;
                    String message = "Cancelled";

                    if (data != null) {
                        message = data.getStringExtra("key.result.error");
                    }

                    Toast.makeText(mView.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Only request code 1002 is handled. A first result of PERMISSION_GRANTED restarts
            // sign-in through onYoutubeLoginChanged(true); an empty or denied result shows the
            // account permission explanation.
            case 1002:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Request token
                    onYoutubeLoginChanged(true);
                } else {
                    //Show warning message
                    PermissionsHelper.showExplanationDialog(
                            mView.getActivity(),
                            R.string.message_need_device_accounts_permission
                    );
                }
                break;
        }

    }

    @Override
    public void onUpdateUI() {
        updateView();
    }

    private void updateView() {

        //Set Youtube login on/off
        if (mNetworkSettings != null) {
            // With no cached settings, the view keeps whatever login state it already shows.
            mView.setYoutubeLogin(
                    mNetworkSettings.isGoogleSignedIn(),
                    mNetworkSettings.getGoogleUserName()
            );
        }


    }


    private void showErrorDialog(String message, Intent recoveryIntent) {

        // Without a recovery intent, a warning dialog with a single OK button is shown; the
        // activity must be an AppCompatActivity for the cast below.
        if (recoveryIntent == null) {
            if (mView == null || mView.getActivity() == null) {
                return;
            }

            Resources res = mView.getActivity().getResources();

            //Info dialog model
            AlertDialogData dialogData = new AlertDialogData(
                    res.getString(R.string.dialog_title_warning),
                    message,
                    res.getString(R.string.button_ok),
                    null,
                    null
            );

            FragmentsHelper.showAlertDialog(
                    ((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                    dialogData);
        } else {
            // The recovery intent is started from the fragment with
            // CODE_REQUEST_YOUTUBE_AUTH_FAIL_RESOLUTION, so its result comes back under that code
            // and triggers another channel check.
            if (mView != null && mView.getActivity() != null) {

                //If there is recovery intent, try to start it
                mView.getFragment()
                        .startActivityForResult(
                                recoveryIntent,
                                UiConstants.CODE_REQUEST_YOUTUBE_AUTH_FAIL_RESOLUTION
                        );
            }
        }

    }

    private void checkYoutubeChannelExists() {

        // The wait dialog stays up until the interactor answers; each callback below hides it.
        mWaitDialog.show();

        mInteractor.checkYoutubeChannelExists(
                mYoutubeAccessToken,
                new INetworkSettingsInteractor.ICheckYoutubeAccessCallbacks() {

                    @Override
                    public void onSuccess(String channelName) {

                        // The switch shows the channel before the save finishes, and the dialog is
                        // hidden right after the save starts, not in the save callbacks.
                        mView.setYoutubeLogin(true, channelName);

                        mInteractor.setYoutubeLogin(
                                true,
                                mYoutubeAccessToken,
                                channelName,
                                new INetworkSettingsInteractor.IUpdateDealerSettingsCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        // Only a successful save refreshes the cache; a failed one
                                        // leaves the cache as it was and shows a warning.
                                        mNetworkSettings = mInteractor.getDealerNetworkSettings();
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        showErrorDialog(message, null);
                                    }
                                }
                        );

                        mWaitDialog.hide();

                        // The sign-in event is posted on the default EventBus only when
                        // GuideActivity hosts this screen.
                        if (mView.getActivity() instanceof GuideActivity) {
                            EventBus.getDefault().post(new EventOnYoutubeSignedIn());
                        }
                    }

                    @Override
                    public void onFail(String message, Intent recoveryIntent) {
                        mWaitDialog.hide();

                        // If the interactor supplies a recovery intent, this becomes a retry path;
                        // otherwise the message is shown in a dialog.
                        showErrorDialog(message, recoveryIntent);
                    }

                }
        );
    }
}
