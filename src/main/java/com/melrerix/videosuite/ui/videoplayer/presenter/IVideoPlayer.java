/*
 * Defines the contract between the video player screen and its presenter. The View hosts the
 * player view and seek bar and shows the play state. The Presenter takes lifecycle and playback
 * commands from the View. It builds the player in onStartView and hands it over through
 * setVideoPlayerView, then drives the seek bar's max, progress and timer through the View's
 * setters.
 */
package com.melrerix.videosuite.ui.videoplayer.presenter;

import android.app.Activity;
import android.widget.SeekBar;

import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerView;

import java.util.ArrayList;

public interface IVideoPlayer {

    interface View {

        Activity getActivity();

        void setVideoPlayerView(VideoPlayerView videoPlayerView);

        void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener);

        void setSeekBarTimerValue(int value);

        void setSeekBarProgress(int value);

        void setSeekBarMax(int value);

        /**
         * isPlaying is true only while playing; isLastVideo is true after stop or finish, not
         * after pause.
         */
        void updatePlayPauseButton(boolean isPlaying, boolean isLastVideo);
    }

    interface Presenter {
        /**
         * Builds the player from the given clip paths; the other commands act on that player once
         * it exists.
         */
        void onStartView(ArrayList<String> videoUrlsList);

        void onStopView();

        void onPlayPauseVideo();

        void onPlayVideo();

        void onPauseVideo();

        void onUpdateVideoPlayerPlaylist(ArrayList<String> videoUrlsList);

        void seekToBeginning();

        void seekToSpecificTime(int timeInMs);

        void onGotoNextClip();

        void setVideoVolumeLevel(int volumeLevel);

        int getCurrentClipPlaylistPosition();

        int getCurrentClipTimePosition();

        boolean isVideoPlaying();

        void turnOffVolumeForVideoPositions(ArrayList<Integer> videoPositionList);

    }
}
