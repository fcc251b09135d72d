/*
 * Defines a voice-over recorder that works against a playing video. The view exposes volume,
 * playback, the seek bar and the current clip position. The presenter gets lifecycle calls,
 * playback progress and stop, recorder start and stop, and voice-list updates.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;

public interface IVoiceRecorder {

    interface View {
        Activity getActivity();

        void setVideoVolumeLevel(int levelPercents);

        int getCurrentVideoClipPlaylistPosition();

        int getCurrentVideoClipTimePostion();

        void startPlayVideo();

        void pausePlayVideo();

        void setSeekBarEnabled(boolean enabled);

        int getSeekBarPosition();
    }

    interface Presenter {

        void onStartView();

        void onStopView();

        void onVideoPlayingProgressChanged(int progress);

        void onVideoPlayingStopped();

        void onStartStopVoiceOverRecorder();

        void onStopVoiceOverRecorder();

        void onVoicesListUpdated();
    }
}
