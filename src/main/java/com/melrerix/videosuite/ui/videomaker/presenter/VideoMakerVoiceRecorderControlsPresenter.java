/*
 * Drives the voice-over recording controls in the video maker's bottom menu. The view forwards
 * taps and playback or recording callbacks here, and the presenter responds in three ways: it
 * changes button states on the view, reads or removes temporary voice overs through the
 * interactor, and posts events on the default EventBus for other components to handle. Boolean
 * flags record which buttons should be visible, so they can be restored after playback or
 * recording hides them. Starting a recording runs a 3-second Handler countdown before the
 * start/stop event is posted, and a second tap posts the same event again. Back, done, re-do and
 * overwrite each go through a confirmation dialog, and the dialog's positive callback does the
 * actual work.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.repositories.voicerecorder.IVoiceRecorderControlsRepository;
import com.melrerix.interactor.voicerecorder.IVoiceRecorderControlsInteractor;
import com.melrerix.interactor.voicerecorder.VoiceRecorderControlsInteractor;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnGotoNextClip;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnReviewVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSeekToVideoBeginning;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopVoiceRecorder;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStopPlayVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerDone;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoicesListUpdated;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Video Maker: Bottom menu.
 * Voice over recording controls
 */
public class VideoMakerVoiceRecorderControlsPresenter implements IVideoMakerVoiceRecorderControls.Presenter {

    //wait time before voice recording start
    private final static int COUNTDOWN_TIMER_WAIT_TIME = 3000;//milliseconds

    /**
     * Set only by onVoiceRecordStarted and cleared only by onVoiceRecordStopped, so it follows the
     * recorder's callbacks rather than the tap. It decides whether a record tap starts a countdown
     * or stops recording, and it stops the playback callbacks from restoring buttons
     * mid-recording.
     */
    private boolean mIsVoiceRecording;//Voice over recording process
    /**
     * Holds the wanted visibility of Next. It is updated even while recording or playback hides
     * the button, so onVoiceRecordStopped and onVideoPlayStopped can restore it from here.
     */
    private boolean mIsNextClipButtonVisible;//Next button is visible?
    /**
     * Plays the same role for Re-Do: playback and recording hide the button without clearing this
     * flag, and onVideoPlayStopped restores it from here.
     */
    private boolean mIsReDoButtonVisible;
    /**
     * Set and cleared only by the playback callbacks; while it is true, clip updates keep Next
     * hidden.
     */
    private boolean mIsVideoPlaying;//is voice over video playing?

    /**
     * Once true, onBack returns true at once without asking. It is set only after the voice overs
     * are removed, or when there were none, just before the activity's back press is triggered
     * again.
     */
    private boolean mIsGoBackAllowed;

    /**
     * Created with no Looper argument, so the countdown Runnable runs on the thread that
     * constructed the presenter.
     */
    private Handler mCountDownTimerHandler = new Handler();
    /**
     * Time left in the countdown. Each tick lowers it by 100, and it is reset to the full wait
     * once a countdown finishes.
     */
    private int mRemainProgressBeforeRecording = COUNTDOWN_TIMER_WAIT_TIME;//milliseconds

    private IVoiceRecorderControlsInteractor mInteractor;

    private IVideoMakerVoiceRecorderControls.View mView;

    public VideoMakerVoiceRecorderControlsPresenter(IVideoMakerVoiceRecorderControls.View view) {
        mView = view;
        // The interactor is built here from the application context rather than passed in, so each
        // presenter owns its own instance.
        mInteractor = new VoiceRecorderControlsInteractor(App.getAppContext());
    }

    /**
     * Call by onStart method from fragment
     */
    @Override
    public void onStartView() {

        // Recomputes Re-Do visibility from the interactor's current list each time the view
        // starts.
        changeReDoButtonState();
    }

