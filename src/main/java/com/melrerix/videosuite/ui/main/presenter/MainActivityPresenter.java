/*
 * Starts video merge, upload and email jobs through the main interactor and reacts to their
 * outcomes, which arrive as local broadcasts from the main service while the view is started.
 * Upload and merge-and-upload first require a signed-in Google user; if there is none, the
 * requested action and form id are parked in fields and sign-in is launched, and onActivityResult
 * replays them once the token is checked and saved, or falls back to a plain merge if sign-in
 * fails. Service results refresh the video form list through EventBus and show errors as toasts,
 * alert dialogs, a sign-in event or a resolution activity whose success retries the upload.
 * onStartView registers two receivers that onStopView removes, so the two calls are meant to come
 * in pairs.
 */
package com.melrerix.videosuite.ui.main.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.service.MainService;
import com.melrerix.interactor.events.EventDoYoutubeSignIn;
import com.melrerix.interactor.events.RxEventBus;
import com.melrerix.interactor.main.BaseMainInteractor;
import com.melrerix.interactor.main.IBaseMainInteractor;
import com.melrerix.interactor.networksettings.INetworkSettingsInteractor;
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.networksettings.model.EventOnUpdateNetworkSettingsUI;
import com.melrerix.videosuite.ui.videoformslist.model.EventOnRefreshVideoFormsList;
import com.melrerix.youtubeauth.YoutubeAuthManager;

import org.greenrobot.eventbus.EventBus;

public class MainActivityPresenter implements IMainActivity.Presenter {

    /**
     * Pending actions remembered across Google sign-in; mActionCodeAfterSignIn holds one of these,
     * or -1 when nothing waits, which no switch below matches.
     */
    private static final int ACTION_CODE_MERGE_AND_UPLOAD_AFTER_SIGN_IN = 1;
    private static final int ACTION_CODE_UPLOAD_AFTER_SIGN_IN = 2;

    // activity request codes
    private static final int REQUEST_AUTHORIZATION = 1004;
    /**
     * Request codes matched in onActivityResult: REQUEST_AUTHORIZATION is the code showErrorDialog
     * uses to launch a resolution intent, and AUTHORIZATION_CODE is handled as the sign-in result,
     * carrying either a token or an error extra.
     */
    private static final int AUTHORIZATION_CODE = 9999;

    // permission request codes
    private static final int PERMISSION_RC_FOR_UPLOAD_VIDEO = 1002;
    /**
     * Request codes matched in onRequestPermissionsResult; each one resumes its own operation for
     * mVideoFormIdWaitingPermissions when the first permission is granted.
     */
    private static final int PERMISSION_RC_FOR_MERGE_AND_UPLOAD_VIDEO = 1003;

    // sign in result extras
    private static final String KEY_RESULT_EXTRA_TOKEN = "key.result.token";
    private static final String KEY_RESULT_EXTRA_ERROR = "key.result.error";

    // main service broadcast extras
    private static final String EXTRAS_KEY_COMMAND = "key.command";
    /**
     * Extras read from each main-service broadcast: the command being reported, its result code, a
     * message, an optional resolution intent and the video form id.
     */
    private static final String EXTRAS_KEY_OUTPUT_RESULT_CODE = "key.output.result.code";
    private static final String KEY_OUTPUT_RESULT_MESSAGE = "key.output.result.message";
    private static final String KEY_OUTPUT_RESULT_RESOLUTION_INTENT = "key.output.result.resolution.intent";
    private static final String KEY_VIDEOFORM_ID = "key.videoform.id";

    /**
     * Action of the second local broadcast; receiving it only triggers a refresh of the video form
     * list.
     */
    private static final String BROADCAST_ACTION_UPDATE_VIDEOS_LIST_UI = "UpdateVideosListUI";

    // main service commands
    private static final int COMMAND_UNDEFINED = 0;
    /**
     * Commands the service receiver dispatches on; COMMAND_UNDEFINED is the default when the extra
     * is missing and matches no case, so such broadcasts are ignored.
     */
    private static final int COMMAND_MERGE_VIDEO = 1001;
    private static final int COMMAND_UPLOAD_VIDEO = 1002;
    private static final int COMMAND_SEND_EMAIL = 1004;
    private static final int COMMAND_SEND_SMS = 1005;

