/*
 * Starts the two ways of adding clips, recording with a camera or picking from the media gallery,
 * and turns their results into sticky EventBus events. onCaptureVideo and onSelectVideoFromGallery
 * first request any missing permission. When it is granted, the matching
 * onRequestPermissionsResult branch calls them again, so the flow resumes after the system dialog.
 * Results from the in-app camera, the system camera app and the gallery come back through
 * onActivityResult. It posts them as EventOnAddVideoFromCamera or EventOnAddVideoFromGallery for
 * other components to consume.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ImageFilePath;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddVideoFromCamera;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddVideoFromGallery;
import com.melrerix.videosuite.utils.UiConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoMakerMainPresenter implements IVideoMakerMain.Presenter {

    private IVideoMakerMain.View mView;

    public VideoMakerMainPresenter(IVideoMakerMain.View view) {
        mView = view;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case UiConstants.CODE_REQUEST_CAMERA_PERMISSION:
                //if user granted permission, capture video
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onCaptureVideo();
                else
                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_camera_permission_for_video);

                return true;
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION:
                //if user granted permission, select video from gallery
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onSelectVideoFromGallery();
                else
                    PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_storage_permission_gallery_videos);

                return true;
        }

        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case UiConstants.CODE_REQUEST_VIDEO_GALLERY:

                if (resultCode == AppCompatActivity.RESULT_OK && data != null) {

                    ArrayList<String> selectedFiles = data.getExtras().getStringArrayList("key.selected.file.urls");

                    // A sticky post keeps the event in EventBus until it is removed or replaced,
                    // so a subscriber that registers after this result still receives the selected
                    // URLs.
                    EventBus.getDefault().postSticky(new EventOnAddVideoFromGallery(selectedFiles));
                }

                return true;

            case UiConstants.CODE_REQUEST_VIDEO_CAMERA:

                if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
                    // Reads the path under the same extra key that onCaptureVideo used to hand the
                    // target file to the camera screen.
                    String capturedVideoPath = data.getExtras().getString("key.captured.video.file.url");

                    EventBus.getDefault().postSticky(new EventOnAddVideoFromCamera(capturedVideoPath));
                }

                return true;

            case UiConstants.REQUEST_CODE_VIDEO_CAMERA_APP_DEFAULT:
                if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
                    android.net.Uri contentUri = data.getData();
                    if (contentUri == null) {
                        return true;
                    }

                    String recordedVideoPath;
                    if (contentUri.toString().contains(".mp4"))
                        recordedVideoPath = contentUri.toString();
                    else {
                        recordedVideoPath = ImageFilePath.getPath(mView.getActivity(), contentUri);
                    }

                    // An unresolvable URI posts nothing but still reports the code as handled.
                    if (recordedVideoPath == null) {
                        return true;
                    }

                    EventBus.getDefault().postSticky(new EventOnAddVideoFromCamera(recordedVideoPath));
                }
                return true;
        }
        return false;
    }

    @Override
    public void onCaptureVideo() {

        // Both permissions missing leads to one combined request, and otherwise only the missing
        // one is asked for. All three requests use the camera code, so a grant comes back here and
        // runs these checks again.
        if (!PermissionsHelper.isCameraPermissionGranted(mView.getActivity())
                && !PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity())) {
            PermissionsHelper.requestCameraAndRecordAudioPermission(mView.getActivity(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return;
        }

        if (!PermissionsHelper.isCameraPermissionGranted(mView.getActivity())) {
            PermissionsHelper.requestCameraPermission(mView.getActivity(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return;
        }

        if (!PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity())) {
            PermissionsHelper.requestRecordAudioPermission(mView.getActivity(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
            return;
        }

        Activity activity = mView.getActivity();
        // The label is uppercase, so these uppercase substring tests match whatever case the build
        // properties use.
        String devModel = getDeviceName();
        //Galaxy Camera devices record through the system camera app
        if (devModel.contains("GC1") || devModel.contains("GC2")
                || devModel.contains("GC 1") || devModel.contains("GC 2")
                || devModel.contains("GALAXY CAMERA")) {

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, UiConstants.REQUEST_CODE_VIDEO_CAMERA_APP_DEFAULT);

        } else {
            File tempNewVideoFile = null;

            DBHelper dbHelper = DBHelper.getInstance(App.getAppContext());

            // The target file belongs to the logged-in dealer group's unfinished form. With no
            // such form, or when file creation throws IOException, the error is only logged,
            // tempNewVideoFile stays null and no camera screen opens.
            DBVideoForm videoForm =
                    dbHelper.selectUnFinishedForm(PreferencesHelper
                            .getInstance(App.getAppContext())
                            .getLoggedInDealerGroupId());

            try {
                if (videoForm != null)
                    tempNewVideoFile = StorageHelper.get(App.getAppContext()).getNewTempVideoFile(videoForm.getFormId());
                else
                    Log.e("dvs_error", "VideoMakerMainPresenter.onCaptureVideo: no unfinished form");
            } catch (IOException e) {
                Log.e("dvs_error", "VideoMakerMainPresenter.onCaptureVideo: IOException - " + e.getLocalizedMessage(), e);
            }

            if (tempNewVideoFile != null) {

                Intent intent = new Intent(activity, VideoCameraActivity.class);

                intent.putExtra("key.captured.video.file.url", tempNewVideoFile.getAbsolutePath());
                // Thank-you forms ask the camera screen to start on the front camera;
                // getVideoFormTypeId queries the unfinished form a second time to decide this.
                if (getVideoFormTypeId() == DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU)
                    intent.putExtra("key.use.front.camera", true);

                activity.startActivityForResult(intent, UiConstants.CODE_REQUEST_VIDEO_CAMERA);
            }
        }


    }

    @Override
    public void onSelectVideoFromGallery() {
        // Only storage permission is needed; a grant re-enters this method through the storage
        // branch of onRequestPermissionsResult.
        Activity activity = mView.getActivity();
        if (!PermissionsHelper.isStoragePermissionGranted(activity)) {
            PermissionsHelper.requestStoragePermission(activity, UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            return;
        }

        Intent intent = new Intent(activity, MediaGalleryActivity.class);
        intent.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_VIDEO);
        activity.startActivityForResult(intent, UiConstants.CODE_REQUEST_VIDEO_GALLERY);
    }

    /**
     * Drops the manufacturer when the model already starts with it. The test is case-sensitive:
     * manufacturer maker with model maker Z1 gives MAKER Z1, but with model Maker Z1 it gives
     * MAKER MAKER Z1.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer))
            return model.toUpperCase();
        else
            return (manufacturer + " " + model).toUpperCase();
    }

    /**
     * Falls back to -1 when the group has no unfinished form or the form has no type, so the
     * thank-you comparison in onCaptureVideo is false then.
     */
    private int getVideoFormTypeId() {
        int result = -1;

        DBVideoForm videoForm = DBHelper
                .getInstance(App.getAppContext())
                .selectUnFinishedForm(PreferencesHelper.getInstance(App.getAppContext()).getLoggedInDealerGroupId());

        if (videoForm != null && videoForm.getFormType() != null)
            result = videoForm.getFormType().getId();

        return result;
    }
}
