/*
 * Records voice-overs over a video preview with MediaRecorder, then plays the saved voice-overs
 * and background music in step with video progress. Recording is toggled from the view. Start
 * captures the seek-bar and clip positions, mutes the video and plays it; stop captures the end
 * positions, restores volume and hands a TempVoiceOver to the interactor. During playback,
 * onVideoPlayingProgressChanged picks the voice-over whose range holds the current progress and
 * drives one reusable voice MediaPlayer and one looping music MediaPlayer. Progress callbacks do
 * nothing until onStartView or onVoicesListUpdated loads the voice-over list; onStopView releases
 * both players. EventBus events report when recording starts and stops, and sticky events carry
 * which clip positions should have their original audio muted.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrerix.data.helper.Crashlytics;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.voicerecorder.IVoiceRecorderInteractor;
import com.melrerix.interactor.voicerecorder.VoiceRecorderInteractor;
import com.melrerix.interactor.voicerecorder.model.TempVoiceOver;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoiceRecordStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoiceRecordStopped;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter whose fields are shared between the recording path and the progress-driven playback
 * path; its methods read and write this state directly.
 */
public class VoiceRecorderPresenter implements IVoiceRecorder.Presenter {

    private IVoiceRecorder.View mView;
    private IVoiceRecorderInteractor mInteractor;

    /**
     * Non-null only from startRecording until the recorder is stopped or fails; every stop and
     * failure path releases it and sets it to null.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Output file for the current recording, obtained from the interactor; saveVoiceOver checks
     * that it exists before anything is saved.
     */
    private File mRecordedVoiceOverFile;
    /**
     * Set true only after the recorder and the view changes in startRecording succeed; while true,
     * progress callbacks return at once.
     */
    private boolean mIsRecording;
    /**
     * Null until onStartView or onVoicesListUpdated runs; getClipsIndexesWithVoice iterates it, so
     * it must be loaded before that method is called.
     */
    private ArrayList<TempVoiceOver> mRecorderVoiceOversList;
    /**
     * Reused across voice-overs: stopPlayVoice only resets it, and it is released in onStopView
     * and when a new voice-over is saved.
     */
    private MediaPlayer mVoicePlayer;
    /**
     * Reused across starts: stopPlayMusic only resets it, and onStopView releases it.
     */
    private MediaPlayer mBackgroundMusicPlayer;

    /**
     * Start and stop clip indexes and seek-bar positions, captured in startRecording and
     * stopRecording and stored in the TempVoiceOver.
     */
    private int mStartRecordClipPosition;
    private int mStartRecordSeekBarPosition;
    private int mStopRecordClipPosition;
    private int mStopRecordSeekBarPosition;

    /**
     * Set only once the music player is prepared and started; while true, startPlayMusic returns
     * early. Cleared by stopPlayMusic and by start failures.
     */
    private boolean mIsMusicPlayerStarted;
    private BackgroundMusicSettings mBackgroundMusicSettings;
    /**
     * Progress value at the last music start; 0 means music has not started since the last
     * stopPlayMusic.
     */
    private int mStartedMusicVideoPosition;
    /**
     * Loaded only when settings exist and are not silence; while empty or null, music never
     * starts.
     */
    private String mBackgroundMusicFilePath;
    /**
     * True between onStartView and onStopView; after a save, a voice player is only created while
     * the view is started.
     */
    private boolean mIsViewStarted;


    /**
     * The interactor is built with the application context from App, not with the view's activity.
     */
    public VoiceRecorderPresenter(IVoiceRecorder.View view) {
        mView = view;
        mInteractor = new VoiceRecorderInteractor(App.getAppContext());
    }

