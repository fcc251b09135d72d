/*
 * Runs the flow for making a vehicle video. On creation it switches the current video form to the
 * walk-around type. The user then picks a source (inventory, gallery or camera), and each source
 * opens a screen for its result. onActivityResult, which the view must forward, chains the later
 * screens: clips from the camera or gallery are saved as temp videos, then come vehicle
 * information, the choice of sender or recipient, and the video maker, and finally congratulations
 * or a YouTube sign-in. mType remembers the requested source so that it can be retried once
 * permissions are granted.
 */
package com.melrerix.videosuite.ui.choosevehiclevideo.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.melrerix.commons.helpers.BasePermissionsHelper;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.networksettings.INetworkSettingsInteractor;
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.chooserecipient.view.ChooseRecipientActivity;
import com.melrerix.videosuite.ui.choosesender.view.ChooseSenderActivity;
import com.melrerix.videosuite.ui.congratulation.view.CongratulationActivity;
import com.melrerix.videosuite.ui.downloadprogress.view.DownloadProgressActivity;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.vehicleinformation.view.VehicleInformationActivity;
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity;
import com.melrerix.videosuite.ui.videoinventory.view.InventoryListActivity;
import com.melrerix.videosuite.ui.videomaker.view.VideoMakerActivity;
import com.melrerix.videosuite.utils.UiConstants;
import com.melrerix.youtubeauth.YoutubeAuthManager;

import java.io.File;
import java.util.ArrayList;

public class ChooseVehicleVideoPresenter implements IChooseVehicleVideo.Presenter {

    /**
     * Source codes stored in mType; they are only compared for equality in
     * onRequestPermissionsResult.
     */
    private static final int FROM_INVENTORY = 0;
    private static final int FROM_GALLERY = 1;
    private static final int FROM_CAMERA = 2;

    private IChooseVehicleVideo.View mView;
    private IVideoFormInteractor mInteractor;

    /**
     * -1 means no source has been requested yet, and a permission result then retries nothing.
     */
    private int mType = -1;

    private String mFileUrl;

    /**
     * Loaded once in the constructor; its form id labels every temp video inserted from the camera
     * or gallery.
     */
    private VideoForm mVideoForm;
    private ArrayList<VideoFormType> mTypesList;
    private ArrayList<TempVideo> mTempVideos;

    private INetworkSettingsInteractor mNetworkSettingsInteractor;

