/*
 * Plays a list of local video files one after another through a single MediaPlayer drawn on this
 * SurfaceView, and presents them to the caller as one continuous timeline. The surface callbacks
 * own the player: surfaceCreated restores the last clip index and in-clip offset from preferences
 * and creates the player, and surfaceDestroyed saves them and releases it. Each switch of clip
 * goes through reset(), setDataSource() and prepare(). The OnPreparedListener installed just
 * before that decides whether to seek, start, apply volume and notify the VideoPlayerListener.
 * Playlist-wide time is mapped to a clip index plus an offset by summing clip durations:
 * getPlayTimePosition maps one way and seekTo the other.
 */
package com.melrerix.videosuite.ui.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.utils.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Video player view
 */
@SuppressWarnings({"OverlyLongLambda"})
public class VideoPlayerView extends SurfaceView implements
        SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener {

    // Seek mode passed to the two-argument MediaPlayer.seekTo, which seekTo and startPlayVideo
    // call only on API 26 and above.
    public final static int MEDIA_PLAYER_SEEK_TYPE = 3;
    // player volume level
    private int mVideoVolumeLevel = 100;
    // The one player reused for every clip. It is null until surfaceCreated or setVideoClips
    // creates it and again after surfaceDestroyed releases it, and the start, stop, pause, seek
    // and next-clip methods return early while it is null.
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    private VideoPlayerListener mPlayerListener;
    // Clips in play order; the index fields below point into this list, which is held by reference
    // as passed in.
    private ArrayList<VideoItem> mPlaylist;
    // total duration of all videos
    private int mPlaylistTotalTime;
    // total playlist remain time
    private int mPlaylistRemainTime;
    /**
     * @see #surfaceDestroyed(SurfaceHolder)
     * @see #getPlayTimePosition()
     */
    private int mPlaylistSavedTimePosition;
    /**
     * @see #surfaceDestroyed(SurfaceHolder)
     * @see #surfaceCreated(SurfaceHolder)
     * @see #restorePlayerState()
     * @see #cachePlayerState()
     */
    private int mCurrentVideoPlaylistIndex;
    /**
     * @see #surfaceDestroyed(SurfaceHolder)
     * @see #surfaceCreated(SurfaceHolder)
     * @see #startPlayVideo()
     * @see #restorePlayerState()
     * @see #cachePlayerState()
     */
    private int mCurrentVideoTimePosition;
    /**
     * List of positions of videos in the playlist to turn off volume
     */
    private ArrayList<Integer> mTurnOffVolumeForVideoPositions;
    // Starts true and is cleared only by the prepared listener of startPlayVideo. The prepared
    // listeners of onCompletion and seekTo check it to decide whether a newly loaded clip starts
    // by itself, so a paused player, which leaves it false, resumes after a seek.
    private boolean mIsPlayStopped;
    // Preference store that keeps the last clip index and offset across surface recreation,
    // obtained with the application context.
    private PreferencesHelper mPreferencesHelper;


    // Used only by the public constructor to reach the SurfaceView super constructor.
    private VideoPlayerView(Context context) {
        super(context);
    }


    /**
     * Constructor
     *
     * @param context       context
     * @param videosList    videos list
     * @param playerViewCbk callback for Activity
     */
    public VideoPlayerView(Context context, ArrayList<VideoItem> videosList, VideoPlayerListener playerViewCbk) {
        this(context);
        mContext = context;
        // Registering for surface callbacks lets the surface lifecycle create and release the
        // player.
        getHolder().addCallback(this);
        mPlaylist = videosList;
        mPlayerListener = playerViewCbk;
        // Both values start equal. The total is the sum of the durations read from each file's
        // metadata, e.g. clips of 5000 and 7000 ms give 12000.
        mPlaylistRemainTime = mPlaylistTotalTime = calcTotalPlaylistDuration(videosList);
        // The view starts stopped, so clips prepared before the first start call do not begin
        // playing by themselves.
        mIsPlayStopped = true;
        mPreferencesHelper = PreferencesHelper.getInstance(App.getAppContext());
        Log.d("dvs_debug", "VideoPlayerView.VideoPlayerView(): videos - " + mPlaylist.size() + ", total duration - " + mPlaylistTotalTime + " ms," + TimeUtil.getVideoTime(mPlaylistTotalTime));
    }


    // Runs when the surface is ready. The restored index is checked against the current playlist
    // and a player is created for that clip with this holder as display. Its prepared listener
    // seeks to the restored offset and reports onReadyToPlay but does not start playback.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Log.d("dvs_debug", "VideoPlayerView.surfaceCreated(): urls list " + getPlaylistSize());


        //restore player state from cache on cold start
        restorePlayerState();


        // With no clips no player is created, which keeps the other methods in their null-player
        // early returns.
        if (mPlaylist == null || mPlaylist.size() == 0) return;

        // A stored index can outlive a shorter playlist; e.g. index 4 with three clips falls back
        // to the first clip at offset 0.
        if (mCurrentVideoPlaylistIndex >= mPlaylist.size()) {
            mCurrentVideoPlaylistIndex = 0;
            mCurrentVideoTimePosition = 0;
        }


        try {
            final VideoPlayerView playerView = this;
            // MediaPlayer.create returns null when it cannot open the file, so the next call
            // throws the NullPointerException handled below.
            mMediaPlayer = MediaPlayer.create(mContext, mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri(), holder);
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                //set start position
                mMediaPlayer.seekTo(mCurrentVideoTimePosition);
                if (mPlayerListener != null) mPlayerListener.onReadyToPlay(playerView);
            });
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            Log.d("dvs_debug", "VideoPlayerView.surfaceCreated(): playlist index - " + mCurrentVideoPlaylistIndex + " - " + mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri());
        } catch (NullPointerException e) {
            Toast.makeText(mContext, "Wrong video file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("dvs_debug", "VideoPlayerView.surfaceChanged(): ");
    }

    // Order matters here. The live offset and the playlist position are read before release,
    // because afterwards the player can no longer be queried and getPlayTimePosition only returns
    // the saved value.
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("dvs_debug", "VideoPlayerView.surfaceDestroyed(): ");
        //store player state in cache
        if (mMediaPlayer != null) mCurrentVideoTimePosition = mMediaPlayer.getCurrentPosition();
        // Only the clip index and the in-clip offset are persisted; surfaceCreated reads them back
        // through restorePlayerState.
        cachePlayerState();

        mPlaylistSavedTimePosition = getPlayTimePosition();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    // Advances to the next clip when one finishes, reusing the same player. After the last clip it
    // reloads the first clip, marks playback stopped and reports onPlayFinished.
    @Override
    public void onCompletion(MediaPlayer mp) {

        final VideoItem currentClip = mPlaylist.get(mCurrentVideoPlaylistIndex);
        Uri nextClipUri;

        if (currentClip != null) {
            // The remaining time is the total minus the duration of the clip that just ended, e.g.
            // 12000 - 5000 = 7000, and it is only logged.
            mPlaylistRemainTime = mPlaylistTotalTime - currentClip.getDuration();
        }


        // The index is advanced first. When it passes the end it is stepped back, so it still
        // points at the last clip when onPlayFinished is called.
        if (++mCurrentVideoPlaylistIndex < mPlaylist.size()) {
            nextClipUri = mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri();
        } else {
            nextClipUri = null;
            --mCurrentVideoPlaylistIndex;
        }

        try {

            if (nextClipUri != null) {
                // stop() followed by reset() returns the player to the idle state, the only state
                // in which setDataSource is accepted.
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, nextClipUri);
                //noinspection Convert2Lambda
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The next clip starts only if playback was not stopped. Its volume is the
                        // stored level scaled to 0..1, e.g. 80 gives 0.8f, and it is muted if its
                        // index is in the mute list.
                        if (!mIsPlayStopped) {
                            mediaPlayer.start();
                            mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);

                            if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                                mMediaPlayer.setVolume(0, 0);
                            }
                        }
                    }
                });
                mMediaPlayer.prepare();
                // Puts the freshly prepared clip at its start.
                mMediaPlayer.seekTo(0);
                Log.d("dvs_debug", "VideoPlayerView.onCompletion(): remaining time - " + mPlaylistRemainTime + "ms, " + TimeUtil.getVideoTime(mPlaylistRemainTime));
            } else {//finish of playing

                // At the end the first clip is prepared with no listener, so it waits for
                // startPlayVideo. The index is set to 0 only after the listener call.
                mIsPlayStopped = true;
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, mPlaylist.get(0).getVideoFileUri());
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.prepare();
                if (mPlayerListener != null) mPlayerListener.onPlayFinished(this);
                mCurrentVideoPlaylistIndex = 0;
            }

        } catch (IOException e) {
            Log.e("dvs_error", "VideoPlayerView.onCompletion: EXCEPTION - " + e.getLocalizedMessage(), e);
        } catch (IllegalStateException e) {
            Log.e("dvs_error", "VideoPlayerView.onCompletion: IllegalStateException - " + e.getLocalizedMessage(), e);
        }


    }

    // Uses the screen-fitted size when getRightViewSize gives one. A zero width or height, as for
    // a non-Activity context or a square screen, falls back to normal measuring.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("dvs_debug", "VideoPlayerView.onMeasure(): ");

        //setting size of view
        final int[] rightViewSize = getRightViewSize();
        if (rightViewSize[0] > 0 && rightViewSize[1] > 0) {
            setMeasuredDimension(rightViewSize[0], rightViewSize[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public int getPlaylistDuration() {
        return mPlaylistTotalTime;
    }

    public int getPlaylistSize() {
        return mPlaylist != null ? mPlaylist.size() : 0;
    }

    // Returns the position on the whole playlist timeline: the current clip offset plus the cached
    // durations of all earlier clips. For example, clips of 5000 and 7000 ms with index 1 at 2000
    // give 7000. Without a player it returns the value saved in surfaceDestroyed, which is 0
    // before that.
    public int getPlayTimePosition() {
        int pos;
        Log.d("dvs_debug", "VideoPlayerView.getPlayTimePosition(): mMediaPlayer - " + (mMediaPlayer != null));
        if (mMediaPlayer == null) return mPlaylistSavedTimePosition;

        pos = mMediaPlayer.getCurrentPosition();

        Log.d("dvs_debug", "VideoPlayerView.getPlayTimePosition(): current video position - " + mMediaPlayer.getCurrentPosition());
        if (mCurrentVideoPlaylistIndex > 0) {
            for (int i = 0; i < mCurrentVideoPlaylistIndex; i++) {
                pos += mPlaylist.get(i).getVideoDuration();
            }
        }
        Log.d("dvs_debug", "VideoPlayerView.getPlayTimePosition(): currentPosition - " + pos);
        return pos;
    }


    // Replaces the playlist and prepares its first clip. IllegalStateException from the player
    // calls propagates to the caller; only IOException is caught and logged.
    public void setVideoClips(ArrayList<VideoItem> videoClipsList) throws IllegalStateException {

        mPlaylist = videoClipsList;
        mCurrentVideoPlaylistIndex = 0;
        //update total play time
        mPlaylistTotalTime = calcTotalPlaylistDuration(videoClipsList);

        // A null or empty list resets the player to idle and leaves it without a clip until a new
        // list arrives.
        if (mPlaylist == null || mPlaylist.size() == 0) {

            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }

            return;
        }

        Log.d("dvs_debug", "VideoPlayerView.setVideoClips(): playlist duration - " + mPlaylistTotalTime);

        try {
            if (mMediaPlayer == null) {
                // A player created here also draws on this view's holder; if create fails the
                // method returns with no player.
                mMediaPlayer = MediaPlayer.create(mContext, mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri(), getHolder());

                if (mMediaPlayer == null) return;

                // Unlike the branch below, this listener seeks to the stored clip offset, which
                // this method does not reset, so an earlier offset carries over to the new first
                // clip.
                final VideoPlayerView playerView = this;
                //noinspection Convert2Lambda
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {

                        //set start position
                        mMediaPlayer.seekTo(mCurrentVideoTimePosition);

                        mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);
                        if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                            mMediaPlayer.setVolume(0, 0);
                        }

                        // The stopped flag is set only when a listener is registered; the clip is
                        // prepared here but never started.
                        if (mPlayerListener != null) {
                            mPlayerListener.onReadyToPlay(playerView);
                            mIsPlayStopped = true;
                        }
                    }
                });
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setScreenOnWhilePlaying(true);
                // create returns a prepared player; stop lets the prepare below run again.
                mMediaPlayer.stop();
            } else {
                // Stopping through stopPlayVideo rather than directly also notifies onPlayStopped
                // and resets the volume level to 100.
                if (mMediaPlayer.isPlaying()) stopPlayVideo();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri());

                final VideoPlayerView playerView = this;
                //noinspection Convert2Lambda
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        //set start position
                        mMediaPlayer.seekTo(0);

                        mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);
                        if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                            mMediaPlayer.setVolume(0, 0);
                        }

                        if (mPlayerListener != null) {
                            mPlayerListener.onReadyToPlay(playerView);
                            mIsPlayStopped = true;
                        }
                    }
                });
            }

            // One prepare serves both branches: the stopped player from create, and the reset
            // player with its new data source.
            mMediaPlayer.prepare();

        } catch (IOException e) {
            Log.e("dvs_error", "VideoPlayerView.setVideoClip: IOException - " + e.getLocalizedMessage(), e);
        }
    }

    // Maps a playlist-wide time to a clip index and an offset inside it, then loads that clip. The
    // player is reset before the playlist check, so with a null playlist it is left idle with no
    // clip.
    public void seekTo(int playlistTime) throws IllegalStateException {

        Log.d("dvs_debug", "VideoPlayerView.seekTo(): playlistTime - " + playlistTime + ", mMediaPlayer - " + (mMediaPlayer != null));


        if (mMediaPlayer == null) return;

        mMediaPlayer.reset();
        if (mPlaylist == null) return;


        int time = playlistTime;
        VideoItem resultItem = null;

        // find the clip containing the requested time; the last clip is used if none does
        for (int i = 0, len = mPlaylist.size(); i < len; i++) {
            resultItem = mPlaylist.get(i);
            mCurrentVideoPlaylistIndex = i;

            // For clips of 5000 and 7000 ms, a playlistTime of 8000 subtracts 5000 and stops at
            // index 1 with time 3000. Times past the total select the last clip and keep the
            // remainder.
            if (time < resultItem.getVideoDuration()) {
                mCurrentVideoPlaylistIndex = i;
                break;
            } else {
                time -= resultItem.getVideoDuration();
            }
        }

        // A requested time of 0 or exactly the playlist total starts at the first clip. For clips of
        // 5000 and 7000 ms, 12000 leaves 0, so playback restarts at the first clip instead of the
        // end of the last one.
        if (playlistTime == 0 || playlistTime == mPlaylistTotalTime) {
            mCurrentVideoPlaylistIndex = 0;
            resultItem = mPlaylist.get(0);
        }

        if (resultItem != null) {
            try {
                mMediaPlayer.setDataSource(mContext, resultItem.getVideoFileUri());

                // The sought clip starts at once only when playback was not stopped, so a seek
                // while playing or paused resumes playback. Otherwise the clip stays prepared at
                // the new offset.
                mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    if (mIsPlayStopped) {
                        return;
                    }

                    mMediaPlayer.start();
                    mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);
                    if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                        mMediaPlayer.setVolume(0, 0);
                    }

                    if (mPlayerListener != null) mPlayerListener.onPlayStarted();
                });

                mMediaPlayer.prepare();
                // The two-argument seek with an explicit mode exists only from API 26; older
                // systems use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mMediaPlayer.seekTo(time, MEDIA_PLAYER_SEEK_TYPE);
                } else {
                    mMediaPlayer.seekTo(time);
                }

                mCurrentVideoTimePosition = mMediaPlayer.getCurrentPosition();

                Log.d("dvs_debug", "VideoPlayerView.seekTo(): seek position - " + mMediaPlayer.getCurrentPosition());
            } catch (IOException e) {
                Log.e("dvs_error", "VideoPlayerView.seekTo: IOException - " + e.getLocalizedMessage(), e);
            }
        }


    }


    // Reloads the current clip and plays it from the player's present offset. Once the clip is
    // prepared it seeks back, starts, applies volume, notifies onPlayStarted and clears the
    // stopped flag. Does nothing if no player exists or it is already playing.
    public void startPlayVideo() throws IllegalStateException {

        Log.d("dvs_debug", "VideoPlayerView.startPlayVideo(): mCurrentVideoPlaylistIndex - " + mCurrentVideoPlaylistIndex);

        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) return;

        try {

            // Read before reset(), which discards the position; after a stop or pause this is
            // where the clip resumes.
            mCurrentVideoTimePosition = mMediaPlayer.getCurrentPosition();

            // reset() makes setDataSource legal whatever state a stop, pause or completion left
            // the player in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext, mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri());
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mMediaPlayer.seekTo(mCurrentVideoTimePosition, MEDIA_PLAYER_SEEK_TYPE);
                        } else {
                            mMediaPlayer.seekTo(mCurrentVideoTimePosition);
                        }
                        mMediaPlayer.start();
                        mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);
                        if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                            mMediaPlayer.setVolume(0, 0);
                        }

                        if (mPlayerListener != null) mPlayerListener.onPlayStarted();
                        // This is the only place the stopped flag is cleared, so clips loaded by
                        // onCompletion or seekTo play by themselves only after a start here.
                        mIsPlayStopped = false;
                    }
            );

            mMediaPlayer.prepare();

            Log.d("dvs_debug", "VideoPlayerView.startPlayVideo(): currentVideoSeekPosition - " + mCurrentVideoTimePosition);
        } catch (IOException e) {
            Log.e("dvs_error", "VideoPlayerView.startPlayVideo: IOException - " + e.getLocalizedMessage(), e);
        }
    }

    // Acts only on a playing player and keeps its offset for the next start; a paused player is
    // left as it is.
    public void stopPlayVideo() {

        Log.d("dvs_debug", "VideoPlayerView.stopPlayVideo(): mMediaPlayer - " + (mMediaPlayer != null));


        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {

            mMediaPlayer.stop();
            mCurrentVideoTimePosition = mMediaPlayer.getCurrentPosition();
            mIsPlayStopped = true;
            mPlayerListener.onPlayStopped();

            //Reset volume of media player to max value
            mVideoVolumeLevel = 100;
        }
    }

    // Pauses a playing clip without touching the stopped flag or the volume level. A later seekTo
    // therefore resumes playback, and startPlayVideo resumes from the paused offset.
    public void pausePlayVideo() {

        Log.d("dvs_debug", "VideoPlayerView.pausePlayVideo(): mMediaPlayer - " + (mMediaPlayer != null));

        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentVideoTimePosition = mMediaPlayer.getCurrentPosition();
            mPlayerListener.onPlayPaused();
        }
    }

    // Toggles between startPlayVideo and stopPlayVideo, not pause, so the stop side also resets
    // the volume level to 100.
    public void startStopPlayVideo() {

        Log.d("dvs_debug", "VideoPlayerView.startStopPlayVideo(): mMediaPlayer - " + (mMediaPlayer != null));

        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            stopPlayVideo();
        } else {
            startPlayVideo();
        }
    }

    public int getCurrentClipPlaylistPosition() {
        return mCurrentVideoPlaylistIndex;
    }

    // Time left in the loaded clip, e.g. a duration of 7000 at position 2500 gives 4500; 0 without
    // a player.
    public int getCurrentClipRemainTime() {
        if (mMediaPlayer != null) {
            int lastPosition = mMediaPlayer.getCurrentPosition();
            return mMediaPlayer.getDuration() - lastPosition;
        }
        return 0;
    }

    public int getCurrentClipTimePosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    // Loads the following clip, wrapping from the last to the first, e.g. index 2 of three clips
    // goes to 0. A playing clip is stopped first. The new clip is only prepared at offset 0 and
    // reported through onReadyToPlay, so startPlayVideo is needed to play it.
    public void goToNextClip() throws IllegalStateException {

        if (mMediaPlayer == null) return;
        if (mPlaylist == null || mPlaylist.isEmpty()) return;

        if (mMediaPlayer.isPlaying()) {
            stopPlayVideo();
        }
        mCurrentVideoPlaylistIndex++;

        if (mCurrentVideoPlaylistIndex > mPlaylist.size() - 1) {
            mCurrentVideoPlaylistIndex = 0;
        }

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext, mPlaylist.get(mCurrentVideoPlaylistIndex).getVideoFileUri());
            final VideoPlayerView playerView = this;
            //noinspection Convert2Lambda
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //set start position
                    mMediaPlayer.seekTo(0);

                    mMediaPlayer.setVolume(mVideoVolumeLevel / 100f, mVideoVolumeLevel / 100f);
                    if (mTurnOffVolumeForVideoPositions != null && !mTurnOffVolumeForVideoPositions.isEmpty() && mTurnOffVolumeForVideoPositions.indexOf(mCurrentVideoPlaylistIndex) > -1) {
                        mMediaPlayer.setVolume(0, 0);
                    }

                    if (mPlayerListener != null) {
                        mPlayerListener.onReadyToPlay(playerView);
                    }

                }
            });
            mMediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("dvs_error", "VideoPlayerView.goToNextClip: IOException - " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Set volume for Media Player
     *
     * @param playerVolumeLevel integer range 0..100
     */
    public void setVolumeLevel(int playerVolumeLevel) {
        // Only stored. It takes effect when a later prepared listener applies it as level/100,
        // e.g. 40 gives 0.4f, and stopPlayVideo sets it back to 100.
        mVideoVolumeLevel = playerVolumeLevel;
    }

    public boolean isVideoPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    // Mutes the clips at the given playlist indices whenever a prepared listener applies volume.
    // The list is kept by reference, so later changes by the caller take effect, and null turns
    // muting off.
    public void turnOffVolumeForVideoPositions(ArrayList<Integer> positions) {
        mTurnOffVolumeForVideoPositions = positions;

        if (positions == null) return;
        for (Integer pos : positions) {
            Log.d("dvs_debug", "VideoPlayerView.turnOffVolumeForVideoPositions(): pos - " + pos);
        }
    }


    /**
     * Get video view size for current screen.
     * Scale video view to the screen size.
     *
     * @return int[0] - width, int[1] - height
     */
    private int[] getRightViewSize() {

        int screenWidth;
        int screenHeight;

        final int[] size = new int[2];

        // Without an Activity there are no display metrics to read, so both sizes stay 0 and
        // onMeasure falls back.
        if (!(mContext instanceof Activity)) return size;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Get video orientation
        int rotation = 0;
        // Rotation is read only from the first clip.
        // Without clips 0 is assumed.
        if (mPlaylist!=null && mPlaylist.size() > 0) {
            // Rotation comes only from the file path of the first clip.
            String videoUrl = mPlaylist.get(0).videoFileUrl;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoUrl);

                // Prefixing "0" lets an empty value parse as 0. A null value gives a
                // NumberFormatException, which is an IllegalArgumentException, so it is caught
                // below and also yields 0.
                rotation = Integer.parseInt("0" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (IllegalArgumentException e) {
                rotation = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // rotation is already known, a failed release doesn't change it
                }
            }
        }

        // Unrotated or 180-degree clips use 16:9 and other rotations use 9:16. A portrait
        // 1080x1920 screen at 16:9 gives 1080x607. A landscape 1920x1080 screen at 9:16 would need
        // a height of 3413, so the check below shrinks it to 607x1080.
        float rate = (rotation == 0 || rotation == 180) ? 16f / 9f : 9f / 16f;
        // Equal width and height match neither branch, so a square screen returns 0x0.
        if (screenWidth < screenHeight) {
            size[0] = screenWidth;
            size[1] = (int) (screenWidth / rate);
        } else if (screenWidth > screenHeight) {
            size[0] = screenWidth;
            size[1] = (int) (screenWidth / rate);
            //Check height to avoid render view out of bounds
            if (size[1] > screenHeight) {
                size[0] = (int) (screenHeight * rate);
                size[1] = screenHeight;
            }
        }

        return size;
    }


    /**
     * Get playlist total duration as sum of all clip durations
     *
     * @param videosList videos list
     * @return total playlist duration in ms
     */
    private int calcTotalPlaylistDuration(ArrayList<VideoItem> videosList) {
        int totalDuration = 0;
        if (videosList == null || videosList.size() == 0) return totalDuration;
        for (VideoItem clip : videosList) {
            // Reads each file's metadata again through getDuration instead of the cached value;
            // empty paths and missing files count as 0.
            totalDuration += clip.getDuration();
        }
        return totalDuration;
    }

    /**
     * Save Video Player state (current time position and clip position in the playlist)
     * Loads from cache on create
     *
     * @see #surfaceDestroyed(SurfaceHolder)
     * @see #restorePlayerState()
     */
    private void cachePlayerState() {
        if (mPreferencesHelper == null) return;


        // The index and offset are stored as a pair. Nothing about the playlist itself is saved,
        // which is why surfaceCreated checks the index against the current list.
        mPreferencesHelper.setVideoPlayerLastPlayedClip(mCurrentVideoPlaylistIndex, mCurrentVideoTimePosition);

        Log.d("dvs_debug", "VideoPlayerView.cachePlayerState(): index - " + mCurrentVideoPlaylistIndex);
        Log.d("dvs_debug", "VideoPlayerView.cachePlayerState(): time   - " + mCurrentVideoTimePosition);

    }


    /**
     * Load Video Player state (current time position and clip position in the playlist)
     * Saves into cache on destroy
     *
     * @see #surfaceCreated(SurfaceHolder)
     * @see #cachePlayerState()
     */
    private void restorePlayerState() {
        if (mPreferencesHelper == null) return;

        // Overwrites both fields, so values set before the surface appears, such as the index 0
        // from setVideoClips, are replaced by the stored ones.
        mCurrentVideoPlaylistIndex = mPreferencesHelper.getVideoPlayerLastPlayedClipIndex();
        mCurrentVideoTimePosition = mPreferencesHelper.getVideoPlayerLastPlayedClipPosition();

        Log.d("dvs_debug", "VideoPlayerView.restorePlayerState(): restore index - " + mCurrentVideoPlaylistIndex);
        Log.d("dvs_debug", "VideoPlayerView.restorePlayerState(): restore time   - " + mCurrentVideoTimePosition);
    }


    // Callbacks to the host: onReadyToPlay after a clip is prepared without starting,
    // onPlayStarted once playback begins, onPlayPaused and onPlayStopped from pause and stop, and
    // onPlayFinished after the last clip ends.
    public interface VideoPlayerListener {
        void onReadyToPlay(VideoPlayerView playerView);

        void onPlayFinished(VideoPlayerView playerView);

        void onPlayStarted();

        void onPlayPaused();

        void onPlayStopped();
    }


    // One playlist entry: a file path and its duration in milliseconds, read once at construction.
    public static class VideoItem {
        private String videoFileUrl;
        private int videoDuration;

        public VideoItem(String videoFileUrl) {
            this.videoFileUrl = videoFileUrl;
            videoDuration = getDuration();
        }


        public Uri getVideoFileUri() {
            // Builds a file URI from the path, so every entry is treated as a local file path.
            return Uri.fromFile(new File(videoFileUrl));
        }

        public int getVideoDuration() {
            return videoDuration;
        }


        //Return ms
        private int getDuration() {
            // Empty paths and missing files count as 0 ms instead of reaching the metadata reader.
            if (TextUtils.isEmpty(videoFileUrl)) return 0;
            if (!new File(videoFileUrl).exists()) return 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFileUrl);
                // An empty metadata value parses as 0 because of the "0" prefix, while "5000"
                // becomes "05000", which is still 5000.
                return Integer.parseInt("0" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // the duration is already read, a failed release doesn't change it
                }
            }
        }

    }

}
