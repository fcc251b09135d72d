/*
 * Presenter for the video controls step of the maker. On start it shows the playlist, posts a
 * volume event with null, and picks the button to show from interactor flags: voice over is
 * checked first, then picture-in-picture, and otherwise Done. If the enabled recording already
 * exists, it moves straight on through onNext. Most actions go out as EventBus events, and the
 * navigation ones are sticky. onNext checks runtime permissions and, when they are missing,
 * requests them. onRequestPermissionsResult calls onNext again once they are granted.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.videomaker.IVideoControlsInteractor;
import com.melrerix.interactor.videomaker.VideoControlsInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnCancelVideoMakerChanges;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnReviewVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSetPlaylistVisibility;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStopPlayVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerDone;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerGotoPipRecording;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerGotoVoiceRecording;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerShowAddVideoMenu;
import com.melrerix.videosuite.utils.UiConstants;

import org.greenrobot.eventbus.EventBus;

public class VideoMakerVideoControlsPresenter implements IVideoMakerVideoControls.Presenter {

    private IVideoMakerVideoControls.View mView;
    private IVideoControlsInteractor mInteractor;

    public VideoMakerVideoControlsPresenter(IVideoMakerVideoControls.View view) {
        mView = view;
        mInteractor = new VideoControlsInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {
        // The playlist is made visible while this view is started, and onStopView hides it again.
        EventBus.getDefault().post(new EventOnSetPlaylistVisibility(true));
        // The event carries null rather than a list of positions.
        EventBus.getDefault().post(new EventOnTurnOffVolumeForVideoPositions(null));

        //check if did you already record audio
        if (mInteractor.isVoiceOverEnabled()) {
            if (mInteractor.hasRecordedVoices()) {
                //audio voice over was recorded -- skip this screen
                onNext();//go to next screen
            } else {
                //audio voice over did not record
                mView.showNextButton();
            }
        } else {
            if (mInteractor.isPictureInPictureEnabled()) {
                //check if did you already record PiP
                if (mInteractor.hasRecordedPiP()) {
                    //PiP was recorded -- skip this screen
                    onNext();//go to next screen
                } else {
                    //PiP did not record
                    mView.showNextButton();
                }
            } else {
                //nothing to record - show Done button
                mView.showDoneButton();
            }
        }
    }

    @Override
    public void onStopView() {
        EventBus.getDefault().post(new EventOnSetPlaylistVisibility(false));
    }

    @Override
    public void onCancel() {
        // Playback is stopped before the cancel event is posted.
        EventBus.getDefault().post(new EventOnStopPlayVideo());
        EventBus.getDefault().post(new EventOnCancelVideoMakerChanges());
    }

    @Override
    public void onAddClip() {
        // Playback stops even if the space check that follows fails.
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        if (!isEnoughSpaceOnDevice()) return;

        EventBus.getDefault().post(new EventOnVideoMakerShowAddVideoMenu());
    }

    @Override
    public void onNext() {
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        // PiP recording checks camera, audio and storage permissions. The voice path checks only
        // audio and storage.
        if (mInteractor.isPictureInPictureEnabled()) {
            //go to PiP recording screen

            //check permissions to record audio and camera
            if (!PermissionsHelper.isCameraPermissionGranted(mView.getActivity())
                    || !PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity())
                    || !PermissionsHelper.isStoragePermissionGranted(mView.getActivity())) {

                // The request code lets onRequestPermissionsResult tell which flow to resume.
                PermissionsHelper.requestCameraAndRecordAudioPermission(mView.getFragment(), UiConstants.CODE_REQUEST_CAMERA_PERMISSION);

            } else {
                // Posted as sticky so a subscriber that registers after the post still receives
                // it.
                EventBus.getDefault().postSticky(new EventOnVideoMakerGotoPipRecording());
            }

        } else {

            //check permissions to record audio
            if (!PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity()) || !PermissionsHelper.isStoragePermissionGranted(mView.getActivity())) {

                PermissionsHelper.requestRecordAudioPermission(mView.getFragment(), UiConstants.CODE_REQUEST_RECORD_AUDIO_PERMISSION);

            } else {
                EventBus.getDefault().postSticky(new EventOnVideoMakerGotoVoiceRecording());
            }

        }

    }

    @Override
    public void onDone() {
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        Resources resources = mView.getActivity().getResources();
        // Continue posts the sticky done event, and Review posts the sticky review event.
        AlertDialogData data = new AlertDialogData(
                resources.getString(R.string.dialog_title_confirm_changes),
                resources.getString(R.string.message_confirm_video_maker_video),
                resources.getString(R.string.button_continue),
                resources.getString(R.string.button_review),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        EventBus.getDefault().postSticky(new EventOnVideoMakerDone());
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        EventBus.getDefault().postSticky(new EventOnReviewVideo());
                    }
                }
        );
        // The cast needs the view's activity to be an AppCompatActivity; any other activity would
        // throw ClassCastException.
        FragmentsHelper.showAlertDialog(((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(), data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("dvs_debug", "VideoMakerVideoControlsPresenter.onRequestPermissionsResult(): requestCode - " + requestCode);

        if (requestCode == UiConstants.CODE_REQUEST_CAMERA_PERMISSION) {
            //check if some permission was denied (no results means denied)
            boolean allPermissionsGranted = grantResults.length > 0;
            // A single denied entry is enough to fail the whole check.
            for (int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (allPermissionsGranted) {
                //we have permission now
                onNext();
            } else {
                PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_camera_permission_for_video);
            }
        } else if (requestCode == UiConstants.CODE_REQUEST_RECORD_AUDIO_PERMISSION) {
            // Only the first result entry is checked for this request code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onNext();
            } else {
                PermissionsHelper.showExplanationDialog(mView.getActivity(), R.string.message_need_record_audio_permission);
            }
        }
    }

    /**
     * Check if enough free space on device to continue creating video
     */
    private boolean isEnoughSpaceOnDevice() {
        // Uses the same space check and alert as the playlist presenter: it returns the
        // interactor's result and shows the dialog only when that result is false.
        boolean result = mInteractor.isEnoughSpace();

        if (!result) {
            //show alert with message that there is not enough space on device
            new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_not_enough_space)
                    .setMessage(String.format(mView.getActivity().getResources().getString(R.string.message_not_enough_space), UiConstants.ENOUGH_STORAGE_SPACE_IN_MB))
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        return result;
    }
}
