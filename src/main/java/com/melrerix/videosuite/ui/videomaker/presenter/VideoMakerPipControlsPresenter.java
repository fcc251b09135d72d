/*
 * Presenter for the picture-in-picture controls of the video maker screen. It sizes the PiP
 * preview, chooses between the live camera view and the last stored PiP video, and keeps recording
 * and main-playback flags that decide which buttons the view may show. Actions that leave the
 * screen, discard or finish are confirmed through alert dialogs, and their results go out as
 * EventBus events. The interactor owns the stored list of temporary PiP videos, and updateView
 * re-reads that list on each call instead of trusting the cached copy.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.pipvideorecorder.IPipVideoRecorderControlsInteractor;
import com.melrerix.interactor.pipvideorecorder.PipVideoControlsInteractor;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.PipVideoPlayerTextureView;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddPipVideoFromGallery;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnGotoNextClip;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideosListUpdated;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnReviewVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSeekToVideoBeginning;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopPipVideoRecorder;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStopPlayVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerDone;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoMakerPipControlsPresenter implements IVideoMakerPipControls.Presenter {

    public static final String LOG_TAG = "PipControls";

    /**
     * View that receives every UI change; its getActivity() also supplies resources, the window
     * manager and the fragment manager for dialogs.
     */
    private IVideoMakerPipControls.View mView;
    private IPipVideoRecorderControlsInteractor mInteractor;

    /**
     * PiP video whose main-video time range drives preview syncing in onCurrentClipInfoUpdated;
     * null when no PiP video exists.
     */
    private TempPipVideo mCurrentTempPipVideo;

    private ArrayList<TempPipVideo> mTempPipVideosList;

    /**
     * Used as the share of screen width taken by the preview, not as a width-to-height ratio.
     */
    private static final float PIP_PREVIEW_ASPECT_RATIO = 1 / 4f;
    /**
     * Multiplies the preview width to get its height, so the preview keeps the main video's shape.
     */
    private static final float MAIN_VIDEO_ASPECT_RATIO = 9 / 16f;

    private int mPipPreviewPosition;

    /**
     * Set to true as soon as recording is requested, so it is already true during the countdown,
     * and also set by the recorder's start and stop callbacks.
     */
    private boolean mIsPipVideoRecording;
    private boolean mIsMainVideoPlaying;
    /**
     * Remembers whether a next clip exists, so updateView can show the button again once recording
     * or playback ends.
     */
    private boolean mIsNextClipButtonVisible;
    private boolean mIsReDoButtonVisible;
    /**
     * Once true, onBack lets back navigation through without asking again.
     */
    private boolean mIsGoBackAllowed;

    private static final int COUNTDOWN_TIMER_WAIT_TIME = 3000;

    /**
     * Built with the no-argument Handler constructor, so its runnables run on the looper of the
     * thread that built the presenter.
     */
    private Handler mCountDownTimerHandler = new Handler();
    /**
     * Holds the countdown state between ticks. It is reset to COUNTDOWN_TIMER_WAIT_TIME when a
     * countdown reaches zero or is stopped.
     */
    private int mRemainProgressBeforeRecording = COUNTDOWN_TIMER_WAIT_TIME;

    /**
     * The interactor is built from the application context, and the preview position is read only
     * once here and reused on each onStartView.
     */
    public VideoMakerPipControlsPresenter(IVideoMakerPipControls.View view) {
        mView = view;
        mInteractor = new PipVideoControlsInteractor(App.getAppContext());

        mPipPreviewPosition = mInteractor.getPipPreviewPosition();
    }

    @Override
    public void onStartView() {

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onStartView(): ");

        // Worked example: a 1080 px wide screen gives a preview width of round(1080 * 0.25) = 270
        // and a height of round(270 * 9/16) = round(151.875) = 152.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mView.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int pipPreviewWidth = Math.round(displayMetrics.widthPixels * PIP_PREVIEW_ASPECT_RATIO);
        int pipPreviewHeight = Math.round(pipPreviewWidth * MAIN_VIDEO_ASPECT_RATIO);

        mView.setPipPreviewParams(pipPreviewWidth, pipPreviewHeight, mPipPreviewPosition);

        mTempPipVideosList = mInteractor.getPipVideosListList();

        /* if no pip videos, initialize video camera view*/
        if (mTempPipVideosList == null || mTempPipVideosList.isEmpty()) {
            mView.initVideoCameraView();
        } else {
            // With existing PiP videos, the newest entry (the last in the list) becomes the
            // current one and is loaded into the player.
            mCurrentTempPipVideo = mTempPipVideosList.get(mTempPipVideosList.size() - 1);
            initPipPlayer(mCurrentTempPipVideo);
        }

        // Runs after the camera or player setup so visibility and button states match the freshly
        // loaded list.
        updateView();
    }

    @Override
    public void onMainVideoPlayStarted() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onMainVideoPlayStarted(): ");
        mIsMainVideoPlaying = true;
        updateView();
    }

    @Override
    public void onMainVideoPlayStopped() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onMainVideoPlayStopped(): ");
        mIsMainVideoPlaying = false;
        updateView();
    }

    @Override
    public void onNextClip() {
        // Only raises the event; the clip index and button state come back later through
        // onCurrentClipInfoUpdated.
        EventBus.getDefault().post(new EventOnGotoNextClip());
    }

    @Override
    public void onCurrentClipInfoUpdated(int currentClipIndex,
                                         int currentClipRemainTime,
                                         int clipPlayListSize,
                                         int currentTimePosition) {

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onCurrentClipInfoUpdated(): "
                + "fullVideoTimePosition - " + currentTimePosition
                + ", clip position - " + currentClipIndex
                + ", clips count - " + clipPlayListSize);

        // Called as main playback advances; besides updating the clip labels, it keeps the paused
        // PiP preview aligned with the main video time.
        mView.setClipPositionValue(currentClipIndex);
        mView.setClipRemainTimeValue(currentClipRemainTime);

        /* no "Next Clip" button for last clip */
        if (currentClipIndex >= clipPlayListSize) {
            // Example: clip index 3 with 3 clips in the playlist hides the button; index 2 shows
            // it.
            mIsNextClipButtonVisible = false;
            mView.changeNextClipButtonVisibility(false);

        } else {
            mIsNextClipButtonVisible = true;
            // The flag is stored either way, but the button appears only when nothing is recording
            // or playing; otherwise updateView shows it later.
            if (!mIsPipVideoRecording && !mIsMainVideoPlaying)
                mView.changeNextClipButtonVisibility(mIsNextClipButtonVisible);
        }

        // While recording, the camera view owns the preview, so the PiP player is neither shown
        // nor seeked.
        if (!mIsPipVideoRecording) {

            PipVideoPlayerTextureView pipPlayer = mView.getPipVideoPlayerView();
            // A playing PiP player keeps its own position and is left alone; only a paused one is
            // moved.
            if (pipPlayer != null && !pipPlayer.isPlaying()) {

                if (mCurrentTempPipVideo != null) {

                    int startTime = mCurrentTempPipVideo.getStartTimePositionOfMainVideo();
                    int stopTime = mCurrentTempPipVideo.getStopTimePositionOfMainVideo();

                    // The range check is inclusive. Example: start 5000, stop 12000 and position
                    // 8000 show the player and seek it to 3000 ms; position 12500 hides it.
                    if (currentTimePosition > stopTime || currentTimePosition < startTime) {
                        mView.changePipPlayerVisibility(false);
                    } else {
                        mView.changePipPlayerVisibility(true);
                        pipPlayer.seekTo(currentTimePosition - startTime);
                    }
                }

            }
        }
    }

    @Override
    public boolean onBack() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onBack(): ");

        // Main playback stops first, whether or not the back press then goes through.
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        /* need to confirm cancellation if there are PIP videos in temp list */
        if (mIsGoBackAllowed)
            return true;
        else {
            // The list is re-read so the check uses what is stored now rather than the cached
            // list.
            mTempPipVideosList = mInteractor.getPipVideosListList();
            if (mTempPipVideosList != null && !mTempPipVideosList.isEmpty()) {
                if (!mIsGoBackAllowed) {

                    Resources resources = mView.getActivity().getResources();

                    AlertDialogData dialogData = new AlertDialogData(
                            resources.getString(R.string.dialog_title_cancel_changes),
                            resources.getString(R.string.message_confirm_remove_pip_videos),
                            resources.getString(R.string.button_yes),
                            resources.getString(R.string.button_no),
                            new AlertDialogData.AlertDialogListenerAdapter() {
                                @Override
                                public void onPositiveButtonClick() {

                                    mView.showWaitDialog();

                                    // Deletes the stored PiP videos, then sets mIsGoBackAllowed
                                    // and triggers back again, so the next onBack call takes the
                                    // first branch and returns true.
                                    mInteractor.removePipVideosList(mTempPipVideosList,
                                            new IPipVideoRecorderControlsInteractor.IRemovePipVideosCallbacks() {
                                                @Override
                                                public void onSuccess() {
                                                    mView.hideWaitDialog();
                                                    mIsGoBackAllowed = true;
                                                    mView.getActivity().onBackPressed();
                                                }

                                                @Override
                                                public void onFail(String error) {
                                                    mView.hideWaitDialog();
                                                    // On failure the flag stays false, so the user stays
                                                    // on the screen and the next back press shows the
                                                    // dialog again.
                                                    Toast.makeText(mView.getActivity(), error, Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                }
                            });
                    FragmentsHelper.showAlertDialog(((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                            dialogData);
                }

                // Still false at this point, since the dialog only sets the flag after a confirmed
                // removal.
                return mIsGoBackAllowed;

            } else {
                // Nothing to discard: the flag is set before onBackPressed re-enters this method,
                // so that nested call returns true, while this call returns false.
                mIsGoBackAllowed = true;
                mView.getActivity().onBackPressed();
                return false;
            }
        }
    }

    @Override
    public void onReDoPip() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onReDoPip(): ");

        // Playback stops before the dialog so the main video doesn't keep running behind it.
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        /*show confirmation dialog*/
        Resources resources = mView.getActivity().getResources();

        AlertDialogData dialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_redo_pip_video),
                resources.getString(R.string.message_confirm_redo_pip_videos),
                resources.getString(R.string.button_yes),
                resources.getString(R.string.button_no),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {

                        mView.showWaitDialog();

                        // Only the interactor knows what redoPipVideo discards; the success path
                        // below resets the screen around its result.
                        mInteractor.redoPipVideo(new IPipVideoRecorderControlsInteractor.IRemovePipVideosCallbacks() {
                            @Override
                            public void onSuccess() {
                                mView.hideWaitDialog();
                                // Hidden right away; updateView below sets it again from the
                                // reloaded list.
                                mIsReDoButtonVisible = false;
                                mView.changeReDoButtonVisibility(false);

                                // Rewinds the main video, posts the volume event with a null
                                // position list, and announces the list change before the view is
                                // refreshed.
                                EventBus.getDefault().post(new EventOnSeekToVideoBeginning());
                                EventBus.getDefault().post(new EventOnTurnOffVolumeForVideoPositions(null));
                                EventBus.getDefault().post(new EventOnPipVideosListUpdated());

                                // Reloads the list from the interactor, so the camera view comes
                                // back if no PiP video is left.
                                updateView();
                            }

                            @Override
                            public void onFail(String error) {
                                mView.hideWaitDialog();
                                Toast.makeText(mView.getActivity(), error, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
        FragmentsHelper.showAlertDialog(((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                dialogData);


    }

    @Override
    public void onDone() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onNext(): ");

        EventBus.getDefault().post(new EventOnStopPlayVideo());

        Resources resources = mView.getActivity().getResources();

        // Both buttons lead on: continue finishes the video maker and the negative button starts a
        // review, so neither choice stays on this screen.
        AlertDialogData dialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_confirm_changes),
                resources.getString(R.string.message_confirm_video_maker_pip_video),
                resources.getString(R.string.button_continue),
                resources.getString(R.string.button_review),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Sticky posts stay stored in EventBus, so a subscriber that registers
                        // later still receives the event.
                        EventBus.getDefault().postSticky(new EventOnVideoMakerDone());
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        EventBus.getDefault().postSticky(new EventOnReviewVideo());
                    }
                });
        FragmentsHelper.showAlertDialog(((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                dialogData);
    }

    @Override
    public void onTapPipVideoRecordButton() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onTapPipVideoRecordButton(): ");

        // Toggles between cancel and start. Because the flag turns true before the countdown ends,
        // a second tap during the countdown lands in stopPipVideoRecord, which cancels the pending
        // ticks.
        if (mIsPipVideoRecording) {
            stopPipVideoRecord();
            mIsPipVideoRecording = false;
        } else {
            startPipVideoRecord();
            mIsPipVideoRecording = true;
        }
    }

    @Override
    public void onSelectPipVideo() {

        EventBus.getDefault().post(new EventOnStopPlayVideo());

        // Hides the camera and disables recording before either the gallery or the dialog opens.
        mView.changePipCameraViewVisibility(false);
        mView.changeRecordButtonState(false, false);

        // With no stored PiP videos there is nothing to replace, so the gallery opens without
        // asking.
        if (mTempPipVideosList == null || mTempPipVideosList.isEmpty()){
            EventBus.getDefault().post(new EventOnAddPipVideoFromGallery());
            return;
        }



        Resources resources = mView.getActivity().getResources();

        AlertDialogData dialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_select_pip_video),
                resources.getString(R.string.message_confirm_remove_pip_video),
                resources.getString(R.string.button_yes),
                resources.getString(R.string.button_no),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {

                        mView.showWaitDialog();

                        // The existing PiP video is cleared through redoPipVideo first, and the
                        // gallery opens only after that succeeds; on failure the gallery never
                        // opens.
                        mInteractor.redoPipVideo(new IPipVideoRecorderControlsInteractor.IRemovePipVideosCallbacks() {
                            @Override
                            public void onSuccess() {
                                mView.hideWaitDialog();
                                EventBus.getDefault().post(new EventOnAddPipVideoFromGallery());
                            }

                            @Override
                            public void onFail(String error) {
                                mView.hideWaitDialog();
                                Toast.makeText(mView.getActivity(), error, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
        FragmentsHelper.showAlertDialog(((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                dialogData);

    }

    @Override
    public void onPipVideoRecordStarted() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onPipVideoRecordStarted(): ");
        // Recorder callbacks keep the flag in step with the real recorder state and then refresh
        // the buttons.
        mIsPipVideoRecording = true;
        updateView();
    }

    @Override
    public void onPipVideoRecordStopped() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.onPipVideoRecordStopped(): ");
        mIsPipVideoRecording = false;
        updateView();
    }

    @Override
    public void initPipPlayer(TempPipVideo tempPipVideo) {

        // Assigned before the checks, so a null argument also clears the current video and stops
        // preview syncing.
        mCurrentTempPipVideo = tempPipVideo;

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.initPipPlayer(): ");

        if (tempPipVideo == null) return;
        Log.d("dvs_debug","VideoMakerPipControlsPresenter.initPipPlayer(): tempPipVideo YES");

        // A PiP video without a local file path leaves the player view uninitialised.
        if (TextUtils.isEmpty(tempPipVideo.getVideoLocalPath())) return;
        Log.d("dvs_debug","VideoMakerPipControlsPresenter.initPipPlayer(): getVideoLocalPath YES");

        mView.initPipVideoPlayerView(tempPipVideo.getVideoLocalPath());
    }

    @Override
    public void startPlayPipVideo(String videoFileUrl, int seekToTimeInMills) {

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.startPlayPipVideo(): fromTime - " + seekToTimeInMills);

        PipVideoPlayerTextureView pipPlayer = mView.getPipVideoPlayerView();

        // Seeks and starts only when a player exists and is paused, so repeated calls never
        // restart a running video.
        if (pipPlayer != null && !pipPlayer.isPlaying()) {
            pipPlayer.seekTo(seekToTimeInMills);
            pipPlayer.startPlay();
        }
    }

    @Override
    public void stopPlayPipVideo() {

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.stopPlayPipVideo(): ");

        PipVideoPlayerTextureView pipPlayer = mView.getPipVideoPlayerView();

        // Pauses rather than releases, so a later startPlayPipVideo can seek and resume the same
        // player.
        if (pipPlayer != null && pipPlayer.isPlaying()) {
            pipPlayer.pausePlay();
        }
    }

    private void startPipVideoRecord() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.startPipVideoRecord(): ");

        // Stops main playback, disables the record button (second argument true) and hides the
        // next-clip and redo buttons for the countdown and recording.
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        mView.changeRecordButtonState(false, true);
        mView.changeNextClipButtonVisibility(false);
        mView.changeReDoButtonVisibility(false);

        // Rebuilds the handler if it is missing, so the countdown can always be posted.
        if (mCountDownTimerHandler == null)
            mCountDownTimerHandler = new Handler();

        // Countdown of 100 ms ticks: the first tick shows 3000 ms and 3 seconds, then 2900, and so
        // on. The tick that shows 100 ms brings the counter to 0, resets it, hides the timer and
        // posts the start-recorder event, so recording starts about 2.9 s after the tap.
        mCountDownTimerHandler.post(new Runnable() {
            @Override
            public void run() {

                // The seconds value uses integer division, so 2900 shows as 2 and 100 shows as 0.
                mView.changeCountDownTimerWait(true, mRemainProgressBeforeRecording, mRemainProgressBeforeRecording / 1000);
                mRemainProgressBeforeRecording -= 100;

                if (mRemainProgressBeforeRecording > 0) {
                    mCountDownTimerHandler.postDelayed(this, 100);
                } else {
                    // The counter is reset before the event is posted, so the next countdown again
                    // starts from the full wait time.
                    mRemainProgressBeforeRecording = COUNTDOWN_TIMER_WAIT_TIME;
                    mView.changeCountDownTimerWait(false, 0, 0);

                    EventBus.getDefault().post(
                            new EventOnStartStopPipVideoRecorder(true, mView.getPipVideoCameraView()));
                }

            }
        });

    }

    private void stopPipVideoRecord() {
        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.stopPipVideoRecord(): ");
        // removeCallbacksAndMessages(null) drops every pending tick, so a countdown that has not
        // finished never posts the start event.
        if (mCountDownTimerHandler != null)
            mCountDownTimerHandler.removeCallbacksAndMessages(null);
        // The counter is reset and the timer hidden so a cancelled countdown doesn't resume
        // part-way on the next tap.
        mRemainProgressBeforeRecording = COUNTDOWN_TIMER_WAIT_TIME;
        mView.changeCountDownTimerWait(false, 0, 0);
        mView.changeRecordButtonState(false, false);
        // The stop event goes out even if only the countdown was running and the recorder never
        // started.
        EventBus.getDefault().post(
                new EventOnStartStopPipVideoRecorder(false, mView.getPipVideoCameraView()));
    }

    /**
     * Single place that turns the list and flags into view state; called after each change to
     * recording, playback or the stored list.
     */
    private void updateView() {

        Log.d(LOG_TAG, "VideoMakerPipControlsPresenter.updateView(): ");

        mTempPipVideosList = mInteractor.getPipVideosListList();

        if (!mIsPipVideoRecording) {

            // With no PiP video, the camera view is shown, recording is enabled and redo has
            // nothing to undo.
            if (mTempPipVideosList == null || mTempPipVideosList.isEmpty()) {
                mCurrentTempPipVideo = null;

                mView.changePipCameraViewVisibility(true);
                mView.changePipPlayerVisibility(false);
                mView.changeRecordButtonState(true, mIsPipVideoRecording);

                mIsReDoButtonVisible = false;
            } else {
                // With a stored PiP video, recording is disabled until redo or gallery selection
                // clears it, and redo becomes available.
                mView.changePipCameraViewVisibility(false);
                mView.changeRecordButtonState(false, mIsPipVideoRecording);
                mIsReDoButtonVisible = true;
            }

        } else {
            // While recording, the record button stays enabled in its recording state so a tap can
            // stop it.
            mView.changeRecordButtonState(true, mIsPipVideoRecording);
        }

        // Redo and next clip are shown only if their flags allow and neither recording nor main
        // playback is running.
        mView.changeReDoButtonVisibility(mIsReDoButtonVisible && !mIsPipVideoRecording && !mIsMainVideoPlaying);
        mView.changeNextClipButtonVisibility(mIsNextClipButtonVisible && !mIsPipVideoRecording && !mIsMainVideoPlaying);

    }


}
