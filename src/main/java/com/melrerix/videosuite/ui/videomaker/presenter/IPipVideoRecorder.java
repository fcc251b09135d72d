/*
 * Sets the contract for recording a picture-in-picture video over a playing main video. The view
 * exposes the main video's playback, volume, seek bar and wait dialogs, plus the current clip's
 * playlist and time position. The presenter receives lifecycle and activity-result calls,
 * main-player progress and stop, and recorder start and stop requests.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;
import android.content.Intent;

import com.melrerix.videocamera.VideoCameraView;

public interface IPipVideoRecorder {

    interface View {
        Activity getActivity();

        void setVideoVolumeLevel(int levelPercents);

        int getCurrentVideoClipPlaylistPosition();

        int getCurrentVideoClipTimePostion();

        void startPlayVideo();

        void pausePlayVideo();

        void setSeekBarEnabled(boolean enabled);

        int getSeekBarPosition();

        void showWaitDialog();

        void hideWaitDialog();
    }

    interface Presenter {

        void onStartView();

        void onStopView();

        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onMainVideoPlayerProgressChanged(int progress);

        void onMainVideoPlayerStopped();

        void onStartStopPipVideoRecorder(boolean isStart, VideoCameraView videoCameraView);

        void onAddPipVideoFromGallery();

        void onStopPipVideoRecorder();

        void onPipVideosListUpdated();
    }

}