    public ChooseVehicleVideoPresenter(IChooseVehicleVideo.View view) {
        mView = view;
        mInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mNetworkSettingsInteractor = new NetworkSettingsInteractor(App.getAppContext());

        // The types list and the form are read once here and reused for the presenter's lifetime.
        mTypesList = mInteractor.getVideoFormTypesList();
        mVideoForm = mInteractor.getVideoFormData();


        //Walking around mType:
        //pick the walk-around type (id 1), store its id in preferences and save it to the form
        for (VideoFormType type : mTypesList) {
            if (type.getId() == DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND) {
                PreferencesHelper.getInstance(App.getAppContext())
                        .setNewVideoTypeId(type.getId());

                // The form object is changed in place and then saved; SMS notification is switched
                // on together with the type.
                mVideoForm.setFormType(type);
                mVideoForm.setSmsNotifyON(true);
                // The save result is only logged, so a failure does not stop the screen, and the
                // form object keeps the new type either way.
                mInteractor.updateFormData(mVideoForm, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        Log.d("dvs_debug", "onSuccess: updated form to walk around mType");
                    }

                    @Override
                    public void onFail(String errMessage) {
                        Log.d("dvs_debug", "onFail: failed to update form to walk around mType");
                    }
                });
                // Stops at the first matching type; if none matches, neither the preference nor
                // the form is changed.
                break;
            }
        }

    }

    @Override
    public void getVideoFromGallery() {
        // mType is set before the permission check so that a later grant knows which source to
        // retry.
        mType = FROM_GALLERY;
        // Without permissions nothing opens now; the launch is repeated from
        // onRequestPermissionsResult once the user grants them.
        if (isRequiredPermsGranted()) {
            Intent galleryIntent = new Intent(mView.getActivity(), MediaGalleryActivity.class);
            // This extra tells the gallery screen which content to show.
            galleryIntent.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_VIDEO);
            mView.getActivity().startActivityForResult(galleryIntent, UiConstants.CODE_REQUEST_VIDEO_GALLERY);
        }
    }

    @Override
    public void getVideoFromInventory() {
        mType = FROM_INVENTORY;
        if (isRequiredPermsGranted()) {
            Intent inventoryIntent = new Intent(mView.getActivity(), InventoryListActivity.class);
            mView.getActivity().startActivityForResult(inventoryIntent, UiConstants.CODE_REQUEST_INVENTORY_LIST);
        }
    }

    @Override
    public void getVideoFromCamera() {
        mType = FROM_CAMERA;
        if (isRequiredPermsGranted()) {
            // A new temp file is created first and its path is sent to the camera; the result is
            // read back under the same extra key. If no file can be created, nothing happens and
            // the user gets no message.
            File file = VideoFormInteractor
                    .getInstance(App.getAppContext())
                    .createNewTempVideoFile();
            if (file != null) {
                Intent intent = new Intent(mView.getActivity(), VideoCameraActivity.class);
                intent.putExtra("key.captured.video.file.url", file.getAbsolutePath());
                mView.getActivity().startActivityForResult(intent, UiConstants.CODE_REQUEST_VIDEO_CAMERA);
            }
        }
    }

    private boolean isRequiredPermsGranted() {
        boolean result = false;
        // All three permissions are needed. If any one is missing, all three are requested again,
        // and the answer arrives asynchronously in onRequestPermissionsResult under
        // CODE_REQUEST_CREATE_VIDEO_PERMISSION.
        if (PermissionsHelper.isStoragePermissionGranted(mView.getActivity())
                && PermissionsHelper.isCameraPermissionGranted(mView.getActivity())
                && PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity())) {
            result = true;
        } else {
            ActivityCompat.requestPermissions(
                    mView.getActivity(),
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                    },
                    UiConstants.CODE_REQUEST_CREATE_VIDEO_PERMISSION

            );
        }
        return result;
    }

    /**
     * Returns true for every request code handled here, even when the result was cancelled, and
     * false otherwise so that the caller can deal with other codes.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            //video from inventory
            case UiConstants.CODE_REQUEST_INVENTORY_LIST:
                // Inventory path: the next step is choosing a sender or recipient, whose result
                // comes back under the AFTER_VIDEO_DOWNLOADING code.
                if (resultCode == Activity.RESULT_OK)
                    gotoChooseSenderOrRecipient(UiConstants.CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_DOWNLOADING);
                return true;

            //video from camera
            case UiConstants.CODE_REQUEST_VIDEO_CAMERA:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mFileUrl = data.getExtras().getString("key.captured.video.file.url");
                    // An empty path stops the flow without saving anything.
                    if (TextUtils.isEmpty(mFileUrl)) return true;

                    mTempVideos = new ArrayList<>();
                    mTempVideos.add(new TempVideo(mFileUrl));

                    insertTempVideosForVideoMaker(mTempVideos);
                }
                return true;

            //video from gallery
            case UiConstants.CODE_REQUEST_VIDEO_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> selectedFileUrls = data.getExtras().getStringArrayList("key.selected.file.urls");
                    if (selectedFileUrls != null && !selectedFileUrls.isEmpty()) {
                        // The toast is shown before the insert starts.
                        Toast.makeText(mView.getActivity(), "Video copying... Please, wait.", Toast.LENGTH_SHORT).show();

                        mTempVideos = new ArrayList<>();
                        // Each selected URL becomes one TempVideo, kept in the order of the
                        // returned list.
                        for (String url : selectedFileUrls)
                            mTempVideos.add(new TempVideo(url));
                        insertTempVideosForVideoMaker(mTempVideos);
                    }
                }
                return true;

            //sender chosen after inventory
            case UiConstants.CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_DOWNLOADING:
                if (resultCode == Activity.RESULT_OK) {
                    // If the inventory download is still running, the progress screen is shown,
                    // and its OK result starts the maker; otherwise the downloaded video is queued
                    // right away.
                    if (mInteractor.isInventoryVideoDownloadInProgress()) {
                        //Waiting for finish video downloading
                        Intent dProgressIntent = new Intent(mView.getActivity(), DownloadProgressActivity.class);
                        mView.getActivity().startActivityForResult(dProgressIntent, UiConstants.CODE_REQUEST_INVENTORY_DOWNLOAD_PROGRESS);
                    } else insertInventoryVideosForVideoMaker();

                }
                return true;

            //recipient chosen after inventory
            case UiConstants.CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_ADDING:
                // Camera and gallery path: on OK the maker starts. On cancel the user goes back to
                // vehicle information, whose OK leads to the sender or recipient choice again, so
                // the two screens repeat until a recipient is confirmed.
                if (resultCode == Activity.RESULT_OK)
                    startVideoMaker();
                else {
                    Intent vehicleInformationIntent = new Intent(mView.getActivity(), VehicleInformationActivity.class);
                    mView.getActivity().startActivityForResult(vehicleInformationIntent, UiConstants.CODE_REQUEST_VEHICLE_INFO);
                }
                return true;

            //download progress finished
            case UiConstants.CODE_REQUEST_INVENTORY_DOWNLOAD_PROGRESS:
                if (resultCode == Activity.RESULT_OK)
                    startVideoMaker();
                return true;

            //vehicle information filled in
            case UiConstants.CODE_REQUEST_VEHICLE_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    gotoChooseSenderOrRecipient(UiConstants.CODE_REQUEST_CHOOSE_VIDEO_RECIPIENT_AFTER_VIDEO_ADDING);
                }
                return true;

            //video maker finished
            case UiConstants.CODE_REQUEST_VIDEO_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    // If the user is already logged in to YouTube, the congratulations screen
                    // opens and this screen closes. Otherwise a sign-in starts, and its result
                    // returns under REQUEST_CODE_SIGN_IN.
                    if (mInteractor.isUserLoggedInToYoutube()) {
                        Intent congratulationIntent = new Intent(mView.getActivity(), CongratulationActivity.class);
                        mView.getActivity().startActivity(congratulationIntent);
                        mView.getActivity().finish();
                    } else { //sign in. Just in case.
                        final Resources resources = mView.getActivity().getResources();
                        YoutubeAuthManager.getInstance(
                                resources.getString(R.string.google_api_client_id),
                                resources.getString(R.string.google_api_secret))
                                .startSignIn(
                                        mView.getActivity(),
                                        R.style.AppTheme_NoActionBar,
                                        R.string.app_bar_title_youtube_sign_in,
                                        R.drawable.ic_close_24dp
                                );
                    }
                }
                return true;

            //Youtube Sign In/Up result:
            case YoutubeAuthManager.REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK) {
                    // The token is first checked for an existing channel and then saved with that
                    // channel id. Congratulations opens only after both steps succeed; a failure
                    // at either step shows a toast and keeps the user here.
                    if (data != null && data.getExtras().containsKey("key.result.token")) {
                        final String youtubeAccessToken = data.getStringExtra("key.result.token");

                        mNetworkSettingsInteractor.checkYoutubeChannelExists(youtubeAccessToken, new INetworkSettingsInteractor.ICheckYoutubeAccessCallbacks() {
                            @Override
                            public void onSuccess(String channelId) {

                                mNetworkSettingsInteractor.setYoutubeLogin(true, youtubeAccessToken, channelId, new INetworkSettingsInteractor.IUpdateDealerSettingsCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        Intent congratulationIntent = new Intent(mView.getActivity(), CongratulationActivity.class);
                                        mView.getActivity().startActivity(congratulationIntent);
                                        mView.getActivity().finish();
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_LONG).show();
                                    }
                                });

                            }

                            @Override
                            public void onFail(String errMessage, Intent youtubeAuthIntent) {
                                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // When no data is returned, the message shown is "Cancelled".
                    String error = data != null ? data.getStringExtra("key.result.error") : "Cancelled";
                    Toast.makeText(mView.getActivity(), error, Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * With exactly one seller contact the sender step is skipped: for example, a size of 1 opens
     * the recipient screen, while 0 or 3 opens the sender screen. The given request code is
     * reused, so the answer is routed back to the caller's case. The sender screen returns OK only
     * after its own recipient step succeeds.
     */
    private void gotoChooseSenderOrRecipient(int requestCode) {

        Intent destinationIntent; //decide where to go (sender or recipient)

        if (mInteractor.getSellersContactList().size() == 1)
            destinationIntent = new Intent(mView.getActivity(), ChooseRecipientActivity.class);
        else
            destinationIntent = new Intent(mView.getActivity(), ChooseSenderActivity.class);
        mView.getActivity().startActivityForResult(destinationIntent, requestCode);
    }

    @Override
    public void onStartView() {

    }

    @Override
    public void onStopView() {

    }

    /**
     * Shows a wait dialog and stores the clips under the current form id. On success the dialog
     * closes and vehicle information opens. On failure the dialog closes and a toast is shown. The
     * null checks cover a view that is gone when the callback arrives.
     */
    private void insertTempVideosForVideoMaker(ArrayList<TempVideo> tempVideos) {

        if (mView != null) mView.showWaitDialog("Video saving...");

        mInteractor.insertTempVideoForVideoMaker(tempVideos, mVideoForm.getFormId(), new IVideoFormInteractor.IInsertTempVideoCallbacks() {
            @Override
            public void onSuccess() {
                if (mView != null)
                    mView.hideWaitDialog();

                if (mView != null && mView.getActivity() != null) {
                    //start to fill in vehicle information
                    Intent vehicleInfoIntent = new Intent(mView.getActivity(), VehicleInformationActivity.class);
                    mView.getActivity().startActivityForResult(vehicleInfoIntent, UiConstants.CODE_REQUEST_VEHICLE_INFO);
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null)
                    mView.hideWaitDialog();

                if (mView != null && mView.getActivity() != null)
                    Toast.makeText(mView.getActivity(), "Cannot edit this video", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void insertInventoryVideosForVideoMaker() {
        // The form is read again here instead of using mVideoForm, so it picks up data stored
        // after this presenter was created.
        VideoForm videoForm = mInteractor.getVideoFormData();
        // When a local inventory file exists, it is queued as a temp video and the maker starts on
        // success. A failure is logged and shown in a toast, and the user stays on this screen. With no local
        // file, the maker opens directly.
        if(!TextUtils.isEmpty(videoForm.getVehicleLocalVideoUrl())){
            ArrayList<TempVideo> tmp = new ArrayList<>();
            tmp.add(new TempVideo(videoForm.getVehicleLocalVideoUrl()));
            mInteractor.insertTempVideoForVideoMaker(tmp, videoForm.getFormId(), new IVideoFormInteractor.IInsertTempVideoCallbacks() {
                @Override
                public void onSuccess() {
                    startVideoMaker();
                }

                @Override
                public void onFail(String errMessage) {
                    Log.e("dvs_error", "onFail: Error Making Temp Video for Video Maker");
                    if (mView != null && mView.getActivity() != null)
                        Toast.makeText(mView.getActivity(), "Cannot edit this video", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Intent videoMakerIntent = new Intent(mView.getActivity(), VideoMakerActivity.class);
            mView.getActivity().startActivityForResult(videoMakerIntent, UiConstants.CODE_REQUEST_VIDEO_EDIT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the create-video request is handled; other codes are ignored.
        switch (requestCode)
        {
            case UiConstants.CODE_REQUEST_CREATE_VIDEO_PERMISSION:
            {
                // An empty result array, as when the request is interrupted, counts as denied.
                boolean isAllIsGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllIsGranted = false;
                        break;
                    }
                }
                if (!isAllIsGranted) {
                    // Denial shows an explanation and does not retry; the user has to tap a source
                    // again.
                    BasePermissionsHelper.showExplanationDialog(mView.getActivity(),
                            R.string.message_need_permission_to_create_video,
                            R.style.AppTheme_AlertDialog);

                    return; //at least 1 permission is NOT granted
                }

                // Calls the remembered source method again; permissions are granted now, so it
                // launches. With mType still -1, nothing runs.
                if (mType == FROM_INVENTORY) getVideoFromInventory();
                else if (mType == FROM_CAMERA) getVideoFromCamera();
                else if (mType == FROM_GALLERY) getVideoFromGallery();

            }
        }
    }


    /**
     * Its result returns under CODE_REQUEST_VIDEO_EDIT, which leads to congratulations or the
     * YouTube sign-in.
     */
    private void startVideoMaker(){
        Intent videoMakerIntent = new Intent(mView.getActivity(), VideoMakerActivity.class);
        mView.getActivity().startActivityForResult(videoMakerIntent, UiConstants.CODE_REQUEST_VIDEO_EDIT);
    }

}
