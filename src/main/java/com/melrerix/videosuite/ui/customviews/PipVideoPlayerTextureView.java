/*
 * A TextureView that plays a local video file through MediaPlayer and fades itself in and out. The
 * player exists only while the surface texture is available: onSurfaceTextureAvailable wraps the
 * texture in a Surface and builds a prepared player for the current path, and
 * onSurfaceTextureDestroyed releases both. Before the texture exists, every control method returns
 * at once, and setVideoFilePath only stores the path for initMediaPlayer to pick up. startPlay
 * fades the view in, while stopPlay and playback completion fade it out, each over 500 ms.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;

/**
 * Simple video player based on {@link TextureView}
 *
 */

public class PipVideoPlayerTextureView
        extends TextureView
        implements TextureView.SurfaceTextureListener {

    /**
     * Duration in milliseconds used for both the fade-in and the fade-out.
     */
    public static final int ALPHA_ANIMATION_DURATION = 500; //milliseconds

    private Context mContext;

    /**
     * Lets the anonymous completion listener reach this view, since inside it this refers to the
     * listener.
     */
    private PipVideoPlayerTextureView mThisView = this;

    private String mVideoFilePath;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    /**
     * Shared by both prepare paths. It only animates alpha to 0, leaving the view visible to
     * layout, and startPlay fades it back in because alpha is then exactly 0.
     */
    private MediaPlayer.OnCompletionListener mPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mThisView.animate().alpha(0f).setDuration(ALPHA_ANIMATION_DURATION).start();
        }
    };

    public PipVideoPlayerTextureView(Context context) {
        super(context);
        mContext = context;

        // Each constructor registers the view as its own texture listener, which is what creates
        // and releases the player.
        setSurfaceTextureListener(this);
    }

    public PipVideoPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setSurfaceTextureListener(this);
    }

    public PipVideoPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept in mSurface so setVideoFilePath can attach the same Surface again after reset.
        mSurface = new Surface(surface);
        initMediaPlayer(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            // The player is released before its Surface, and both fields are nulled so the control
            // methods return early until a new texture arrives.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setVideoFilePath(String videoFilePath) {
        mVideoFilePath = videoFilePath;

        // Without a player the path is only stored, and initMediaPlayer uses it once the surface
        // texture becomes available.
        if (mMediaPlayer == null) return;

        try {
            // reset returns the player to its idle state, which is required before setDataSource
            // on a player that already holds a source; the surface and completion listener are
            // then set again.
            mMediaPlayer.reset();
            mMediaPlayer.setSurface(mSurface);
            // The path is taken as a local file; unlike initMediaPlayer there is no empty check
            // here, and a null path makes new File throw NullPointerException.
            mMediaPlayer.setDataSource(mContext, Uri.fromFile(new File(mVideoFilePath)));
            mMediaPlayer.setOnCompletionListener(mPlayerCompletionListener);
            // prepare blocks until the file is ready; an IOException is swallowed, leaving the
            // player in whatever state it reached.
            mMediaPlayer.prepare();
        } catch (IOException ignored) {
        }
    }

    public boolean isPlaying() {
        // Reports false whenever no player exists, such as before the texture is available or
        // after it is destroyed.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int playerPosition) {
        if (mMediaPlayer == null) return;
        // The position is in milliseconds, as MediaPlayer defines it.
        mMediaPlayer.seekTo(playerPosition);
    }

    public void startPlay() {
        if (mMediaPlayer == null) return;

        mMediaPlayer.start();

        //show with animation if view is invisible (alpha = 0)
        if (getAlpha() == 0)
            animate().alpha(1f)
                    .setDuration(ALPHA_ANIMATION_DURATION)
                    .start();

    }

    public void stopPlay() {
        if (mMediaPlayer == null) return;

        if (mMediaPlayer.isPlaying()) {
            // After stop, MediaPlayer must be prepared again before start can work, so prepare
            // follows straight away to let startPlay resume.
            mMediaPlayer.stop();
            try {
                mMediaPlayer.prepare();
            } catch (IOException e) {
                Log.e("dvs_debug", "PipVideoPlayerTextureView.stopPlay(): ", e);
            }

            //hide with animation if view is fully visible (alpha = 1)
            if (getAlpha() == 1)
                animate().alpha(0f)
                    .setDuration(ALPHA_ANIMATION_DURATION)
                    .start();
        }
    }

    public void pausePlay() {
        if (mMediaPlayer == null) return;

        if (mMediaPlayer.isPlaying()) {
            // Pause keeps the playback position and, unlike stopPlay, leaves the view's alpha
            // unchanged.
            mMediaPlayer.pause();
        }
    }

    private void initMediaPlayer(Surface surface) {
        Log.d("dvs_debug", "PipVideoPlayerTextureView.initMediaPlayer(): mVideoFilePath - " + mVideoFilePath);

        // The player is created even when the path is empty, so the control methods stop returning
        // early; a later setVideoFilePath supplies the source.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setSurface(surface);
        if (!TextUtils.isEmpty(mVideoFilePath)) {
            try {
                mMediaPlayer.setDataSource(mContext, Uri.fromFile(new File(mVideoFilePath)));
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.d("dvs_debug", "PipVideoPlayerTextureView.initMediaPlayer().onPrepared(): ");
                        // Moves playback to the start once preparation completes.
                        mediaPlayer.seekTo(0);
                    }
                });
                mMediaPlayer.setOnCompletionListener(mPlayerCompletionListener);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                Log.e("dvs_debug", "PipVideoPlayerTextureView.initMediaPlayer(): ", e);
            }
        }
    }

}