    // main service result codes
    private static final int RESULT_UNDEFINED = -1;
    /**
     * RESULT_UNDEFINED is the default when the result code extra is missing; none of the result
     * handlers has a case for it, so they do nothing.
     */
    private static final int RESULT_FAIL = 0;
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_SKIPPED = 2;
    private static final int RESULT_FAIL_NO_INTERNET = 3;

    private IMainActivity.View mView;
    /**
     * Both interactors are built on the application context rather than on the view's activity.
     */
    private IBaseMainInteractor mInteractor;
    private INetworkSettingsInteractor mNetworkSettingsInteractor;

    /**
     * Set in registerBroadcastReceiver and nulled in unregisterBroadcastReceiver; the null value
     * tells unregister that there is nothing left to remove.
     */
    private BroadcastReceiver mMainServiceReceiver;

    private BroadcastReceiver mCheckYoutubeViewersReceiver;

    /**
     * The form id and action parked while sign-in is in progress; onActivityResult reads both to
     * replay the action or fall back to a plain merge.
     */
    private String mVideoFormIdWaitSignIn;
    private int mActionCodeAfterSignIn = -1;

    /**
     * Form id of a failed upload whose resolution intent was launched; a RESULT_OK under
     * REQUEST_AUTHORIZATION retries the upload for this id.
     */
    private String mVideoFormIdWaitingErrorResolution;
    /**
     * Form id to resume after a permission result; it is cleared after either permission code is
     * handled, whether the permission was granted or not.
     */
    private String mVideoFormIdWaitingPermissions;

