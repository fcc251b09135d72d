/*
 * Declares the picture-in-picture step's controls. The view owns a camera preview and a PiP player
 * surface. It toggles the record, next-clip, done, back and redo buttons and shows a countdown,
 * the clip position and the remaining clip time. The presenter reacts to record taps, to the main
 * video starting or stopping, to clip-info updates, and to PiP recording starting or stopping. It
 * can also play a chosen PiP file from a seek point.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;

import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;
import com.melrerix.videocamera.VideoCameraView;
import com.melrerix.videosuite.ui.customviews.PipVideoPlayerTextureView;

public interface IVideoMakerPipControls {

    interface View {
        Activity getActivity();

        void changePipCameraViewVisibility(boolean isVisible);

        void changePipPlayerVisibility(boolean isVisible);

        void initVideoCameraView();

        /**
         * Takes the path or URL string of the PiP video file to load into the player view.
         */
        void initPipVideoPlayerView(String videoFileUrl);

        VideoCameraView getPipVideoCameraView();

        PipVideoPlayerTextureView getPipVideoPlayerView();

        void setPipPreviewParams(int width, int height, int align);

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

        void onTapPipVideoRecordButton();

        /**
         * The seek position is in milliseconds.
         */
        void startPlayPipVideo(String pipVideoPath, final int seekToTimeInMillis);

        void stopPlayPipVideo();

        void onMainVideoPlayStarted();

        void onMainVideoPlayStopped();

        /**
         * Takes the clip position, the time left in the clip, the number of clips and the time
         * position in the whole video.
         */
        void onCurrentClipInfoUpdated(int clipPosition, int clipRemainTime, int clipsCount, int fullVideoTimePosition);

        void onPipVideoRecordStarted();

        void onPipVideoRecordStopped();

        void onNextClip();

        /**
         * Prepares the player for a given temporary PiP video, separately from startPlayPipVideo,
         * which takes a file path and a seek time.
         */
        void initPipPlayer(TempPipVideo currentPipVideo);

        void onDone();

        void onReDoPip();

        void onSelectPipVideo();

        boolean onBack();
    }

}
