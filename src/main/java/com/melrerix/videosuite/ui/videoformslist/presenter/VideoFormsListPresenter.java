/*
 * Drives the video forms list screen. It reads forms through the list interactor, opens the form,
 * email composer and sign-in screens, and turns their results in onActivityResult into resumed
 * uploads, sticky send-email events or cache clean-up. An upload takes one of three routes:
 * dynamic feature modules for two form types, the email composer when email data is still missing,
 * or a sticky YouTube upload event. When no Google user is signed in, the form ID waits in
 * mVideoFormIdWaitSignIn until sign-in and the settings update succeed, and then the upload is
 * retried. onStartView subscribes to the Rx event bus and onStopView disposes that subscription,
 * so the two must be called in pairs.
 */
package com.melrerix.videosuite.ui.videoformslist.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.events.EventDoYoutubeSignIn;
import com.melrerix.interactor.events.EventRefreshVideoHistory;
import com.melrerix.interactor.events.RxEventBus;
import com.melrerix.interactor.networksettings.INetworkSettingsInteractor;
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videoformslist.IVideoFormsListInteractor;
import com.melrerix.interactor.videoformslist.VideoFormsListInteractor;
import com.melrerix.navigation.util.DymanicFeatureUtil;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.emailcomposer.view.EmailActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.networksettings.model.EventOnUpdateNetworkSettingsUI;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartSendEmail;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartUploadVideo;
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity;
import com.melrerix.videosuite.ui.videoform.view.dialog.VideoFormTypePickerDialog;
import com.melrerix.videosuite.utils.UiConstants;
import com.melrerix.youtubeauth.YoutubeAuthManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter (MVP) for Video Form List screen
 */
public class VideoFormsListPresenter implements IVideoFormsList.Presenter {

    /**
     * Source of the activity, fragment and fragment manager; the asynchronous callbacks check it
     * for null before use.
     */
    private IVideoFormsList.View mView;

    /**
     * Supplies the forms and the free-space check, and keeps the form ID that VideoFormActivity is
     * opened for.
     */
    private IVideoFormsListInteractor mInteractor;

    //RxJava subscriptions
    private CompositeDisposable mSubscriptions;
    /**
     * Created once in the constructor and shared by form removal and the YouTube channel check;
     * each of those paths hides it in every callback.
     */
    private WaitDialog mWaitDialog;

    /**
     * ID of the form whose upload is waiting for YouTube sign-in; null means nothing is pending.
     */
    private String mVideoFormIdWaitSignIn;
    private INetworkSettingsInteractor mNetworkInteractor;

    /**
     * The view's activity must already exist here, because the wait dialog is built from it.
     */
    public VideoFormsListPresenter(IVideoFormsList.View view) {
        mView = view;
        mInteractor = new VideoFormsListInteractor(App.getAppContext());
        mNetworkInteractor = new NetworkSettingsInteractor(App.getAppContext());
        mWaitDialog = new WaitDialog(mView.getActivity(), R.style.AppTheme_AlertDialog);
    }

    @Override
    public void onStartView() {
        Log.d("dvs_debug", "VideoFormsListPresenter.onStartView(): ");
        // Each start refreshes the list, scrolled to the last row, and subscribes again; the
        // subscription made here is released in onStopView.
        mView.updateList(true);
        registerRxEvents();
    }

    @Override
    public void onStopView() {
        unregisterRxEvents();
    }

    @Override
    public ArrayList<VideoForm> getVideoFormsList() {
        return mInteractor.getVideoFormsList();
    }

    @Override
    public void onListItemClick(VideoForm videoForm) {
        // No extras go into the intent; the form ID reaches the form screen only through the
        // interactor cache, which is cleared when CODE_REQUEST_VIEW_VIDEO_FORM comes back.
        if (videoForm == null) return;

        //cache video form ID
        mInteractor.cacheVideoFormIdForView(videoForm.getFormId());

        Activity activity = mView.getActivity();
        Intent createViewIntent = new Intent(activity, VideoFormActivity.class);
        mView.getFragment().startActivityForResult(createViewIntent, UiConstants.CODE_REQUEST_VIEW_VIDEO_FORM);
    }