    /**
     * User tap on "Back" button
     *
     * @return true - is operation confirmed
     */
    @Override
    public boolean onBack() {
        // Playback is stopped on every back tap, including when going back is already allowed.
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        if (mIsGoBackAllowed) return true;

        ArrayList<TempVoiceOver> tempVoiceOversList = mInteractor.getVoiceOversList();

        // Only a non-null, non-empty list needs confirmation; with no voice overs there is nothing
        // to discard.
        if (tempVoiceOversList != null && !tempVoiceOversList.isEmpty()) {
            if (!mIsGoBackAllowed) {
                Resources resources = mView.getActivity().getResources();
                AlertDialogData confirmDialogData = new AlertDialogData(
                        resources.getString(R.string.dialog_title_cancel_changes),
                        resources.getString(R.string.message_confirm_remove_voice_overs),
                        resources.getString(R.string.button_yes),
                        resources.getString(R.string.button_no),
                        new AlertDialogData.AlertDialogListenerAdapter() {

                            @Override
                            public void onPositiveButtonClick() {
                                mView.showWaitDialog();
                                mInteractor.removeVoiceOversList(tempVoiceOversList,
                                        new IVoiceRecorderControlsInteractor.IRemoveVoiceOversCallbacks() {
                                            @Override
                                            public void onSuccess() {
                                                mView.hideWaitDialog();

                                                // The flag is set before the back press is
                                                // re-issued, so the next onBack call returns true
                                                // instead of showing the dialog again.
                                                mIsGoBackAllowed = true;
                                                mView.getActivity().onBackPressed();
                                            }

                                            @Override
                                            public void onFail(String errMessage) {
                                                // On failure the flag stays false, so the user
                                                // remains on the screen and a later back tap asks
                                                // again.
                                                mView.hideWaitDialog();
                                                Toast.makeText(mView.getActivity(),
                                                        errMessage,
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                            }
                        }
                );

                FragmentsHelper.showAlertDialog(
                        ((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                        confirmDialogData);
            }

            // Still false at this point, because the dialog acts only through its callback; the
            // caller is told not to go back on this tap.
            return mIsGoBackAllowed;

        } else {
            // No voice overs: going back is allowed and the back press is re-triggered, but this
            // call returns false, so leaving happens through the new back press.
            mIsGoBackAllowed = true;
            mView.getActivity().onBackPressed();
            return false;
        }
    }

    /**
     * User tap on "Done" button
     */
    @Override
    public void onDone() {
        EventBus.getDefault().post(new EventOnStopPlayVideo());

        Resources resources = mView.getActivity().getResources();
        AlertDialogData confirmDialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_confirm_changes),
                resources.getString(R.string.message_confirm_video_maker_voice),
                resources.getString(R.string.button_continue),
                resources.getString(R.string.button_review),
                new AlertDialogData.AlertDialogListenerAdapter() {

                    @Override
                    public void onPositiveButtonClick() {
                        // postSticky keeps the last event of this type in EventBus, so a
                        // subscriber registered later still receives it.
                        EventBus.getDefault().postSticky(new EventOnVideoMakerDone());
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        // The negative button leads to review rather than simply cancelling, and
                        // it is also posted sticky.
                        EventBus.getDefault().postSticky(new EventOnReviewVideo());
                    }
                });

        FragmentsHelper.showAlertDialog(
                ((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                confirmDialogData);
    }

    /**
     * Tap on "Re-Do" button
     */
    @Override
    public void onReDoVoiceOver() {

        //Show warning before operation
        Resources resources = mView.getActivity().getResources();
        AlertDialogData confirmDialogData = new AlertDialogData(
                resources.getString(R.string.dialog_title_redo_voice_over),
                resources.getString(R.string.message_confirm_redo_voice_overs),
                resources.getString(R.string.button_yes),
                resources.getString(R.string.button_no),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {

                        //remove all voices, seek to beginning
                        mView.showWaitDialog();
                        // On success the screen is reset for recording from scratch: Re-Do is
                        // hidden, then the seek, volume and list-updated events are posted in that
                        // order. On failure only the wait dialog is closed and the error is shown.
                        mInteractor.redoVoiceOver(new IVoiceRecorderControlsRepository.IRemoveVoiceOversCallbacks() {
                            @Override
                            public void onSuccess() {

                                mView.hideWaitDialog();

                                mIsReDoButtonVisible = false;
                                mView.changeReDoButtonVisibility(false);

                                EventBus.getDefault().post(new EventOnSeekToVideoBeginning());
                                // The volume event is given null as its positions argument, and it
                                // is passed on unchanged.
                                EventBus.getDefault().post(new EventOnTurnOffVolumeForVideoPositions(null));
                                EventBus.getDefault().post(new EventOnVoicesListUpdated());
                            }

                            @Override
                            public void onFail(String errMessage) {
                                mView.hideWaitDialog();

                                Toast.makeText(mView.getActivity(),
                                        errMessage,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                }
        );

        FragmentsHelper.showAlertDialog(
                ((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                confirmDialogData);
    }

    /**
     * User tap on "Record" button
     */
    @Override
    public void onTapVoiceRecordButton() {
        // Only when not recording does a tap lead toward a new recording; otherwise it ends the
        // current one.
        if (!mIsVoiceRecording) {

            //check is exists recorded voice over for current record start clip position
            //if yes - remove them and records new one
            ArrayList<TempVoiceOver> tempVoiceOverList = mInteractor.getVoiceOversList();
            final ArrayList<TempVoiceOver> voiceOversForCurrentClip = new ArrayList<>();

            // The view shows a 1-based clip number, and subtracting one gives the index stored in
            // voice overs; for example, a shown 3 gives index 2. A shown value of 0 or less gives
            // a negative index and skips the search.
            int currentClipPosition = mView.getClipPositionValue() - 1;
            if (currentClipPosition >= 0 && tempVoiceOverList != null) {
                for (TempVoiceOver voiceOver : tempVoiceOverList) {
                    // A voice over matches if it starts or stops in the current clip. One spanning
                    // clips 1 to 3 is found from clip 1 or clip 3, but not from clip 2.
                    if (voiceOver.getStartRecordVideoClipPosition() == currentClipPosition
                        || voiceOver.getStopRecordVideoClipPosition() == currentClipPosition) {
                        voiceOversForCurrentClip.add(voiceOver);
                    }
                }
            }

            if (!voiceOversForCurrentClip.isEmpty()) {
                //Show warning before operation
                Resources resources = mView.getActivity().getResources();
                AlertDialogData confirmDialogData = new AlertDialogData(
                        resources.getString(R.string.dialog_title_remove_voice_over),
                        resources.getString(R.string.message_confirm_remove_voice_over_for_current_clip),
                        resources.getString(R.string.button_yes),
                        resources.getString(R.string.button_no),
                        new AlertDialogData.AlertDialogListenerAdapter() {
                            @Override
                            public void onPositiveButtonClick() {

                                //remove them and records new one
                                mInteractor.removeVoiceOversList(voiceOversForCurrentClip,
                                        new IVoiceRecorderControlsInteractor.IRemoveVoiceOversCallbacks() {
                                            @Override
                                            public void onSuccess() {
                                                startRecord();
                                            }

                                            @Override
                                            public void onFail(String errMessage) {
                                                Toast.makeText(mView.getActivity(),
                                                        errMessage,
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                            }
                        }
                );

                FragmentsHelper.showAlertDialog(
                        ((AppCompatActivity) mView.getActivity()).getSupportFragmentManager(),
                        confirmDialogData);
            } else {
                startRecord();
            }
        } else {
            // Second tap while recording: Re-Do is shown and the same event the countdown posts to
            // start is posted again. mIsVoiceRecording is cleared later by onVoiceRecordStopped,
            // not here.
            mIsReDoButtonVisible = true;
            mView.changeReDoButtonVisibility(true);

            EventBus.getDefault().post(new EventOnStartStopVoiceRecorder());
        }
    }

    /**
     * When voice over recording is started
     */
    @Override
    public void onVoiceRecordStarted() {
        //change UI
        mView.changeRecordButtonState(true, true);
        // Next and Re-Do are hidden but their flags are kept, so the stop callback can bring them
        // back.
        mView.changeNextClipButtonVisibility(false);
        mView.changeReDoButtonVisibility(false);

        mIsVoiceRecording = true;
    }

    @Override
    public void onVoiceRecordStopped() {
        //change UI
        mView.changeRecordButtonState(true, false);
        // Next is restored from its remembered flag, which clip updates may have changed during
        // the recording.
        mView.changeNextClipButtonVisibility(mIsNextClipButtonVisible);

        mIsVoiceRecording = false;

        // Re-Do visibility is recomputed from the interactor's list instead of reusing the flag,
        // so it reflects whatever the recording added.
        changeReDoButtonState();
    }

    /**
     * User tap on "Next" button
     */
    @Override
    public void onNextClip() {
        EventBus.getDefault().post(new EventOnGotoNextClip());
    }

    @Override
    public void onCurrentClipInfoUpdated(int clipPosition, int clipRemainTime, int clipsCount) {
        // Debug log with a fixed tag; it carries no values.
        Log.d("dvs_debug", "VideoMakerVoiceRecorderControlsPresenter.onCurrentClipInfoUpdated(): ");
        mView.setClipPositionValue(clipPosition);
        mView.setClipRemainTimeValue(clipRemainTime);

        // Position is compared with the count, so the last clip (for example position 5 of 5)
        // hides Next. Otherwise the flag is set true, but Next is shown only when neither
        // recording nor playback is active.
        if (clipPosition >= clipsCount) {
            mIsNextClipButtonVisible = false;
            mView.changeNextClipButtonVisibility(false);
        } else {
            mIsNextClipButtonVisible = true;
            if (!mIsVoiceRecording && !mIsVideoPlaying)
                mView.changeNextClipButtonVisibility(true);
        }
    }


    @Override
    public void onVideoPlayStarted() {
        mIsVideoPlaying = true;

        // While recording, the record button keeps the state set by onVoiceRecordStarted.
        if (!mIsVoiceRecording)
            mView.changeRecordButtonState(false, false);

        // Next and Re-Do are hidden during playback without touching their flags, so
        // onVideoPlayStopped can restore them.
        mView.changeNextClipButtonVisibility(false);
        mView.changeReDoButtonVisibility(false);
    }

    @Override
    public void onVideoPlayStopped() {
        mIsVideoPlaying = false;

        // Restoring is skipped while recording; onVoiceRecordStopped handles the buttons in that
        // case.
        if (!mIsVoiceRecording) {
            mView.changeRecordButtonState(true, false);
            mView.changeNextClipButtonVisibility(mIsNextClipButtonVisible);
            mView.changeReDoButtonVisibility(mIsReDoButtonVisible);
        }
    }

    /**
     * Countdown timer before voice recording starts
     */
    private void startRecord() {
        // Playback is stopped and the buttons are changed before the countdown begins, so nothing
        // else can be tapped while it runs.
        EventBus.getDefault().post(new EventOnStopPlayVideo());
        mView.changeRecordButtonState(false, true);
        mView.changeNextClipButtonVisibility(false);
        mView.changeReDoButtonVisibility(false);

        //countdown before record start
        if (mCountDownTimerHandler == null) mCountDownTimerHandler = new Handler();
        // The first tick runs at once and shows 3000 ms and 3 seconds. Each tick lowers the value
        // by 100 and reschedules itself, so the 30th tick takes it from 100 to 0, about 2.9 s
        // after the first. Seconds use integer division, so 2900 through 2000 show 2.
        mCountDownTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                //display time progress...
                mView.changeCountDownTimerWait(true, mRemainProgressBeforeRecording, mRemainProgressBeforeRecording / 1000);
                mRemainProgressBeforeRecording -= 100;


                if (mRemainProgressBeforeRecording > 0) {
                    mCountDownTimerHandler.postDelayed(this, 100);

                } else {

                    // The value is reset before the event is posted, so the next countdown starts
                    // from the full wait.
                    mRemainProgressBeforeRecording = COUNTDOWN_TIMER_WAIT_TIME;
                    mView.changeCountDownTimerWait(false, 0, 0);

                    //send event to start record voice over
                    EventBus.getDefault().post(new EventOnStartStopVoiceRecorder());
                }
            }
        });
    }

    /**
     * Change ReDo button state (visible / hidden) depending on current temp voices list
     */
    private void changeReDoButtonState() {
        // Re-Do is visible exactly when the interactor holds at least one voice over; a null or
        // empty list hides it, and the flag is kept in step with the view.
        ArrayList<TempVoiceOver> tempVoiceOversList = mInteractor.getVoiceOversList();
        if (tempVoiceOversList != null && ! tempVoiceOversList.isEmpty()) {
            mIsReDoButtonVisible = true;
            mView.changeReDoButtonVisibility(true);
        } else {
            mIsReDoButtonVisible = false;
            mView.changeReDoButtonVisibility(false);
        }
    }
}
