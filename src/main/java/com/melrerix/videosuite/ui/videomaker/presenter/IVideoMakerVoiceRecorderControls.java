/*
 * Follows the PiP controls contract, but for recording a voice-over and without any player or
 * camera surfaces. The view switches the record, next-clip, done, back and redo buttons and shows
 * the countdown, clip position, remaining clip time and wait dialogs. The presenter reacts to
 * record taps, playback starting or stopping, clip-info updates, and voice recording starting or
 * stopping. It also handles next, done, redo and back.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;

public interface IVideoMakerVoiceRecorderControls {

    interface View {
        Activity getActivity();

        void changeNextClipButtonVisibility(boolean isVisible);

        void changeRecordButtonState(boolean isVisible, boolean isRecording);

        void changeCountDownTimerWait(boolean isVisible, int progress, int remainTime);

        void changeDoneButtonVisibility(boolean isVisible);

        void changeBackButtonVisibility(boolean isVisible);

        void changeReDoButtonVisibility(boolean isVisible);

        void setClipPositionValue(int clipPosition);

        int getClipPositionValue();

        void setClipRemainTimeValue(int clipTime);

        void showWaitDialog();

        void hideWaitDialog();
    }

    interface Presenter {

        void onStartView();

        void onTapVoiceRecordButton();

        void onVideoPlayStarted();

        void onVideoPlayStopped();

        /**
         * Like the PiP version, but without the time position in the whole video.
         */
        void onCurrentClipInfoUpdated(int clipPosition, int clipRemainTime, int clipsCount);

        void onVoiceRecordStarted();

        void onVoiceRecordStopped();

        void onNextClip();

        void onDone();

        void onReDoVoiceOver();

        boolean onBack();
    }
}