    @Override
    public void onRemoveVideoForm(final VideoForm videoForm) {
        // This only asks for confirmation; removeVideoForm runs only on the positive button, and
        // cancel leaves the form untouched.
        Resources resources = mView.getActivity().getResources();
        AlertDialogData dialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_video_remove),
                resources.getString(R.string.message_confirm_videoform_removing),
                resources.getString(R.string.button_ok),
                resources.getString(R.string.button_cancel),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        removeVideoForm(videoForm);
                    }
                });
        FragmentsHelper.showAlertDialog(mView.getFm(), dialogData);

    }

    @Override
    public void onResendEmail(String videoFormId) {
        // The composer's OK result comes back with this request code and makes onActivityResult
        // post EventOnStartSendEmail.
        onOpenEmailComposer(videoFormId, UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_RESEND_EMAIL);
    }

    @Override
    public void onMergeVideo(String videoFormId) {
        // A plain post reaches only subscribers registered at this moment, unlike the sticky
        // upload and send-email events.
        EventBus.getDefault().post(new EventOnStartMergeVideo(videoFormId));
    }

    @Override
    public void onUploadVideo(String videoFormId) {
        VideoForm videoForm = mInteractor.getVideoFormData(videoFormId);
        // videoFormId must resolve to a stored form, since its type is read at once.
        int videoFormTypeId = videoForm.getFormType().getId();

        //Form types 1 and 2 are uploaded via dynamic features
        if (videoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND
                || videoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU) {
            // The same bundle goes to both feature calls, and this route skips the email composer
            // and the YouTube sign-in.
            Bundle bundle = new Bundle();
            bundle.putString("key.videoform.uuid", videoFormId);

            DymanicFeatureUtil dymanicFeatureUtil = new DymanicFeatureUtil(mView.getActivity());
            dymanicFeatureUtil.featureVideoUpload(bundle);
            dymanicFeatureUtil.featureCreateLandingPage(bundle);

            return;
        }


        //If customer has email but there is no email data yet, then we open email composer
        if (videoForm.getEmailData() == null && videoForm.isCustomerHasEmail()) {
            //open email composer
            onOpenEmailComposer(videoForm.getFormId(), UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD);
            // The composer's OK result calls this method again with the returned ID, so the form
            // goes through these checks a second time.
            return;
        }


        //Youtube sign in
        mVideoFormIdWaitSignIn = videoFormId;
        if (!isGoogleUserAuthorized()) return;
        // Already signed in: nothing is left pending, and the sticky post keeps the event for a
        // subscriber that registers after it.
        mVideoFormIdWaitSignIn = null;
        //launch youtube video upload
        EventBus.getDefault().postSticky(new EventOnStartUploadVideo(videoFormId));
    }

    @Override
    public void onShareVideo(String videoFormId) {
        VideoForm videoForm = mInteractor.getVideoFormData(videoFormId);
        // A form with no merged video, or one with an empty URL, does nothing, with no message.
        String videoUrl = "";
        if (videoForm.getMergedVideo() != null)
            videoUrl = videoForm.getMergedVideo().getYoutubeVideoUrl();

        if (!TextUtils.isEmpty(videoUrl))
            mView.shareVideoUrl(videoUrl);
    }

    @Override
    public void onAddNewVideo() {
        // The space check comes first; the dialog message is the resource string with
        // ENOUGH_STORAGE_SPACE_IN_MB substituted.
        if (!mInteractor.isEnoughSpace()) {
            new AlertDialog.Builder(mView.getActivity(),
                    R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_not_enough_space)
                    .setMessage(String.format(
                            mView.getActivity()
                                    .getResources()
                                    .getString(R.string.message_not_enough_space),
                            UiConstants.ENOUGH_STORAGE_SPACE_IN_MB))
                    .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
            return;
        }

        //clear cache video form ID
        mInteractor.clearCachedVideoFormIdForView();

        //check storage permissions
        if (!PermissionsHelper.isStoragePermissionGranted(mView.getActivity())) {
            // When the permission is granted, onRequestPermissionsResult calls onAddNewVideo again
            // from the top, so the space check and the cache clearing run again.
            PermissionsHelper.requestStoragePermission(mView.getFragment(),
                    UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            return;
        }


        // Both branches open VideoFormActivity with startActivity, not for result, so no result
        // for them reaches onActivityResult.
        if (mInteractor.isItNewVideoForm()) {
            //choose new video type
            chooseVideoFormType();
        } else {
            //otherwise go to video form screen
            Activity activity = mView.getActivity();
            Intent createViewIntent = new Intent(activity, VideoFormActivity.class);
            activity.startActivity(createViewIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. An empty grantResults array counts as a denial
        // and shows the explanation dialog.
        switch (requestCode) {
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onAddNewVideo();
                } else {
                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_storage_permission);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Four request codes are handled and results for any other code are ignored.
        switch (requestCode) {
            //email composer opened before uploading
            case UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD:
                // A result other than OK, such as the user backing out, ends silently.
                if (resultCode == Activity.RESULT_OK) {
                    // The ID is read from the same "key.videoform.id" extra that
                    // onOpenEmailComposer puts into the intent; missing data or an empty value
                    // shows the error toast.
                    String videoFormId = "";
                    if (data != null)
                        videoFormId = data.getStringExtra("key.videoform.id");
                    if (!TextUtils.isEmpty(videoFormId)) {

                        //start uploading video to youtube:
                        onUploadVideo(videoFormId);

                    } else {
                        Toast.makeText(mView.getActivity(), "Error. Video form ID is empty", Toast.LENGTH_SHORT).show();
                    }
                } //end if requestCode is Activity.RESULT_OK
                break;

            //video form view
            case UiConstants.CODE_REQUEST_VIEW_VIDEO_FORM:
                //Clear cached video form ID:
                mInteractor.clearCachedVideoFormIdForView();
                // The cache is cleared whatever the result code, pairing with the caching in
                // onListItemClick.
                break;

            //email composer for resending email
            case UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_RESEND_EMAIL: {
                if (resultCode == Activity.RESULT_OK) {
                    String videoFormId = "";
                    if (data != null)
                        videoFormId = data.getStringExtra("key.videoform.id");
                    if (!TextUtils.isEmpty(videoFormId)) {

                        //start sending email:
                        EventBus.getDefault().postSticky(new EventOnStartSendEmail(videoFormId));

                    } else {
                        Toast.makeText(mView.getActivity(), "Error. Video form ID is empty", Toast.LENGTH_SHORT).show();
                    }
                } //end if requestCode is Activity.RESULT_OK
                break;
            }


            //Youtube sign in result
            case YoutubeAuthManager.REQUEST_CODE_SIGN_IN:

                //if authorization is successful
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result without the token extra does nothing further, and the wait
                    // dialog is not shown.
                    if (data != null && data.getExtras().containsKey("key.result.token")) {
                        final String token = data.getStringExtra("key.result.token");


                        //check Youtube user

                        mWaitDialog.show();
                        mNetworkInteractor.checkYoutubeChannelExists(
                                token,
                                new INetworkSettingsInteractor.ICheckYoutubeAccessCallbacks() {
                                    @Override
                                    public void onSuccess(String channelName) {
                                        //if it is ok:

                                        mNetworkInteractor.setYoutubeLogin(true, token, channelName,
                                                new INetworkSettingsInteractor.IUpdateDealerSettingsCallbacks() {
                                                    @Override
                                                    public void onSuccess() {

                                                        mWaitDialog.hide();
                                                        // Resumes the upload that was waiting for sign-in, if any.
                                                        String pendingVideoFormId = mVideoFormIdWaitSignIn;
                                                        mVideoFormIdWaitSignIn = null;
                                                        // These callbacks can arrive after the screen is
                                                        // gone, so the resumed upload needs a live view and
                                                        // activity.
                                                        if (pendingVideoFormId != null && mView != null && mView.getActivity() != null)
                                                            onUploadVideo(pendingVideoFormId);

                                                        //update events and UI:
                                                        EventBus.getDefault().post(new EventOnUpdateNetworkSettingsUI());
                                                    }

                                                    @Override
                                                    public void onFail(String errMessage) {
                                                        mWaitDialog.hide();

                                                        // The dialog is hidden first so it never stays up,
                                                        // even when the view has gone.
                                                        if (mView == null || mView.getActivity() == null)
                                                            return;

                                                        Toast.makeText(mView.getActivity(), "Sign In failed", Toast.LENGTH_SHORT).show();

                                                        //Update videos list
                                                        mView.updateList(false);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFail(String errMessage, Intent resolutionIntent) {
                                        mWaitDialog.hide();

                                        if (mView == null || mView.getActivity() == null)
                                            return;

                                        // The message from the channel check is shown when it is
                                        // non-empty; otherwise the generic text is used.
                                        Toast.makeText(mView.getActivity(), TextUtils.isEmpty(errMessage)?"Sign In failed":errMessage, Toast.LENGTH_SHORT).show();

                                        //Update videos list
                                        mView.updateList(false);
                                    }
                                });
                    }

                } else {
                    //if authorization is cancelled or failed
                    mWaitDialog.hide();

                    // "Cancelled" is shown only when no data came back; otherwise the toast shows
                    // the error extra.
                    String errMessage = "Cancelled";
                    if (data != null)
                        errMessage = data.getStringExtra("key.result.error");

                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }



                break;
        }
    }


    private void removeVideoForm(final VideoForm videoForm) {
        // The dialog is hidden in both callbacks. On success the row leaves the list only if the
        // view is still attached; on failure the interactor's message is shown in an error dialog.
        mWaitDialog.show();
        mInteractor.removeVideoForm(
                videoForm,
                new IVideoFormsListInteractor.IRemoveVideoFormCallbacks() {
                    @Override
                    public void onSuccess() {
                        if (mView != null)
                            mView.removeListItem(videoForm);
                        mWaitDialog.hide();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mWaitDialog.hide();
                        showErrorDialog(errMessage);
                    }
                });
    }

    private void showErrorDialog(String message) {
        // Returns silently when the screen is gone. The dialog has only an OK button and no
        // listener.
        if (mView == null || mView.getActivity() == null) return;

        Resources resources = mView.getActivity().getResources();
        AlertDialogData dialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_error), message,
                resources.getString(R.string.button_ok),
                null, null);
        FragmentsHelper.showAlertDialog(
                mView.getFm(),
                dialogData);
    }

    /**
     * Returns true only for a signed-in user. Otherwise it returns false whether offline (shows a
     * toast) or online (starts sign-in), and the caller stops; the sign-in result arrives in
     * onActivityResult under REQUEST_CODE_SIGN_IN.
     */
    private boolean isGoogleUserAuthorized() {
        //if Google user is signed in:
        if (mInteractor.isGoogleUserSignedIn()) return true;

        Resources resources = mView.getActivity().getResources();
        //show message if offline, otherwise sign in
        if (!RestApiClient.isDeviceOnline(mView.getActivity())) {
            Toast.makeText(mView.getActivity(), resources.getString(R.string.message_check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            signInToYoutube();
        }
        return false;
    }


    private void onOpenEmailComposer(String videoFormId, int requestCode) {
        // EmailActivity is told to open its composer fragment. Started through the fragment, the
        // result comes back with the given request code, and the handlers there read the ID back
        // from the same extra key.
        Intent emailIntent = new Intent(mView.getActivity(), EmailActivity.class);
        emailIntent.putExtra("key.launch.fragment", EmailActivity.EXTRA_CODE_LAUNCH_FRAGMENT_EMAIL_COMPOSER);
        emailIntent.putExtra("key.videoform.id", videoFormId);
        mView.getFragment().startActivityForResult(emailIntent, requestCode);
    }


    private void chooseVideoFormType() {
        // The walk-around type's name is passed to the picker as the initial choice.
        DBVideoFormType defaultVideoFormType = new DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND);

        FragmentsHelper.showFormTypePickerDialog(
                mView.getFm(),
                defaultVideoFormType.getName(),
                new VideoFormTypePickerDialog.CallbacksAdapter() {
                    @Override
                    public void onChooseItem(VideoFormType videoFormType) {
                        //save registration form type
                        PreferencesHelper
                                .getInstance(App.getAppContext())
                                .setNewVideoTypeId(videoFormType.getId());

                        //and go to new video screen
                        Activity activity = mView.getActivity();
                        Intent createViewIntent = new Intent(activity, VideoFormActivity.class);
                        activity.startActivity(createViewIntent);
                    }
                });
    }

    private void signInToYoutube() {
        // The YouTube client ID and secret come from string resources; the sign-in result is
        // handled in onActivityResult under YoutubeAuthManager.REQUEST_CODE_SIGN_IN.
        if (mView == null) return;

        Resources resources = mView.getActivity().getResources();
        YoutubeAuthManager youtubeAuthManager = YoutubeAuthManager
                .getInstance(
                        resources.getString(R.string.google_api_client_id),
                        resources.getString(R.string.google_api_secret)
                );
        youtubeAuthManager.startSignIn(
                mView.getFragment(), // Activity or fragment instance
                R.style.AppTheme_NoActionBar, // Theme
                R.string.app_bar_title_youtube_sign_in, // Sign in screen title
                R.drawable.ic_close_24dp // Icon for close button
        );
    }

    /*
     * Register events from RxBus
     */
    private void registerRxEvents() {
        // A new composite is needed on the first start and after each stop, because a disposed
        // CompositeDisposable disposes anything added to it right away.
        if (mSubscriptions == null || mSubscriptions.isDisposed())
            mSubscriptions = new CompositeDisposable();

        // doOnSubscribe puts the upstream disposable into the composite so unregisterRxEvents can
        // cancel it. observeOn moves delivery to the main thread, since both handlers touch the
        // UI.
        RxEventBus.getInstance()
                .getEvents()
                .doOnSubscribe(disposable -> mSubscriptions.add(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxEventBus.Observer<Object>() {
                    @Override
                    public void onNext(Object event) {

                        // Only two event types are handled and the rest are ignored. A sign-in
                        // started by EventDoYoutubeSignIn resumes an upload only if one is already
                        // waiting in mVideoFormIdWaitSignIn.
                        if (mView == null) return;

                        if (event instanceof EventDoYoutubeSignIn) {
                            signInToYoutube();
                        } else if (event instanceof EventRefreshVideoHistory) {

                            //update video list
                            mView.updateList(false);

                        }

                    } //end onNext()
                });
    }

    private void unregisterRxEvents() {
        // Disposes only once; the next registerRxEvents sees the disposed composite and replaces
        // it.
        if (mSubscriptions != null && !mSubscriptions.isDisposed())
            mSubscriptions.dispose();
    }
}
