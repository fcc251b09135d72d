/*
 * Loads the stored background-music settings when the screen starts, applies each switch or slider
 * change to one shared settings object, saves it, and previews the chosen bundled track through a
 * single MediaPlayer. Each change handler edits mSettings, calls updateSettings, which re-renders
 * every switch through fillView on success, and then starts or stops playback. onStartView must
 * run before any change handler, because mSettings stays null until then, and onStopView releases
 * the player. The track index carries the choice: 1 to 4 picks a track and -1 means no track,
 * which the view shows as silence.
 */
package com.melrerix.videosuite.ui.backgroundmusic.presenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.melrerix.interactor.backgroundmusic.BackgroundMusicInteractor;
import com.melrerix.interactor.backgroundmusic.IBackgroundMusicInteractor;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.videosuite.App;

import java.io.File;
import java.io.IOException;

public class BackgroundMusicSettingsPresenter implements IBackgroundMusicSettings.Presenter{

    private IBackgroundMusicInteractor mInteractor;
    private IBackgroundMusicSettings.View mView;
    private BackgroundMusicSettings mSettings;
    private MediaPlayer mMediaPlayer;
    /**
     * True from prepareAsync until onPrepared, onError or stopPlayMusic clears it; the level
     * handler reads it so it does not start a second preparation while one is still pending.
     */
    private boolean mIsPreparing;

    public BackgroundMusicSettingsPresenter(IBackgroundMusicSettings.View view) {
        mView = view;
        // The interactor is built from the application context, not from the view's activity.
        mInteractor = new BackgroundMusicInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {
        // Replaces mSettings with the stored settings on every start; the change handlers
        // dereference mSettings and depend on this having run first.
        mSettings = mInteractor.getMusicSettings();
        fillView();
    }

    @Override
    public void onStopView() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();

            // After release the instance is unusable, so the field is nulled and startPlayMusic
            // creates a new player next time.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean onSilenceChanged(boolean newValue) {
        mSettings.setSilence(newValue);

        // Turning silence on clears the track (-1); turning it off selects track 1 and clears
        // keep-original-audio, so newValue=false leaves index 1 and starts track 1 below.
        mSettings.setMusicTrackIndex(newValue ? -1 : 1);
        if (!newValue) {
            mSettings.setKeepOriginalAudio(false);
        }

        updateSettings();

        playStopPredefinedMusicTrack(!newValue);

        return true;
    }

    @Override
    public boolean onKeepOriginalAudioChanged(boolean newValue) {
        // Only the flag changes; playback is left as it is.
        mSettings.setKeepOriginalAudio(newValue);
        updateSettings();
        return true;
    }

    @Override
    public boolean onBackgroundMusicLevelChanged(int volumeLevelValue) {
        mSettings.setMusicLevel(volumeLevelValue);
        // While silence is on the index is -1, so the playStop call below only stops the player
        // instead of starting one.
        updateSettings();

        //start playing when seek bar moved for once
        if (mMediaPlayer == null || (!mMediaPlayer.isPlaying() && !mIsPreparing))
            playStopPredefinedMusicTrack(true);

        //set volume of music
        final float musicVolumeLevel = mSettings.getMusicLevel() / 200f;
        // The level is divided by 200, so a seek-bar value of 100 gives 0.5 and 200 gives 1.0. If
        // preparation is still pending, onPrepared later applies the level captured when
        // startPlayMusic ran.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(musicVolumeLevel, musicVolumeLevel);
        }

