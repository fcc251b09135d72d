/*
 * Turns a list of clip file paths into a VideoPlayerView, installs it in the View and mirrors
 * playback onto a seek bar. Player callbacks drive a polling loop: onPlayStarted runs an update
 * runnable once on a single-thread executor, and the runnable then reposts itself on mHandler
 * every 100 ms. Pause, stop and finish clear mHandler and cancel the future, which ends the loop.
 * While the user drags, mIsStoppedUpdateSeekBar halts polling, and releasing the bar seeks to the
 * dragged position. Clip info goes out as sticky EventBus events, and onStopView saves the
 * position that the next onStartView restores.
 */
package com.melrerix.videosuite.ui.videoplayer.presenter;

import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnCurrentClipInfo;
import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerPresenter implements IVideoPlayer.Presenter {

    /**
     * Player currently shown; null until onStartView, and replaced by a new instance on each
     * onStartView.
     */
    private VideoPlayerView mVideoPlayerView;

    /**
     * Future of the first update run only; later runs are posted on mHandler and are removed
     * through removeCallbacksAndMessages rather than through this future.
     */
    private Future mSeekBarUpdateRunnableLong;

    /**
     * Carries the repeated seek bar updates; it is set to null when playback pauses, stops or
     * finishes, and recreated by onStartView or onPlayStarted.
     */
    private Handler mHandler = new Handler();

    /**
     * Playlist position in ms last chosen by a user drag or a seek call; onStopTrackingTouch seeks
     * to it on release.
     */
    private int mSeekBarProgress;

    /**
     * True while the user holds the seek bar; the update runnable then neither writes progress nor
     * reposts itself.
     */
    private boolean mIsStoppedUpdateSeekBar;

    /**
     * Poll period in ms, so about ten seek bar updates per second of playback.
     */
    private final static int UPDATE_TIMER_INTERVAL = 100;

    /**
     * Play position saved by onStopView and applied again by onStartView; it stays -1 until the
     * first stop.
     */
    private int mSavedSeekBarPosition = -1;

    private IVideoPlayer.View mView;

    public VideoPlayerPresenter(IVideoPlayer.View view) {
        Log.d("dvs_debug", "VideoPlayerPresenter.VideoPlayerPresenter(): ");
        mView = view;

        //clear initil position
        PreferencesHelper.getInstance(App.getAppContext()).clearVideoPlayerLastPlayedClip();
    }

    /**
     * Create the video player view for the existing clips and restore the saved position
     */
    @Override
    public void onStartView(ArrayList<String> videoUrlsList) {
        // Logs "0" for a null list, matching the empty list used below.
        Crashlytics.Companion.log(3, "dvs_debug", "Video playlist size: " + (videoUrlsList != null ? videoUrlsList.size() : "0"));

        if (videoUrlsList == null) {
            videoUrlsList = new ArrayList<>();
        }

        // mHandler is null after onStopView; otherwise pending updates aimed at the previous
        // player are dropped before it is replaced.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }

        ArrayList<VideoPlayerView.VideoItem> videoItems = new ArrayList<>();

        // Only paths of existing files are kept, so three paths with one deleted file give a
        // two-item playlist.
        for (String videoItem : videoUrlsList) {
            if (new File(videoItem).exists())
                videoItems.add(new VideoPlayerView.VideoItem(videoItem));
        }


        // Reset so that polling works for the new player even if a drag was in progress when the
        // old one stopped.
        mIsStoppedUpdateSeekBar = false;
        mVideoPlayerView = new VideoPlayerView(mView.getActivity(), videoItems, getVideoPlayerListener());
        mView.setVideoPlayerView(mVideoPlayerView);
        // Restores the position saved by onStopView; on the first start this passes -1.
        mVideoPlayerView.seekTo(mSavedSeekBarPosition);
    }

    /**
     * Clear handler   and save seek bar position
     */
    @Override
    public void onStopView() {
        Log.d("dvs_debug", "VideoPlayerPresenter.onStopView(): ");
        if (mVideoPlayerView != null) {
            // The position is read before stopping, so that the saved value is the one the user
            // last saw.
            mSavedSeekBarPosition = mVideoPlayerView.getPlayTimePosition();
            mVideoPlayerView.stopPlayVideo();
            Log.d("dvs_debug", "VideoPlayerPresenter.onStopView(): mSavedSeekBarPosition - " + mSavedSeekBarPosition);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mSeekBarUpdateRunnableLong != null) {
            mSeekBarUpdateRunnableLong.cancel(true);
        }
        if (mView != null) {
            // Reports the stopped state rather than paused, as the View's contract distinguishes
            // them.
            mView.updatePlayPauseButton(false, true);
        }
    }

    @Override
    public void onPlayPauseVideo() {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.startStopPlayVideo();
        }
    }

    @Override
    public void onPauseVideo() {
        // Uses stopPlayVideo, while a seek bar drag uses pausePlayVideo.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.stopPlayVideo();
        }
    }

    @Override
    public void onPlayVideo() {
        if (mVideoPlayerView != null) {
            try {
                mVideoPlayerView.startPlayVideo();
            } catch (IllegalStateException e) {
                Toast.makeText(App.getAppContext(), "Something went wrong on start play video. Please, repeat action.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onUpdateVideoPlayerPlaylist(ArrayList<String> videoUrlsList) {
        if (mVideoPlayerView != null) {
            ArrayList<VideoPlayerView.VideoItem> videoItems = new ArrayList<>();

            // Unlike onStartView, these paths are not checked for existing files.
            for (String videoItem : videoUrlsList) {
                videoItems.add(new VideoPlayerView.VideoItem(videoItem));
            }

            try {
                mVideoPlayerView.setVideoClips(videoItems);
            } catch (IllegalStateException e) {
                Toast.makeText(App.getAppContext(), "Something went wrong on update playlist. Please, repeat action.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void seekToBeginning() {
        if (mVideoPlayerView == null)
            return;

        try {
            mVideoPlayerView.seekTo(0);
            // Resets the stored drag position, so a touch release without any movement seeks to 0
            // rather than to an older value.
            mSeekBarProgress = 0;
            mView.setSeekBarTimerValue(0);
            mView.setSeekBarProgress(0);

            if (mVideoPlayerView != null) {
                // Posts a fresh clip snapshot so subscribers see the new position without waiting
                // for playback progress.
                sendCurrentClipInfo(mVideoPlayerView);
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is turned into a toast; other exceptions from the player
            // propagate.
            Toast.makeText(App.getAppContext(), "Something went wrong on seek to beginning. Please, repeat action.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void seekToSpecificTime(int timeInMs) {
        if (mVideoPlayerView == null)
            return;

        Log.d("dvs_debug", "VideoPlayerPresenter.seekToSpecificTime(): time - " + timeInMs);
        try {
            mVideoPlayerView.seekTo(timeInMs);
            // Stored so that a later touch release without movement keeps this time.
            mSeekBarProgress = timeInMs;
            mView.setSeekBarTimerValue(timeInMs);
            mView.setSeekBarProgress(timeInMs);

            if (mVideoPlayerView != null) {
                sendCurrentClipInfo(mVideoPlayerView);
            }
        } catch (IllegalStateException e) {
            Toast.makeText(App.getAppContext(), "Something went wrong on seek to beginning. Please, repeat action.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGotoNextClip() {
        if (mVideoPlayerView != null) {
            try {
                mVideoPlayerView.goToNextClip();
            } catch (IllegalStateException e) {
                Toast.makeText(App.getAppContext(), "Something went wrong on go to next clip. Please, repeat action.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setVideoVolumeLevel(int volumeLevel) {
        // Needs a player, so onStartView must have run first.
        mVideoPlayerView.setVolumeLevel(volumeLevel);
    }

    @Override
    public int getCurrentClipPlaylistPosition() {
        // -1 means no player exists yet.
        if (mVideoPlayerView != null) {
            return mVideoPlayerView.getCurrentClipPlaylistPosition();
        }
        return -1;
    }

    @Override
    public int getCurrentClipTimePosition() {
        // 0 means no player exists yet.
        if (mVideoPlayerView != null) {
            return mVideoPlayerView.getCurrentClipTimePosition();
        }
        return 0;
    }

    @Override
    public boolean isVideoPlaying() {
        return (mVideoPlayerView != null && mVideoPlayerView.isVideoPlaying());
    }

    @Override
    public void turnOffVolumeForVideoPositions(ArrayList<Integer> videoPositionList) {
        // Needs a player, so onStartView must have run first.
        mVideoPlayerView.turnOffVolumeForVideoPositions(videoPositionList);
    }

    /**
     * Collects the current clip index, its remaining time, the playlist size and the playlist
     * position. It posts them as one sticky event, which replaces the previous sticky event of
     * that type, so subscribers registering later still receive the latest snapshot.
     */
    private void sendCurrentClipInfo(VideoPlayerView videoPlayerView) {
        int playPlaylistPosition = videoPlayerView.getCurrentClipPlaylistPosition();
        int playTimeRemain = videoPlayerView.getCurrentClipRemainTime();
        int playlistSize = videoPlayerView.getPlaylistSize();
        int playTimePosition = videoPlayerView.getPlayTimePosition();

        EventBus.getDefault().postSticky(new EventOnCurrentClipInfo(playPlaylistPosition, playTimeRemain, playlistSize, playTimePosition));
    }

    /**
     * Each call builds a new listener with its own throttle timestamps; onReadyToPlay installs one
     * per ready player.
     */
    private SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {

            // Throttle state for clip info events; lastUpdateTime starts at 0, so the first
            // playback update always posts.
            long currentTime = 0;
            long lastUpdateTime = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the stored position; changes set by the polling runnable
                // do not.
                if (fromUser) {
                    mSeekBarProgress = progress;
                    Log.d("dvs_debug", "VideoPlayerPresenter.onProgressChanged(): mSeekBarProgress - " + mSeekBarProgress);
                }
                // The timer label follows every change, whether from the user or from playback.
                mView.setSeekBarTimerValue(progress);

                // During playback, events are limited to one per 200 ms. With 100 ms polling,
                // updates at 0, 100 and 200 ms post at 0 and 200 ms only.
                if (mVideoPlayerView != null && !fromUser) {
                    //send clip info at most once per 200 ms
                    currentTime = new Date().getTime();
                    if (currentTime - lastUpdateTime >= 200) {
                        sendCurrentClipInfo(mVideoPlayerView);
                        lastUpdateTime = currentTime;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("dvs_debug", "VideoPlayerPresenter.onStartTrackingTouch(): ");
                // Halts polling so that the runnable does not overwrite the bar while the user
                // drags it.
                mIsStoppedUpdateSeekBar = true;
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.pausePlayVideo();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("dvs_debug", "VideoPlayerPresenter.onStopTrackingTouch(): ");
                if (mVideoPlayerView != null) {
                    try {
                        // Seeks to the last dragged position, or to the last seek target if the
                        // user did not move the bar.
                        mVideoPlayerView.seekTo(mSeekBarProgress);
                    } catch (IllegalStateException e) {
                        Toast.makeText(App.getAppContext(), "Something went wrong on stop tracking touch. Please, repeat action.", Toast.LENGTH_SHORT).show();
                    }
                }
                if (mVideoPlayerView != null) {
                    // Bar and timer are set from the player's real position, which may differ from
                    // the requested one after the seek.
                    mView.setSeekBarTimerValue(mVideoPlayerView.getPlayTimePosition());
                    mView.setSeekBarProgress(mVideoPlayerView.getPlayTimePosition());
                    sendCurrentClipInfo(mVideoPlayerView);
                }
                // This does not restart polling; the loop ended when it saw the flag set and
                // starts again only with the next onPlayStarted.
                mIsStoppedUpdateSeekBar = false;
            }
        };
    }

    /**
     * Player callbacks map play state to the View's button and start or end the seek bar polling
     * loop.
     */
    private VideoPlayerView.VideoPlayerListener getVideoPlayerListener() {
        return new VideoPlayerView.VideoPlayerListener() {
            @Override
            public void onReadyToPlay(VideoPlayerView videoPlayerView) {
                Log.d("dvs_debug", "VideoPlayerPresenter.onReadyToPlay(): ");
                if (videoPlayerView != null) {
                    // The bar spans the whole playlist duration, so its values are playlist
                    // positions in ms, not positions within one clip.
                    mView.setSeekBarMax(videoPlayerView.getPlaylistDuration());
                    mView.setSeekBarProgress(videoPlayerView.getPlayTimePosition());
                    // The seek bar listener is installed only once the player is ready.
                    mView.setSeekBarListener(getSeekBarListener());
                    sendCurrentClipInfo(videoPlayerView);
                }
            }

            @Override
            public void onPlayFinished(VideoPlayerView videoPlayerView) {
                Log.d("dvs_debug", "VideoPlayerPresenter.onPlayFinished(): ");
                if (mView != null) {
                    mView.updatePlayPauseButton(false, true);
                }

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

                if (mSeekBarUpdateRunnableLong != null) {
                    mSeekBarUpdateRunnableLong.cancel(true);
                }
                // Rewinds to the start and posts clip info after the loop has ended, so no late
                // poll moves the bar afterwards.
                seekToBeginning();
            }

            @Override
            public void onPlayPaused() {
                Log.d("dvs_debug", "VideoPlayerPresenter.onPlayPaused(): ");
                if (mView != null) {
                    // Paused, not stopped, so the View can tell the two states apart.
                    mView.updatePlayPauseButton(false, false);
                }

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (mSeekBarUpdateRunnableLong != null) {
                    mSeekBarUpdateRunnableLong.cancel(true);
                }
            }

            @Override
            public void onPlayStarted() {
                Log.d("dvs_debug", "VideoPlayerPresenter.onPlayStarted(): ");


                // Recreated because pause, stop, finish and onStopView set it to null. A
                // no-argument Handler binds to the calling thread's Looper, so later polls run on
                // that thread.
                if (mHandler == null) {
                    mHandler = new Handler();
                }

                // The executor runs only the first update, off the calling thread. shutdown lets
                // that task finish and then releases the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                mSeekBarUpdateRunnableLong = executor.submit(getSeekBarRunnable());
                executor.shutdown();
                if (mView != null) {
                    mView.updatePlayPauseButton(true, false);
                }
            }

            @Override
            public void onPlayStopped() {
                Log.d("dvs_debug", "VideoPlayerPresenter.onPlayStopped(): ");
                mView.updatePlayPauseButton(false, true);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (mSeekBarUpdateRunnableLong != null) {
                    mSeekBarUpdateRunnableLong.cancel(true);
                }
            }
        };
    }

    /**
     * Updates the seek bar and reschedules itself until the end of the playlist
     */
    private Runnable getSeekBarRunnable() {
        // Each run reads the position and duration, updates the bar, and reposts itself while
        // playback has not reached the end.
        return new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayerView == null)
                    return;

                if (mView == null)
                    return;

                try {
                    int playTimePos = mVideoPlayerView.getPlayTimePosition();
                    int playlistDur = mVideoPlayerView.getPlaylistDuration();

                    // While the user drags, the run neither updates the bar nor reposts, which
                    // ends the loop.
                    if (!mIsStoppedUpdateSeekBar) {
                        mView.setSeekBarProgress(playTimePos);

                        // Stops at the end of the playlist: a position of 5000 with a duration of
                        // 5000 does not repost.
                        if (playTimePos < playlistDur) {
                            mHandler.postDelayed(this, UPDATE_TIMER_INTERVAL);
                        }
                    }
                } catch (IllegalStateException e) {
                    // The player is not ready yet, so the run retries after one interval, unless
                    // the handler is gone or the user is dragging.
                    Log.w("dvs_debug", "VideoPlayerPresenter.getSeekBarRunnable(): player not ready", e);
                    if (mHandler != null && !mIsStoppedUpdateSeekBar) {
                        mHandler.postDelayed(this, UPDATE_TIMER_INTERVAL);
                    }
                }
            }
        };
    }
}