    @Override
    public void onStartStopVoiceOverRecorder() {
        if (mIsRecording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    @Override
    public void onStopVoiceOverRecorder() {
        if (mIsRecording) {
            stopRecording();
        }
    }

    @Override
    public void onStartView() {
        mIsViewStarted = true;
        mRecorderVoiceOversList = mInteractor.getRecordedVoiceOversList();
        mBackgroundMusicSettings = mInteractor.getBackgroundMusicSettings();
        if (null != mBackgroundMusicSettings) {
            if (!mBackgroundMusicSettings.isKeepOriginalAudio()) {
                turnOffOriginalAudio(true);
            } else {
                turnOffOriginalAudio(false);
            }

            // With silence selected the path stays unset, so startPlayMusic returns at its
            // empty-path check.
            if (!mBackgroundMusicSettings.isSilence()) {
                mBackgroundMusicFilePath = mInteractor.getBackgroundMusicFilePath();
            }
        }
    }

    @Override
    public void onStopView() {

        if (mIsRecording) {
            stopRecording();
        }

        if (null != mVoicePlayer) {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.stop();
            }

            mVoicePlayer.reset();
            mVoicePlayer.release();
            mVoicePlayer = null;
        }

        if (null != mBackgroundMusicPlayer) {
            if (mBackgroundMusicPlayer.isPlaying()) {
                mBackgroundMusicPlayer.stop();
            }

            mBackgroundMusicPlayer.reset();
            mBackgroundMusicPlayer.release();
            mBackgroundMusicPlayer = null;
        }

        mIsViewStarted = false;
        turnOffOriginalAudio(false);
    }

    @Override
    public void onVideoPlayingProgressChanged(int progress) {
        if (mIsRecording) {
            return;
        }

        if (progress == 0) {
            return;
        }
        Log.d("dvs_debug", "VoiceRecorderPresenter.onVideoPlayingProgressChanged(): " +
                "progress - " + progress);
        if (null == mRecorderVoiceOversList || mRecorderVoiceOversList.isEmpty()) {
            return;
        }
        Log.d("dvs_debug", "VoiceRecorderPresenter.onVideoPlayingProgressChanged(): " +
                "voices list - " + mRecorderVoiceOversList.size());
        int currentClipPosition = mView.getCurrentVideoClipPlaylistPosition();
        int currentVideoClipTimePostion = mView.getCurrentVideoClipTimePostion();

        ArrayList<Integer> clipsIndexesWithVoice = getClipsIndexesWithVoice();
        Log.d("dvs_debug", "VoiceRecorderPresenter.onVideoPlayingProgressChanged(): " +
                "playlist pos - " + currentClipPosition
                + ", time pos -  " + currentVideoClipTimePostion
                + ", total progress - " + progress);
        if (!clipsIndexesWithVoice.isEmpty()) {
            if (clipsIndexesWithVoice.indexOf(currentClipPosition) != -1) {
                int voiceListSize = mRecorderVoiceOversList.size();
                // Only the first matching voice-over is started; startPlayVoice also returns while
                // the player is already playing, so later ticks in the same range do not restart
                // it.
                for (int i = 0; i < voiceListSize; i++) {
                    TempVoiceOver voiceOver = mRecorderVoiceOversList.get(i);
                    int startPos = voiceOver.getStartRecordVideoTimePosition();
                    int stopPos = voiceOver.getStopRecordVideoTimePosition();
                    if (progress >= startPos && progress < stopPos) {
                        startPlayVoice(voiceOver.getVoiceLocalPath(), progress - startPos);
                        break;
                    }
                }

                //play background music
                if (!TextUtils.isEmpty(mBackgroundMusicFilePath)) {
                    // Limits music restarts: if music started at 1000, calls at 1400 are skipped,
                    // while at 1600 startPlayMusic is called again and 1600 is stored.
                    // startPlayMusic itself still returns early while the player is playing or
                    // flagged started.
                    if (mStartedMusicVideoPosition != 0) {
                        if ((mStartedMusicVideoPosition + 500) < progress) {
                            // Music is positioned by the time inside the current clip, not by the
                            // total progress used for voices.
                            startPlayMusic(currentVideoClipTimePostion);
                            mStartedMusicVideoPosition = progress;
                        }
                    } else {
                        startPlayMusic(currentVideoClipTimePostion);
                        mStartedMusicVideoPosition = progress;
                    }
                }
                return;
            }
        }

        // Reached when no clip holds a voice or the current clip has none; stopPlayMusic also
        // resets the restart counters.
        stopPlayMusic();
    }

    @Override
    public void onVideoPlayingStopped() {
        stopPlayVoice();
        stopPlayMusic();
    }

    @Override
    public void onVoicesListUpdated() {
        mRecorderVoiceOversList = mInteractor.getRecordedVoiceOversList();
    }


    /**
     * Click on voice recorder button.
     */
    private void startRecording() {
        // The output file and start positions are taken before the recorder is built, so they
        // describe the moment the button was pressed.
        mRecordedVoiceOverFile = mInteractor.getNewVoiceOverFilePath();
        mStartRecordSeekBarPosition = mView.getSeekBarPosition();
        mStartRecordClipPosition = mView.getCurrentVideoClipPlaylistPosition();

        Log.d("dvs_debug", "VoiceRecorderPresenter.startRecording(): " +
                "mStartRecordClipPosition - " + mStartRecordClipPosition);

        try {
            mMediaRecorder = new MediaRecorder();

            // MediaRecorder needs this order (source, format, encoder, output file, prepare,
            // start); calling a setter out of order throws IllegalStateException, which the catch
            // below handles. The settings give 3GP with stereo AAC at 44100 Hz and 128000 bps.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioChannels(2);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(128000);
            mMediaRecorder.setOutputFile(mRecordedVoiceOverFile.getAbsolutePath());
            mMediaRecorder.prepare();
            // The view is muted and playback starts only after the recorder has started, so a
            // failure leaves the seek bar and volume unchanged.
            mMediaRecorder.start();

            //disable seek bar
            mView.setSeekBarEnabled(false);

            //turn down the video clip volume level
            mView.setVideoVolumeLevel(0);

            //start video playing
            mView.startPlayVideo();

            //notify button that we start recording
            EventBus.getDefault().post(new EventOnVoiceRecordStarted());

            //switch button to Stop mode
            mIsRecording = true;
        } catch (IOException | RuntimeException e) {
            // On failure the state is rolled back, the recorder released, and a stopped event
            // posted so the button returns to its idle state.
            mIsRecording = false;
            if (null != mMediaRecorder) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            Log.e("dvs_error", "VoiceRecorderPresenter.startRecording: exception - " + e.getMessage(), e);
            Toast.makeText(mView.getActivity(), "Start audio recording failed", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventOnVoiceRecordStopped());
        }
    }

    /**
     * Click on voice recorder button.
     */
    private void stopRecording() {
        //save stop params
        mStopRecordClipPosition = mView.getCurrentVideoClipPlaylistPosition();
        mStopRecordSeekBarPosition = mView.getSeekBarPosition();

        Log.d("dvs_debug", "VoiceRecorderPresenter.stopRecording(): " +
                "mStopRecordClipPosition - " + mStopRecordClipPosition);
        Log.d("dvs_debug", "VoiceRecorderPresenter.stopRecording(): " +
                "mStopRecordSeekBarPosition - " + mStopRecordSeekBarPosition);

        // Cleared before the recorder is stopped, so progress playback resumes even if stop
        // throws.
        mIsRecording = false;

        mView.setSeekBarEnabled(true);
        // The video is paused before the recorder stops, so the video does not move on past the
        // saved stop position.
        mView.pausePlayVideo();

        //restore the video clip volume level
        mView.setVideoVolumeLevel(100);

        try {
            // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
            // example when recording is stopped right after starting. In that case saveVoiceOver
            // is skipped, and the catch releases the recorder and posts the stopped event.
            mMediaRecorder.stop();
            // The recorder is released and cleared before saveVoiceOver, because the output file
            // is only finalized once stop returns.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            // Runs only when stop succeeded; a failed stop skips the save.
            saveVoiceOver();
        } catch (RuntimeException ex) {
            // The null check covers a RuntimeException thrown after the recorder was already
            // released, such as one from saveVoiceOver.
            if (null != mMediaRecorder) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            EventBus.getDefault().post(new EventOnVoiceRecordStopped());
            Log.e("dvs_error", "VoiceRecorderPresenter.stopRecording: exception - " + ex.getMessage(), ex);
            Toast.makeText(mView.getActivity(), "Stop audio recording failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveVoiceOver() {
        // If the recorder produced no file, nothing is saved and only the stopped event is posted.
        if (!mRecordedVoiceOverFile.exists()) {
            EventBus.getDefault().post(new EventOnVoiceRecordStopped());
            return;
        }
        // Bundles the file path with the start and stop seek-bar and clip positions captured in
        // startRecording and stopRecording.
        final TempVoiceOver voiceOver = new TempVoiceOver(mRecordedVoiceOverFile.getAbsolutePath(), mStartRecordSeekBarPosition,
                mStopRecordSeekBarPosition, mStartRecordClipPosition, mStopRecordClipPosition);
        mInteractor.saveVoiceOver(voiceOver, new IVoiceRecorderInteractor.ISaveVoiceOverCallbacks() {
            @Override
            public void onSuccess() {
                //notify button that we stop recording
                EventBus.getDefault().post(new EventOnVoiceRecordStopped());
                // The list is reloaded so that both playback and the mute positions include the
                // new voice-over.
                mRecorderVoiceOversList = mInteractor.getRecordedVoiceOversList();
                // Any earlier voice player is released. MediaPlayer.create returns an already
                // prepared player for the new file; startPlayVoice will still reset it and set its
                // source again before playing.
                if (null != mVoicePlayer) {
                    mVoicePlayer.release();
                    mVoicePlayer = null;
                }
                if (mIsViewStarted && null != mRecorderVoiceOversList && !mRecorderVoiceOversList.isEmpty()) {
                    mVoicePlayer = MediaPlayer.create(mView.getActivity(), Uri.parse(voiceOver.getVoiceLocalPath()));
                }
                // The mute event is posted again so clip positions of the new voice-over are muted
                // too.
                if (null != mBackgroundMusicSettings) {
                    if (!mBackgroundMusicSettings.isKeepOriginalAudio()) {
                        turnOffOriginalAudio(true);
                    } else {
                        turnOffOriginalAudio(false);
                    }
                }
            }

            @Override
            public void onFail(String errMessage) {
                //notify button that we fail recording
                EventBus.getDefault().post(new EventOnVoiceRecordStopped());
                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns while the player is already playing or the path is empty. Otherwise it creates the
     * player or resets the existing one, sets the source, and prepares it asynchronously; the
     * prepared listener seeks to fromTime and starts playback.
     */
    private void startPlayVoice(String voiceFileUrl, final int fromTime) {
        //check if player is initialized
        if (null != mVoicePlayer && mVoicePlayer.isPlaying()) {
            return;
        }

        // check source
        if (TextUtils.isEmpty(voiceFileUrl)) {
            return;
        }

        Log.d("dvs_debug", "VoiceRecorderPresenter.onVideoPlayingProgressChanged(): start play - " + voiceFileUrl);
        try {
            if (null == mVoicePlayer) {
                mVoicePlayer = new MediaPlayer();
                mVoicePlayer.setDataSource(mView.getActivity(), Uri.parse(voiceFileUrl));
            } else {
                mVoicePlayer.reset();
                mVoicePlayer.setDataSource(mView.getActivity(), Uri.parse(voiceFileUrl));
            }

            mVoicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //start voice player
                    mVoicePlayer.setVolume(150, 150);
                    mVoicePlayer.seekTo(fromTime);
                    mVoicePlayer.start();
                }
            });
            mVoicePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.e("dvs_debug", "MediaPlayer.onError(): mediaPlayer error");
                    return false;
                }
            });
            mVoicePlayer.prepareAsync();
        } catch (IllegalStateException exception) {
            Log.d("dvs_error", "VoiceRecorderPresenter.startPlayVoice: " +
                    "IllegalStateException - " + exception.getLocalizedMessage(), exception);
            Crashlytics.Companion.logException(new Throwable("Voice Recorder Presenter. Start Play Voice IllegalStateException: " + exception.getLocalizedMessage()));
        } catch (IOException exception) {
            Log.d("dvs_error", "VoiceRecorderPresenter.startPlayVoice: " +
                    "IOException - " + exception.getLocalizedMessage(), exception);
            Crashlytics.Companion.logException(new Throwable("Voice Recorder Presenter. Start Play Voice IOException: " + exception.getLocalizedMessage()));
        }
    }

    /**
     * Reset rather than released, so startPlayVoice can reuse the same object with a new data
     * source.
     */
    private void stopPlayVoice() {
        if (null != mVoicePlayer) {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.stop();
            }

            mVoicePlayer.reset();
        }
    }