    public MainActivityPresenter(IMainActivity.View view) {
        mView = view;
        mInteractor = new BaseMainInteractor(App.getAppContext());
        mNetworkSettingsInteractor = new NetworkSettingsInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {
        // Both receivers stay registered until onStopView.
        registerBroadcastReceiver();
        mInteractor.startUpdateYoutubeViewersCounter();
    }

    @Override
    public void onStopView() {
        unregisterBroadcastReceiver();
    }

    @Override
    public void onStartUploadVideo(String videoFormId) {

        // isGoogleUserAuthorized may start sign-in as a side effect; the action and form id are
        // parked here for onActivityResult to replay. A second call before the result arrives
        // overwrites the request that was parked earlier.
        if (!isGoogleUserAuthorized()) {
            mActionCodeAfterSignIn = ACTION_CODE_UPLOAD_AFTER_SIGN_IN;
            mVideoFormIdWaitSignIn = videoFormId;
            return;
        }

        // Already signed in, so any parked form id is dropped; a replay coming from
        // onActivityResult also ends here and clears it.
        mVideoFormIdWaitSignIn = null;

        startUploadVideo(videoFormId);
    }

    @Override
    public void onStartMergeVideos(String videoFormId) {
        // A merge on its own does not upload, so it skips the sign-in check.
        startMergeVideo(videoFormId);
    }

    @Override
    public void onStartMergeAndUploadVideos(String videoFormId) {

        if (!isGoogleUserAuthorized()) {
            mActionCodeAfterSignIn = ACTION_CODE_MERGE_AND_UPLOAD_AFTER_SIGN_IN;
            mVideoFormIdWaitSignIn = videoFormId;
            return;
        }

        mVideoFormIdWaitSignIn = null;

        startMergeAndUploadVideo(videoFormId);
    }

    @Override
    public void onStartSendEmail(String videoFormId) {
        // The email job goes straight to the interactor; its outcome comes back as
        // COMMAND_SEND_EMAIL through the service receiver.
        mInteractor.startSendEmail(videoFormId);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Starts as true; only the default branch returns false, for request codes this presenter
        // does not own.
        boolean isHandled = true;

        switch (requestCode) {
            // The resolution activity launched by showErrorDialog has returned; on success only
            // the upload is retried, using the form id saved in onUploadVideoResult, and other
            // result codes do nothing.
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("dvs_debug", "MainActivityPresenter.onActivityResult(): resultCode = " + resultCode + ", video for id = " + mVideoFormIdWaitingErrorResolution);

                    // Upload video again ONLY for upload video operation.
                    startUploadVideo(mVideoFormIdWaitingErrorResolution);
                }
                break;

            case AUTHORIZATION_CODE:
                // The wait dialog stays up for the two async steps below; each of their success
                // and failure callbacks hides it.
                mView.showWaitDialog();
                if (resultCode == Activity.RESULT_OK) {
                    // Only a result intent that carries the token extra moves on to the channel
                    // check.
                    if (data != null && data.getExtras().containsKey(KEY_RESULT_EXTRA_TOKEN)) {
                        final String token = data.getStringExtra(KEY_RESULT_EXTRA_TOKEN);

                        // Two chained async calls: first check that the token reaches a YouTube
                        // channel, then store the login state with the token and the channel name.
                        mNetworkSettingsInteractor.checkYoutubeChannelExists(token, new INetworkSettingsInteractor.ICheckYoutubeAccessCallbacks() {
                            @Override
                            public void onSuccess(String channelName) {
                                mNetworkSettingsInteractor.setYoutubeLogin(true, token, channelName, new INetworkSettingsInteractor.IUpdateDealerSettingsCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        mView.hideWaitDialog();

                                        // Tells subscribers of network settings events to refresh
                                        // their sign-in display.
                                        EventBus.getDefault().post(new EventOnUpdateNetworkSettingsUI());

                                        // The pending action is copied and reset before the
                                        // replay, because the replayed method parks it again if
                                        // sign-in is still missing. Example: a merge-and-upload
                                        // parked with form "A" replays as
                                        // onStartMergeAndUploadVideos("A"), which now passes
                                        // isGoogleUserAuthorized, clears the parked id and starts
                                        // the job.
                                        int actionCode = mActionCodeAfterSignIn;
                                        mActionCodeAfterSignIn = -1;
                                        switch (actionCode) {
                                            case ACTION_CODE_MERGE_AND_UPLOAD_AFTER_SIGN_IN:
                                                onStartMergeAndUploadVideos(mVideoFormIdWaitSignIn);
                                                break;

                                            case ACTION_CODE_UPLOAD_AFTER_SIGN_IN:
                                                onStartUploadVideo(mVideoFormIdWaitSignIn);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFail(String errMessage) {

                                        // When the view or its activity is gone, the callback
                                        // returns without touching the dialog or showing a toast.
                                        if (mView == null || mView.getActivity() == null)
                                            return;

                                        mView.hideWaitDialog();
                                        // Falls back to a fixed text when the interactor supplies
                                        // no message.
                                        Toast.makeText(mView.getActivity(), TextUtils.isEmpty(errMessage) ? "Sign In failed" : errMessage, Toast.LENGTH_SHORT).show();


                                    }
                                });
                            }

                            @Override
                            public void onFail(String errMessage, Intent resolutionIntent) {

                                if (mView == null || mView.getActivity() == null)
                                    return;

                                mView.hideWaitDialog();
                                Toast.makeText(mView.getActivity(), TextUtils.isEmpty(errMessage) ? "Sign In failed" : errMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    mView.hideWaitDialog();

                    // A result without data shows "Cancelled"; with data, the error extra is
                    // shown.
                    String errorMessage = data != null ? data.getStringExtra(KEY_RESULT_EXTRA_ERROR) : "Cancelled";

                    Toast.makeText(mView.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    //merge without upload if sign in was not completed
                    switch (mActionCodeAfterSignIn) {
                        // Only merge-and-upload has a fallback; a parked plain upload is dropped.
                        // Either way the pending state is reset below, so a later sign-in does not
                        // replay it.
                        case ACTION_CODE_MERGE_AND_UPLOAD_AFTER_SIGN_IN:
                            onStartMergeVideos(mVideoFormIdWaitSignIn);
                            break;
                    }
                    mActionCodeAfterSignIn = -1;
                    mVideoFormIdWaitSignIn = null;

                }
                break;

            default:
                isHandled = false;
                break;
        }


        return isHandled;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean isHandled = true;

        switch (requestCode) {
            case PERMISSION_RC_FOR_UPLOAD_VIDEO:

                // An empty grantResults array, as in a cancelled request, counts as denied and
                // shows the explanation dialog instead of resuming.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //resume upload
                    startUploadVideo(mVideoFormIdWaitingPermissions);
                } else {

                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_device_accounts_permission);

                }
                // Cleared in both outcomes, so a later result cannot resume a stale form.
                mVideoFormIdWaitingPermissions = null;
                break;

            case PERMISSION_RC_FOR_MERGE_AND_UPLOAD_VIDEO:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //resume merge and upload
                    startMergeAndUploadVideo(mVideoFormIdWaitingPermissions);
                } else {

                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_device_accounts_permission);

                }
                mVideoFormIdWaitingPermissions = null;
                break;

            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }


    private void startUploadVideo(String videoFormId) {
        mInteractor.startUploadVideo(videoFormId);

    }

    private void startMergeAndUploadVideo(String videoFormId) {
        mInteractor.startMergeAndUploadVideo(videoFormId);
    }

    private void startMergeVideo(String videoFormId) {
        mInteractor.startMergeVideo(videoFormId);
    }

    /**
     * Without a resolution intent, a message that contains the need-sign-in text gives a toast and
     * posts EventDoYoutubeSignIn on the Rx bus, and any other message gets an alert dialog. With a
     * resolution intent, the activity launches it under REQUEST_AUTHORIZATION so that
     * onActivityResult can retry the upload.
     */
    private void showErrorDialog(String errMessage, Intent resolutionIntent) {


        if (resolutionIntent == null) {

            if (mView == null || mView.getActivity() == null)
                return;

            Resources res = mView.getActivity().getResources();

            // A plain substring match against the localized resource text, so a message matches
            // only if it contains that text in the current locale.
            if (errMessage.contains(res.getString(R.string.message_need_sign_in))) {
                Toast.makeText(App.getAppContext(), errMessage, Toast.LENGTH_SHORT).show();
                RxEventBus.getInstance().setEvent(new EventDoYoutubeSignIn());
            } else {
                AlertDialogData data = new AlertDialogData(res.getString(R.string.dialog_title_error),
                        errMessage,
                        res.getString(R.string.button_ok),
                        null,
                        null
                );

                FragmentsHelper.showAlertDialog(mView.getFm(), data);
            }

        } else {
            if (mView != null && mView.getActivity() != null) {
                mView.getActivity().startActivityForResult(resolutionIntent, REQUEST_AUTHORIZATION);
            }
        }


    }


    private void registerBroadcastReceiver() {

        // Routes each service broadcast by its command extra to the matching result handler;
        // broadcasts with unknown commands are ignored.
        mMainServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int command = intent.getIntExtra(EXTRAS_KEY_COMMAND, COMMAND_UNDEFINED);
                int resultCode = intent.getIntExtra(EXTRAS_KEY_OUTPUT_RESULT_CODE, RESULT_UNDEFINED);

                switch (command) {
                    case COMMAND_UPLOAD_VIDEO:
                        onUploadVideoResult(resultCode, intent);
                        break;
                    case COMMAND_MERGE_VIDEO:
                        onMergeVideoResult(resultCode, intent);
                        break;
                    case COMMAND_SEND_EMAIL:
                        onEmailSendResult(resultCode, intent);
                        break;
                    case COMMAND_SEND_SMS:
                        onSMSSendResult(resultCode, intent);
                        break;
                }

            }
        };

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach it.
        IntentFilter intentFilter = new IntentFilter(MainService.BROADCAST_ACTION_FILTER);
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(mMainServiceReceiver, intentFilter);

        // Any broadcast with this action just refreshes the video form list; its extras are not
        // read.
        mCheckYoutubeViewersReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

            }
        };