        return true;
    }

    @Override
    public boolean onBackgroundMusicOneChanged(boolean newValue) {
        // Switching track one off sets -1, which fillView shows as silence; switching it on clears
        // silence and keep-original-audio before saving.
        mSettings.setMusicTrackIndex(newValue ? 1 : -1);

        if (newValue) {
            mSettings.setSilence(false);
            mSettings.setKeepOriginalAudio(false);
        }

        updateSettings();

        playStopPredefinedMusicTrack(newValue);

        return true;
    }

    @Override
    public boolean onBackgroundMusicTwoChanged(boolean newValue) {
        // Same pattern as onBackgroundMusicOneChanged, with index 2.
        mSettings.setMusicTrackIndex(newValue ? 2 : -1);

        if (newValue) {
            mSettings.setSilence(false);
            mSettings.setKeepOriginalAudio(false);
        }

        updateSettings();

        playStopPredefinedMusicTrack(newValue);

        return true;
    }

    @Override
    public boolean onBackgroundMusicThreeChanged(boolean newValue) {
        mSettings.setMusicTrackIndex(newValue ? 3 : -1);

        if (newValue) {
            mSettings.setSilence(false);
            mSettings.setKeepOriginalAudio(false);
        }

        updateSettings();

        playStopPredefinedMusicTrack(newValue);

        return true;
    }

    @Override
    public boolean onBackgroundMusicFourChanged(boolean newValue) {
        mSettings.setMusicTrackIndex(newValue ? 4 : -1);

        if (newValue) {
            mSettings.setSilence(false);
            mSettings.setKeepOriginalAudio(false);
        }

        updateSettings();

        playStopPredefinedMusicTrack(newValue);

        return true;
    }

    /**
     * Keeps the four track switches and silence mutually exclusive: exactly one is checked, and
     * any index outside 1 to 4, including -1, checks silence.
     */
    private void fillView() {
        final int musicTrackIndex = mSettings.getMusicTrackIndex();

        switch (musicTrackIndex) {
            case 1:
                mView.setBackgroundMusicOne(true);
                mView.setBackgroundMusicTwo(false);
                mView.setBackgroundMusicThree(false);
                mView.setBackgroundMusicFour(false);
                mView.setSilence(false);
                break;

            case 2:
                mView.setBackgroundMusicOne(false);
                mView.setBackgroundMusicTwo(true);
                mView.setBackgroundMusicThree(false);
                mView.setBackgroundMusicFour(false);
                mView.setSilence(false);
                break;

            case 3:
                mView.setBackgroundMusicOne(false);
                mView.setBackgroundMusicTwo(false);
                mView.setBackgroundMusicThree(true);
                mView.setBackgroundMusicFour(false);
                mView.setSilence(false);
                break;

            case 4:
                mView.setBackgroundMusicOne(false);
                mView.setBackgroundMusicTwo(false);
                mView.setBackgroundMusicThree(false);
                mView.setBackgroundMusicFour(true);
                mView.setSilence(false);
                break;

            default:
                mView.setBackgroundMusicOne(false);
                mView.setBackgroundMusicTwo(false);
                mView.setBackgroundMusicThree(false);
                mView.setBackgroundMusicFour(false);
                mView.setSilence(true);
                break;
        }

        mView.setKeepOriginalAudio(mSettings.isKeepOriginalAudio());

        mView.setBackgroundMusicLevel(mSettings.getMusicLevel());
    }

    private void updateSettings() {
        // On success the view is redrawn from mSettings, which unchecks switches the handler
        // turned off indirectly. On failure only a toast appears and mSettings keeps the unsaved
        // change.
        mInteractor.updateDealerSettings(mSettings, new IBackgroundMusicInteractor.ISettingsUpdateCallbacks() {
            @Override
            public void onSuccess() {
                fillView();
            }

            @Override
            public void onFail(String error) {
                // The toast needs an activity as its context, so nothing is shown when the view or
                // its activity is absent.
                if (mView != null
                        && mView.getActivity() != null) {
                    Toast.makeText(mView.getActivity(), "Error: " + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void playStopPredefinedMusicTrack(boolean startPlay) {
        // A null mSettings is treated as no track, so this only stops playback.
        final int trackIndex = mSettings != null ? mSettings.getMusicTrackIndex() : -1;
        if (!startPlay || trackIndex == -1) {
            stopPlayMusic();
            return;
        }

        final File musicFile = mInteractor.getPredefinedMusicFile(trackIndex);

        // When the interactor returns no file or the file is absent, nothing is started or
        // stopped.
        if (musicFile != null
                && musicFile.exists()) {
            startPlayMusic(musicFile.getAbsolutePath());
        }
    }

    private void startPlayMusic(String srcPath) {
        //set volumelevel of music
        final float musicVolumeLevel = mSettings.getMusicLevel() / 200f;

        // The volume captured above is the one onPrepared applies.
        try {
            if (mMediaPlayer == null) {
                //unprepared player, prepared asynchronously below
                mMediaPlayer = new MediaPlayer();
                // A new player is idle, so setDataSource can be called directly.
                mMediaPlayer.setDataSource(mView.getActivity(), Uri.parse(srcPath));
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // reset returns a used player to the idle state; setDataSource on a player that is
                // not idle throws IllegalStateException.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mView.getActivity(), Uri.parse(srcPath));
            }

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mIsPreparing = false;
                    // Playback can only start once asynchronous preparation has finished, so start
                    // and volume are applied here.
                    mMediaPlayer.start();

                    mMediaPlayer.setVolume(musicVolumeLevel, musicVolumeLevel);
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mIsPreparing = false;
                    Log.e("dvs_debug",
                            "MediaPlayer.onError(): mediaPlayer error");
                    // Returning false makes MediaPlayer go on to its OnCompletionListener, and
                    // none is set here.
                    return false;
                }
            });
            mMediaPlayer.prepareAsync();
            // The flag is set only after prepareAsync returns, so when prepareAsync throws it
            // keeps its previous value.
            mIsPreparing = true;
        } catch (IllegalStateException e) {
            Log.e("dvs_error",
                    "BackgroundMusicSettingsPresenter.startPlayMusic: IllegalStateException - " + e.getLocalizedMessage(),
                    e);

        } catch (IOException e2) {
            Log.e("dvs_error",
                    "BackgroundMusicSettingsPresenter.startPlayMusic: IOException - " + e2.getLocalizedMessage(),
                    e2);
        }
    }

    /**
     * The player is reset to idle but kept for reuse by startPlayMusic; clearing mIsPreparing lets
     * the level handler start playback again.
     */
    private void stopPlayMusic() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();

            mMediaPlayer.reset();
            mIsPreparing = false;
        }
    }
}