    /**
     * Starts the looping background track at fromTime, wrapped into the track's length. Returns
     * while the path is empty or the player is already playing or flagged started.
     */
    private void startPlayMusic(final int fromTime) {
        Log.d("dvs_debug", "VoiceRecorderPresenter.startPlayMusic(): ");
        // check source
        if (TextUtils.isEmpty(mBackgroundMusicFilePath)) {
            return;
        }
        Log.d("dvs_debug", "VoiceRecorderPresenter.startPlayMusic(): " +
                "mBackgroundMusicFilePath - " + mBackgroundMusicFilePath);
        //check if player is initialized
        if (null != mBackgroundMusicPlayer && (mBackgroundMusicPlayer.isPlaying() || mIsMusicPlayerStarted)) {
            return;
        }
        // A non-empty path implies the settings were loaded, since onStartView sets the path only
        // inside its settings check. A music level of 100 gives volume 0.5, and 200 gives 1.0.
        final float musicVolumeLevel = mBackgroundMusicSettings.getMusicLevel() / 200f;
        Log.d("dvs_debug", "VoiceRecorderPresenter.startPlayMusic(): " +
                "musicVolumeLevel - " + musicVolumeLevel);
        try {
            if (null == mBackgroundMusicPlayer) {
                mBackgroundMusicPlayer = new MediaPlayer();
                mBackgroundMusicPlayer.setDataSource(mView.getActivity(), Uri.parse(mBackgroundMusicFilePath));
            } else {
                // A playing player must be stopped before reset so the new source starts from a
                // clean state.
                if (mBackgroundMusicPlayer.isPlaying()) {
                    mBackgroundMusicPlayer.stop();
                }

                mBackgroundMusicPlayer.reset();
                mBackgroundMusicPlayer.setDataSource(mView.getActivity(), Uri.parse(mBackgroundMusicFilePath));
            }

            mBackgroundMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //start music player
                    int seekPos = fromTime;
                    // Wraps the start into the loop: with duration 30000 and fromTime 70000, 40000
                    // and then 10000 is sought. The positive-duration check stops the loop from
                    // running forever when MediaPlayer reports an unknown duration. Because the
                    // test is strict, a start equal to the duration is left as it is.
                    int musicFileDuration = mBackgroundMusicPlayer.getDuration();
                    //wrap the start position into the looped music track
                    while (musicFileDuration > 0 && seekPos > musicFileDuration) {
                        seekPos -= musicFileDuration;
                    }
                    Log.d("dvs_debug", "VoiceRecorderPresenter.startPlayMusic(): " +
                            "musicFileDuration - " + musicFileDuration
                            + ", fromTime - " + fromTime);
                    // Looping is set before the seek and start, so the track repeats while the
                    // video plays on.
                    mBackgroundMusicPlayer.setLooping(true);
                    mBackgroundMusicPlayer.setVolume(musicVolumeLevel, musicVolumeLevel);//goes from 0 to 1
                    mBackgroundMusicPlayer.seekTo(seekPos);
                    mBackgroundMusicPlayer.start();
                    // Set only after start, so the guard in startPlayMusic blocks restarts only
                    // once the player is running.
                    mIsMusicPlayerStarted = true;
                }
            });
            mBackgroundMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d("dvs_debug", "MediaPlayer.onError(): mediaPlayer error");
                    return false;
                }
            });
            mBackgroundMusicPlayer.prepareAsync(); // might take long! (for buffering, etc)
        } catch (IllegalStateException exception) {
            // Clears the started flag so the next progress tick can try again.
            mIsMusicPlayerStarted = false;
            Log.d("dvs_error", "VoiceRecorderPresenter.startPlayMusic: " +
                    "IllegalStateException - " + exception.getLocalizedMessage(), exception);
            Crashlytics.Companion.logException(new Throwable("Voice Recorder Presenter. Start Play Music IllegalStateException: " + exception.getMessage()));
        } catch (IOException e) {
            mIsMusicPlayerStarted = false;
            Log.e("dvs_error", "VoiceRecorderPresenter.startPlayMusic: "
                    + "IOException - " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Voice Recorder Presenter. Start Play Music IOException: " + e.getMessage()));
        }
    }

    /**
     * Resets the player for reuse and zeroes both counters, so the next progress tick with a voice
     * starts music at once.
     */
    private void stopPlayMusic() {
        if (null != mBackgroundMusicPlayer) {
            if (mBackgroundMusicPlayer.isPlaying()) {
                mBackgroundMusicPlayer.stop();
            }
            mBackgroundMusicPlayer.reset();
        }
        mIsMusicPlayerStarted = false;
        mStartedMusicVideoPosition = 0;
    }

    /**
     * A sticky post keeps the latest mute list for subscribers that register later. It carries a
     * null list when the original audio is kept, and otherwise the clip indexes that have a
     * voice-over.
     */
    private void turnOffOriginalAudio(boolean isTurnOff) {
        if (!isTurnOff) {
            EventBus.getDefault().postSticky(new EventOnTurnOffVolumeForVideoPositions(null));
        } else {
            EventBus.getDefault().postSticky(new EventOnTurnOffVolumeForVideoPositions(getClipsIndexesWithVoice()));
        }
    }

    /**
     * Builds the union of every voice-over's inclusive clip range, without duplicates and in
     * first-seen order: ranges 1 to 2 and 2 to 4 give 1, 2, 3, 4. A range whose start is greater
     * than its end adds nothing. It needs mRecorderVoiceOversList to be non-null.
     */
    private ArrayList<Integer> getClipsIndexesWithVoice() {
        ArrayList<Integer> indexesArray = new ArrayList<>();
        for (TempVoiceOver voiceOver : mRecorderVoiceOversList) {
            int start = voiceOver.getStartRecordVideoClipPosition();
            int end = voiceOver.getStopRecordVideoClipPosition();
            for (int i = start; i <= end; i++) {
                if (indexesArray.indexOf(i) == -1) {
                    indexesArray.add(i);
                }
            }
        }
        return indexesArray;
    }
}