        IntentFilter intentUpdateVideosListUIFilter = new IntentFilter(BROADCAST_ACTION_UPDATE_VIDEOS_LIST_UI);
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(mCheckYoutubeViewersReceiver, intentUpdateVideosListUIFilter);
    }

    /**
     * The null checks make a repeated call, or a call without an earlier registration, do nothing.
     */
    private void unregisterBroadcastReceiver() {
        if (mMainServiceReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(mMainServiceReceiver);
            mMainServiceReceiver = null;
        }

        if (mCheckYoutubeViewersReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(mCheckYoutubeViewersReceiver);
            mCheckYoutubeViewersReceiver = null;
        }
    }


    private void onUploadVideoResult(int resultCode, Intent intent) {
        Log.d("dvs_debug", "MainActivityPresenter.onUploadVideoResult(): result code - " + resultCode);

        // A missing message extra becomes an empty string, which the TextUtils.isEmpty checks
        // below treat as nothing to show.
        String resultMessage = intent.getExtras().getString(KEY_OUTPUT_RESULT_MESSAGE, "");

        switch (resultCode) {

            case RESULT_SUCCESS:
                //update adapter to show changes
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                break;

            case RESULT_SKIPPED:
                Log.d("dvs_debug", "MainActivityPresenter.onUploadVideoResult(): ");

                //update adapter to show changes
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());
                break;

            // A no-internet failure shows its message only as a toast, never as a dialog.
            case RESULT_FAIL_NO_INTERNET:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                if (!TextUtils.isEmpty(resultMessage))
                    Toast.makeText(mView.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
                break;

            case RESULT_FAIL:
                // The resolution intent is optional; the form id is saved only when one is
                // present, because only then can REQUEST_AUTHORIZATION retry this upload.
                Intent resolutionIntent = (Intent) intent.getExtras().get(KEY_OUTPUT_RESULT_RESOLUTION_INTENT);
                if (resolutionIntent != null) {
                    mVideoFormIdWaitingErrorResolution = intent.getExtras().getString(KEY_VIDEOFORM_ID);
                }

                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                // An IllegalStateException from showing the dialog or launching the resolution is
                // logged and otherwise dropped; the list refresh has already been posted above.
                try {
                    showErrorDialog(resultMessage, resolutionIntent);
                } catch (IllegalStateException ex) {
                    Log.e("dvs_error", "MainActivityPresenter.onFail: IllegalStateException - " + ex.getLocalizedMessage(), ex);
                }

                break;
        }

    }


    private void onMergeVideoResult(int resultCode, Intent intent) {
        String resultMessage = intent.getExtras().getString(KEY_OUTPUT_RESULT_MESSAGE, "");

        // Handled like an upload result, except that a failure never carries a resolution intent,
        // and a failure with an empty message only refreshes the list.
        switch (resultCode) {
            case RESULT_SUCCESS:
                //update adapter to show changes
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());
                break;

            case RESULT_SKIPPED:
                //update adapter to show changes
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());
                break;

            case RESULT_FAIL_NO_INTERNET:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                if (!TextUtils.isEmpty(resultMessage))
                    Toast.makeText(mView.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
                break;

            case RESULT_FAIL:
                //update adapter to show changes
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                if (!TextUtils.isEmpty(resultMessage)) {
                    showErrorDialog(resultMessage, null);
                }
                break;
        }

    }

    private void onEmailSendResult(int resultCode, Intent intent) {
        String resultMessage = intent.getExtras().getString(KEY_OUTPUT_RESULT_MESSAGE, "");

        // Only success and plain failure are handled; a skipped or no-internet result for email is
        // ignored.
        switch (resultCode) {
            case RESULT_SUCCESS:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());
                break;

            case RESULT_FAIL:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                if (!TextUtils.isEmpty(resultMessage)) {
                    showErrorDialog(resultMessage, null);
                }
                break;
        }
    }

    private void onSMSSendResult(int resultCode, Intent intent) {
        String resultMessage = intent.getExtras().getString(KEY_OUTPUT_RESULT_MESSAGE, "");

        // Handled the same way as email: only success and plain failure count, and other codes are
        // ignored.
        switch (resultCode) {
            case RESULT_SUCCESS:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());
                break;

            case RESULT_FAIL:
                EventBus.getDefault().post(new EventOnRefreshVideoFormsList());

                if (!TextUtils.isEmpty(resultMessage)) {
                    showErrorDialog(resultMessage, null);
                }
                break;

        }
    }

    /**
     * Returns true at once when the interactor reports a signed-in user. Otherwise it returns
     * false after a side effect: offline, a check-connection toast; online, YouTube sign-in is
     * started with this app's client id, secret, theme, title and close icon. Callers park their
     * action before returning so the sign-in result can replay it.
     */
    private boolean isGoogleUserAuthorized() {
        if (mInteractor.isGoogleUserSignedIn()) return true;

        Resources res = mView.getActivity().getResources();

        if (!RestApiClient.isDeviceOnline(mView.getActivity())) {
            Toast.makeText(mView.getActivity(),
                    res.getString(R.string.message_check_internet_connection),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            YoutubeAuthManager
                    .getInstance(res.getString(R.string.google_api_client_id),
                            res.getString(R.string.google_api_secret))
                    .startSignIn(mView.getActivity(),
                            R.style.AppTheme_NoActionBar,
                            R.string.app_bar_title_youtube_sign_in,
                            R.drawable.ic_close_24dp);


        }

        return false;
    }
}
