/*
 * Records a picture-in-picture (PIP) video from the camera while the main video plays, or takes
 * one from the media gallery, saves it through the interactor, and plays saved PIP videos and
 * background music as the main video advances. Recording goes through startPipRecording, then the
 * PrepareVideoRecorderAsync task, which configures and starts the MediaRecorder, and its
 * onPostExecute, which sets mIsVideoRecording. stopPipRecording records the stop positions, stops
 * the recorder and calls savePipVideo. The player UI is driven through EventBus events, many of
 * them sticky. onStartView must run before any progress callback, because getClipsIndexesWithPip
 * walks mRecordedPipVideosList.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrerix.data.helper.Crashlytics;
import com.melrerix.interactor.backgroundmusic.model.BackgroundMusicSettings;
import com.melrerix.interactor.pipvideorecorder.IPipVideoRecorderInteractor;
import com.melrerix.interactor.pipvideorecorder.PipVideoRecorderInteractor;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;
import com.melrerix.videocamera.AsyncTaskCompatHelper;
import com.melrerix.videocamera.VideoCameraView;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnInitPipVideoPlayer;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideoRecordStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideoRecordStopped;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSeekToSpecificVideoTime;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopPipVideoPlayer;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.utils.UiConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PipVideoRecorderPresenter implements IPipVideoRecorder.Presenter {

    private IPipVideoRecorder.View mView;

    private IPipVideoRecorderInteractor mInteractor;

    /**
     * Non-null only between prepareVideoRecorder and releaseVideoRecorder, so stopPipRecording
     * uses it to tell whether a recorder exists.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Output file of a camera recording, or the path picked in the gallery; savePipVideo reads
     * only this field.
     */
    private File mRecordedPipVideoFile;
    /**
     * Set true only in onPostExecute after the recorder started; cleared by stopPipRecording or
     * the recorder error listener. While true, progress and stop callbacks from the main player
     * are ignored.
     */
    private boolean mIsVideoRecording;
    /**
     * Supplies the camera and profile; nulled under the presenter lock on stop so a preparation
     * that has not begun yet aborts.
     */
    private VideoCameraView mVideoCameraView;
    /**
     * Last error text from preparing, starting or the recorder error listener; onPostExecute shows
     * it in a toast.
     */
    private String mErrorMessage;

    /**
     * These four positions are captured at start and stop and passed to the TempPipVideo
     * constructor; the seek bar positions become the PIP start and stop times on the main video.
     */
    private int mStartRecordSeekBarPosition;
    private int mStopRecordSeekBarPosition;
    private int mStartRecordClipPosition;
    private int mStopRecordClipPosition;

    /**
     * Loaded from the interactor; must be non-null before getClipsIndexesWithPip runs.
     */
    private ArrayList<TempPipVideo> mRecordedPipVideosList;

    /**
     * Set only when music settings exist and are not silence; while empty, the progress handler
     * never starts music.
     */
    private String mBackgroundMusicFilePath;
    private MediaPlayer mBackgroundMusicPlayer;
    /**
     * True once startPlayMusic has prepared the player; it blocks restarts until stopPlayMusic
     * clears it.
     */
    private boolean mIsMusicPlayerStarted;
    private BackgroundMusicSettings mBackgroundMusicSettings;

    /**
     * Total progress at the last music (re)start, used to throttle restarts; 0 means no start
     * recorded.
     */
    private int mStartedMusicVideoPosition;

    public PipVideoRecorderPresenter(IPipVideoRecorder.View view) {
        mView = view;
        mInteractor = new PipVideoRecorderInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {

        Log.d("dvs_debug", "PipVideoRecorderPresenter.onStartView(): ");

        // Loaded first because turnOffOriginalAudio(true) iterates this list.
        mRecordedPipVideosList = mInteractor.getRecordedPipVideosList();
        mBackgroundMusicSettings = mInteractor.getBackgroundMusicSettings();
        if (mBackgroundMusicSettings != null) {
            // If the original audio is not kept, the indexes of clips covered by PIP videos are
            // posted so those clips are muted; otherwise null is posted so nothing is muted.
            if (!mBackgroundMusicSettings.isKeepOriginalAudio()) {
                turnOffOriginalAudio(true);
            } else {
                turnOffOriginalAudio(false);
            }

            if (!mBackgroundMusicSettings.isSilence()) {
                mBackgroundMusicFilePath = mInteractor.getBackgroundMusicFilePath();
            }
        }
    }

    @Override
    public void onStopView() {
        // An active recording is stopped and saved; otherwise only the PIP player is stopped.
        if (mIsVideoRecording) {
            stopPipRecording();
        } else {
            stopPlayPipVideo();
        }

        // Full release and null, so the next startPlayMusic builds a fresh player.
        if (mBackgroundMusicPlayer != null) {
            if (mBackgroundMusicPlayer.isPlaying()) {
                mBackgroundMusicPlayer.stop();
            }
            mBackgroundMusicPlayer.reset();
            mBackgroundMusicPlayer.release();
            mBackgroundMusicPlayer = null;
        }

        // Posts the unmute event so the main video is not left muted after leaving the view.
        turnOffOriginalAudio(false);
    }

    @Override
    public void onStartStopPipVideoRecorder(boolean isStart, VideoCameraView videoCameraView) {
        Log.d("PipControls", "PipVideoRecorderPresenter.onStartStopPipVideoRecorder(): start - " + isStart);
        //TODO: show dialog if mStartRecordClipPosition+1 != mStopRecordClipPosition

        if (isStart) {
            // Stored before the task starts, because doInBackground reads it on another thread.
            mVideoCameraView = videoCameraView;
            startPipRecording();
        } else {
            // Shares the presenter lock with doInBackground. Either preparation completes first
            // and this stop finds the recorder, or the camera view is nulled first and the pending
            // preparation returns false.
            synchronized (this) {
                stopPipRecording();
                mVideoCameraView = null;
            }
        }
    }

    @Override
    public void onStopPipVideoRecorder() {
        Log.d("PipControls", "PipVideoRecorderPresenter.onStopPipVideoRecorder(): ");
        //if pip video is recording
        if (mIsVideoRecording) {
            stopPipRecording();
        }
    }

    @Override
    public void onMainVideoPlayerProgressChanged(int totalProgressInMillis) {
        // No PIP or music playback is driven during recording or at position 0.
        if (mIsVideoRecording) return;

        if (totalProgressInMillis == 0) return;

        if (mRecordedPipVideosList != null && !mRecordedPipVideosList.isEmpty()) {

            Log.d("dvs_debug", "PipVideoRecorderPresenter.onMainVideoPlayerProgressChanged(): pip videos list - " + mRecordedPipVideosList.size());

            //getting current video clip position, and current time within the video clip
            int videoClipPlaylistPosition = mView.getCurrentVideoClipPlaylistPosition();
            // The clip time is the music offset, while the total progress positions the PIP video.
            int videoClipTimePosition = mView.getCurrentVideoClipTimePostion();
            ArrayList<Integer> videoClipsIndexesWithPip = getClipsIndexesWithPip();

            Log.d("dvs_debug", "PipVideoRecorderPresenter.onMainVideoPlayerProgressChanged(): playlist pos - " + videoClipPlaylistPosition +
                    ", time pos -  " + videoClipTimePosition + ", total progress - " + totalProgressInMillis);

            // Only acts when the current clip lies within the start to stop clip range of some
            // saved PIP video.
            if (!videoClipsIndexesWithPip.isEmpty()
                    && videoClipsIndexesWithPip.indexOf(videoClipPlaylistPosition) != -1) {

                //TODO: take it from the array, for current 'videoClipPlaylistPosition'
                TempPipVideo pipVideo = mRecordedPipVideosList.get(mRecordedPipVideosList.size() - 1);
                int startPipVideoTime = pipVideo.getStartTimePositionOfMainVideo();
                int stopPipVideoTime = pipVideo.getStopTimePositionOfMainVideo();

                //if total current position is between start and stop position of PIP video -> play it
                if (totalProgressInMillis >= startPipVideoTime && totalProgressInMillis < stopPipVideoTime) {

                    Log.d("dvs_debug", "PipVideoRecorderPresenter.onMainVideoPlayerProgressChanged(): \n" +
                            "file path: " + pipVideo.getVideoLocalPath() + "\n" +
                            "pip start time: " + startPipVideoTime + "\n" +
                            "pip stop time: " + stopPipVideoTime + "\n"
                    );

                    //playing PIP video with local offset
                    startPlayPipVideo(pipVideo.getVideoLocalPath(), totalProgressInMillis - startPipVideoTime);
                }

                //music playing
                if (!TextUtils.isEmpty(mBackgroundMusicFilePath)) {

                    // Throttle example: music started at progress 10000, so at 10400 this returns,
                    // and at 10600 startPlayMusic is called again. It returns early while the
                    // player is started, so mostly only the stored position moves.
                    if(mStartedMusicVideoPosition!=0&&mStartedMusicVideoPosition+500>=totalProgressInMillis){
                        //Not start new code block of pause-play if elapsed time less than 500ms
                        return;
                    }

                    startPlayMusic(videoClipTimePosition);
                    mStartedMusicVideoPosition=totalProgressInMillis;
                }
            } else {
                // Outside every PIP clip range, music stops and the throttle resets; the PIP
                // player is not stopped here.
                stopPlayMusic();
            }
        }
    }

    @Override
    public void onMainVideoPlayerStopped() {
        // During recording the main player's stop is ignored so the recording keeps its own state.
        if (!mIsVideoRecording) {
            stopPlayMusic();
            stopPlayPipVideo();
        }
    }

    @Override
    public void onPipVideosListUpdated() {
        // Reloads after the list changed elsewhere; the mute list is not recomputed here.
        mRecordedPipVideosList = mInteractor.getRecordedPipVideosList();
    }

    @Override
    public void onAddPipVideoFromGallery() {
        // Start positions come from the view's current state; fixed stop values are assigned
        // before the picker opens.
        mStartRecordSeekBarPosition = mView.getSeekBarPosition();
        mStartRecordClipPosition = mView.getCurrentVideoClipPlaylistPosition();
        mStopRecordSeekBarPosition = 0;
        mStopRecordClipPosition = 9;
        Log.d("dvs_debug", "PipVideoRecorderPresenter.onAddPipVideoFromGallery(): seek position - " + mStartRecordSeekBarPosition + ", clip position - " + mStartRecordClipPosition);
        Activity activity = mView.getActivity();
        Intent pickVideoClipIntent = new Intent(activity, MediaGalleryActivity.class);
        pickVideoClipIntent.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_VIDEO);
        // Single-selection picker; the result comes back through onActivityResult.
        pickVideoClipIntent.putExtra("key.single.file.selection", 1);
        activity.startActivityForResult(pickVideoClipIntent, UiConstants.CODE_REQUEST_SELECT_PIP_VIDEO);
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false only for other request codes, so the caller can route them elsewhere; a
        // cancelled pick still returns true.
        if (requestCode != UiConstants.CODE_REQUEST_SELECT_PIP_VIDEO) {
            return false;
        }

        if ((resultCode == Activity.RESULT_OK) && (data != null)) {

            // Only the first selected path is used, and savePipVideo returns silently if that file
            // does not exist.
            ArrayList<String> mediaUrlsList = data.getExtras().getStringArrayList("key.selected.file.urls");
            if (mediaUrlsList != null && !mediaUrlsList.isEmpty()) {
                mRecordedPipVideoFile = new File(mediaUrlsList.get(0));

                //TODO: check to multiple selections
                savePipVideo();
            }
        }

        return true;
    }

    /**
     * mIsVideoRecording stays false here; it becomes true only in onPostExecute once the recorder
     * has started.
     */
    private void startPipRecording() {

        //get new file
        mRecordedPipVideoFile = mInteractor.getNewPipVideoFilePath();
        mStartRecordSeekBarPosition = mView.getSeekBarPosition();
        mStartRecordClipPosition = mView.getCurrentVideoClipPlaylistPosition();

        Log.d("PipControls", "PipVideoRecorderPresenter.startPipRecording(): pip video file - " + mRecordedPipVideoFile.getAbsolutePath());
        Log.d("PipControls", "PipVideoRecorderPresenter.startPipRecording(): clip - " + mStartRecordClipPosition + ", seekbar - " + mStartRecordSeekBarPosition);

        // Camera unlocking, recorder preparation and start run in the task's doInBackground, away
        // from the calling thread.
        AsyncTaskCompatHelper.executeParallel(new PrepareVideoRecorderAsync());
    }

    /**
     * Also runs when no recorder exists; then it only restores the seek bar, playback and volume.
     */
    private void stopPipRecording() {
        //stop recording
        if (mIsVideoRecording) mIsVideoRecording = false;

        // Stop positions are read before the recorder stops, so they match the moment the stop was
        // requested.
        mStopRecordClipPosition = mView.getCurrentVideoClipPlaylistPosition();
        mStopRecordSeekBarPosition = mView.getSeekBarPosition();
        Log.d("PipControls", "PipVideoRecorderPresenter.stopPipRecording(): clip - " + mStopRecordClipPosition + ", seekbar - " + mStopRecordSeekBarPosition);

        if (mMediaRecorder != null) {
            try {
                // IllegalStateException is a RuntimeException, so the first catch takes state
                // errors and the second takes the rest, including stop() failing after too little
                // data. On either failure nothing is saved, and the stop event is posted here so
                // the UI resets.
                mMediaRecorder.stop();  // stop the recording
                // Saves before release; savePipVideo needs only the output file, and its success
                // callback posts the sticky stop event.
                savePipVideo();
                releaseVideoRecorder();

            } catch (IllegalStateException e) {
                EventBus.getDefault().post(new EventOnPipVideoRecordStopped());

                Toast.makeText(
                        mView.getActivity(),
                        "Stop video recording IllegalStateException: " + e.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();

                releaseVideoRecorder();
            } catch (RuntimeException e) {
                EventBus.getDefault().post(new EventOnPipVideoRecordStopped());
                Toast.makeText(
                        mView.getActivity(),
                        "Stop video recording RuntimeException: " + e.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
                releaseVideoRecorder();
            }
        }

        // The seek bar and full volume are restored whatever the outcome, undoing the changes made
        // in onPostExecute.
        mView.setSeekBarEnabled(true);
        mView.pausePlayVideo();

        //sound ON
        mView.setVideoVolumeLevel(100);
    }

    /**
     * Runs under the presenter lock from doInBackground. It unlocks the camera and hands it to a
     * new recorder, then sets sources, profile, output file and error listener before prepare. Any
     * exception releases the recorder, records mErrorMessage and returns false.
     */
    private boolean prepareVideoRecorder() {

        Camera camera = mVideoCameraView.getCamera();

        mMediaRecorder = new MediaRecorder();
        mErrorMessage = null;

        try {
            // unlock and set camera to MediaRecorder
            camera.unlock();

            mMediaRecorder.setCamera(camera);

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            //setup camera recording quality
            final CamcorderProfile camcorderProfile = mVideoCameraView.getCamcorderProfile();
            // With no profile, output format and encoders are left unset.
            if (camcorderProfile != null) mMediaRecorder.setProfile(camcorderProfile);

            // Set output file
            mMediaRecorder.setOutputFile(mRecordedPipVideoFile.getAbsolutePath());

            //recorder errors stop the recording
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {

                    Log.e("dvs_error", "PipVideoRecorderPresenter.prepareVideoRecorder(): error - what = " + what + ", extra= " + extra);

                    if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
                        mErrorMessage = "Unspecified media recorder error";
                    else mErrorMessage = "Prepare video recorder Error: " + String.valueOf(extra);

                    mIsVideoRecording = false;

                    releaseVideoRecorder();
                }
            });

            mMediaRecorder.prepare();
            return true;
        } catch (IOException e) {
            Log.e("dvs_error", "PipVideoRecorderPresenter.prepareVideoRecorder(): IOException - " + e.getMessage(), e);
            mErrorMessage = "Prepare video recorder IOException - " + e.getLocalizedMessage();
            releaseVideoRecorder();

            //caught this issue as Exceptions in Crashlytics, nothing more
            Crashlytics.Companion.logException(new Throwable("Pip Video Recorder Presenter Exception" + mErrorMessage));
        } catch (Exception e) {
            Log.e("dvs_error", "PipVideoRecorderPresenter.prepareVideoRecorder(): Exception - " + e.getMessage(), e);
            mErrorMessage = "Prepare video recorder Exception: " + e.getLocalizedMessage();
            releaseVideoRecorder();

            //caught this issue as Exceptions in Crashlytics, nothing more
            Crashlytics.Companion.logException(new Throwable("PipVideoRecorderPresenter" + mErrorMessage));
        }
        return false;
    }

    /**
     * A second call does nothing because the recorder is nulled. Relocking returns the camera to
     * the app, reversing the unlock in prepareVideoRecorder.
     */
    private void releaseVideoRecorder() {
        if (mMediaRecorder != null) {
            // release the recorder object
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            // Lock camera for later use i.e taking it back from MediaRecorder.
            // MediaRecorder doesn't need it anymore
            if (mView != null && mVideoCameraView.getCamera() != null)
                mVideoCameraView.getCamera().lock();
        }
    }

    /**
     * If the file is missing, nothing is saved, no dialog is shown and no event is posted.
     */
    private void savePipVideo() {
        if (!mRecordedPipVideoFile.exists()) return;

        mView.showWaitDialog();

        // Argument order: path, start seek bar, stop seek bar, start clip, stop clip.
        TempPipVideo newPipVideo = new TempPipVideo(
                mRecordedPipVideoFile.getAbsolutePath(),
                mStartRecordSeekBarPosition,
                mStopRecordSeekBarPosition,
                mStartRecordClipPosition,
                mStopRecordClipPosition
        );

        //TODO: clear start and stop positions after saving it

        Log.d("PipControls", "PipVideoRecorderPresenter.savePipVideo(): \n"
                + "start seekbar - " + newPipVideo.getStartTimePositionOfMainVideo() + "\n"
                + "start clip position - " + newPipVideo.getStopRecordVideoClipPosition() + "\n"
                + "stop seekbar - " + newPipVideo.getStopTimePositionOfMainVideo() + "\n"
                + "stop clip position - " + newPipVideo.getStopRecordVideoClipPosition());

        // On success, sticky events announce the stop, initialise the PIP player with the newest
        // entry and seek the main video to its start. Being sticky, they also reach subscribers
        // that register later.
        mInteractor.savePipVideo(newPipVideo, new IPipVideoRecorderInteractor.ISavePipVideoCallbacks() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().postSticky(new EventOnPipVideoRecordStopped());

                mRecordedPipVideosList = mInteractor.getRecordedPipVideosList();
                if(mRecordedPipVideosList!=null&&!mRecordedPipVideosList.isEmpty()){
                    TempPipVideo lastVideo = mRecordedPipVideosList.get(mRecordedPipVideosList.size()-1);
                    EventBus.getDefault().postSticky(new EventOnInitPipVideoPlayer(lastVideo));
                    EventBus.getDefault().postSticky(new EventOnSeekToSpecificVideoTime(lastVideo.getStartTimePositionOfMainVideo()));
                }

                Log.d("dvs_debug", "PipVideoRecorderPresenter.onSuccess(): mBackgroundMusicSettings - " + (mBackgroundMusicSettings != null));
                if (mBackgroundMusicSettings != null) {
                    // The mute list is recomputed with the new PIP video included.
                    if (!mBackgroundMusicSettings.isKeepOriginalAudio()) {
                        turnOffOriginalAudio(true);
                    } else {
                        turnOffOriginalAudio(false);
                    }
                }else{
                    // Without music settings, all original audio is restored.
                    turnOffOriginalAudio(false);
                }

                mView.hideWaitDialog();
            }

            @Override
            public void onFail(String errMessage) {
                mView.hideWaitDialog();
                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * PIP playback is driven only through events; this presenter holds no PIP player.
     */
    private void startPlayPipVideo(String filePath, final int fromTimePosition) {
        EventBus.getDefault().post(new EventOnStartStopPipVideoPlayer(true, filePath, fromTimePosition));
    }

    private void stopPlayPipVideo() {
        EventBus.getDefault().post(new EventOnStartStopPipVideoPlayer(false, null, 0));
    }


    /**
     * fromTime is the time within the current clip. An existing player is reset before
     * setDataSource, since a MediaPlayer takes a data source only in its idle state.
     */
    private void startPlayMusic(final int fromTime) {

        Log.d("dvs_debug", "VoiceRecorderPresenter.startPlayMusic(): ");

        // Returns early while the player is playing or already started, so progress callbacks do
        // not restart it.
        if (mBackgroundMusicPlayer != null && (mBackgroundMusicPlayer.isPlaying() || mIsMusicPlayerStarted))
            return;

        try {
            if (mBackgroundMusicPlayer == null) {
                mBackgroundMusicPlayer = new MediaPlayer();
                mBackgroundMusicPlayer.setDataSource(mView.getActivity(), Uri.parse(mBackgroundMusicFilePath));
            } else {
                if (mBackgroundMusicPlayer.isPlaying()) mBackgroundMusicPlayer.stop();
                mBackgroundMusicPlayer.reset();
                mBackgroundMusicPlayer.setDataSource(mView.getActivity(), Uri.parse(mBackgroundMusicFilePath));
            }

            // Example: music level 100 gives volume 0.5, and level 200 gives the full 1.0 that
            // MediaPlayer.setVolume accepts.
            final float musicVolumeLevel = mBackgroundMusicSettings.getMusicLevel() / (float) 200;

            mBackgroundMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int musicDuration = mp.getDuration();
                    int calculatedFromTime = fromTime;

                    //start music seek point with offset
                    while ((calculatedFromTime > musicDuration)) {
                        calculatedFromTime = calculatedFromTime - musicDuration;
                    }

                    mBackgroundMusicPlayer.setLooping(true);
                    mBackgroundMusicPlayer.setVolume(musicVolumeLevel, musicVolumeLevel);
                    mBackgroundMusicPlayer.seekTo(calculatedFromTime);
                    mBackgroundMusicPlayer.start();
                }
            });

            mBackgroundMusicPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("dvs_debug", "MediaPlayer.onError(): mediaPlayer error: i - " + what + ", i1 - " + extra);
                    // Returning false marks the error as unhandled, so MediaPlayer goes on to call
                    // a completion listener if one is set.
                    return false;
                }
            });

            mBackgroundMusicPlayer.prepare();
            // Set only after prepare succeeds; an exception leaves the flag false, so a later
            // progress callback can retry.
            mIsMusicPlayerStarted = true;
        } catch (IOException e) {
            Log.d("dvs_debug", "PipVideoRecorderPresenter.startPlayMusic: IOException - " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Pip Video Recorder Presenter. startPlayMusic IOException - " + e.getMessage()));
        } catch (IllegalStateException e) {
            Log.d("dvs_debug", "PipVideoRecorderPresenter.startPlayMusic: IllegalStateException - " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Pip Video Recorder Presenter. startPlayMusic() IllegalStateException - " + e.getMessage()));
        }
    }

    /**
     * Stops but keeps the player; startPlayMusic resets it before reuse. Zeroing the position
     * turns off the throttle.
     */
    private void stopPlayMusic() {
        if (mBackgroundMusicPlayer != null && mBackgroundMusicPlayer.isPlaying()) {
            mBackgroundMusicPlayer.stop();
        }
        mIsMusicPlayerStarted = false;
        mStartedMusicVideoPosition = 0;
    }

    /**
     * The sticky event carries either null, meaning mute nothing, or the clip indexes to mute.
     */
    private void turnOffOriginalAudio(boolean isTurnOff) {
        if (!isTurnOff) {
            EventBus.getDefault().postSticky(new EventOnTurnOffVolumeForVideoPositions(null));
            return;
        }

        ArrayList<Integer> videoClipsIndexesWithPip = getClipsIndexesWithPip();
        EventBus.getDefault().postSticky(new EventOnTurnOffVolumeForVideoPositions(videoClipsIndexesWithPip));
    }

    /**
     * Example: PIP ranges 1..2 and 2..4 give [1, 2, 3, 4], in first-seen order with no duplicates.
     * A range whose start exceeds its stop adds nothing.
     */
    private ArrayList<Integer> getClipsIndexesWithPip() {
        ArrayList<Integer> videoClipIndexesWithPip = new ArrayList<>();
        for (TempPipVideo pipVideo : mRecordedPipVideosList) {
            int start = pipVideo.getStartRecordVideoClipPosition();
            int stop = pipVideo.getStopRecordVideoClipPosition();
            for (int i = start; i <= stop; i++) {
                if (videoClipIndexesWithPip.indexOf(i) == -1) {
                    videoClipIndexesWithPip.add(i);
                }
            }
        }

        return videoClipIndexesWithPip;
    }

    /**
     * Async prepare and start video recording
     */
    private class PrepareVideoRecorderAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {

            // With no output file, onPostExecute shows this message.
            if (mRecordedPipVideoFile == null) {
                mErrorMessage = "Wrong video file";
                return false;
            }

            // Same lock as the stop branch of onStartStopPipVideoRecorder, so the recorder is
            // never prepared after that stop has cleared the camera view.
            synchronized (PipVideoRecorderPresenter.this) {
                // Null when recording was stopped before preparation began.
                if (mVideoCameraView == null) {
                    return false;
                }

                // initialize video camera
                if (!prepareVideoRecorder()) {
                    Log.e("dvs_error", "PipVideoRecorderPresenter.PrepareVideoRecorderAsync(): prepareVideoRecorder FALSE");
                    releaseVideoRecorder();

                    return false;
                }

                // prepareVideoRecorder returns true with the recorder set; this null check covers
                // the recorder having been released after that.
                if (mMediaRecorder != null) {

                    try {
                        mMediaRecorder.start();

                        return true;
                    } catch (IllegalStateException e) {
                        Log.e("dvs_error", "PipVideoRecorderPresenter.PrepareVideoRecorderAsync(): IllegalStateException - " + e.getMessage(), e);
                        mErrorMessage = "Start recording IllegalStateException: " + e.getLocalizedMessage();
                        releaseVideoRecorder();
                    } catch (RuntimeException e) {
                        Log.e("dvs_error", "PipVideoRecorderPresenter.PrepareVideoRecorderAsync(): RuntimeException - " + e.getMessage(), e);
                        mErrorMessage = "Start recording RuntimeException: " + e.getLocalizedMessage();
                        releaseVideoRecorder();
                    }
                }

                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // Runs on the main thread; recording counts as started only if start succeeded and the
            // recorder was not released since.
            mIsVideoRecording = aBoolean && mMediaRecorder != null;

            // Failure posts a non-sticky stop event so the controls reset.
            if (!mIsVideoRecording) {
                Toast.makeText(
                        mView.getActivity(),
                        !TextUtils.isEmpty(mErrorMessage) ? mErrorMessage : "Something went wrong.",
                        Toast.LENGTH_SHORT
                ).show();

                EventBus.getDefault().post(new EventOnPipVideoRecordStopped());
            } else {
                // On success the seek bar is locked, the main video muted and played, so the
                // recording follows the playback.
                mView.setSeekBarEnabled(false);

                //sound OFF
                mView.setVideoVolumeLevel(0);

                //start playing main video while PIP is recorded
                mView.startPlayVideo();

                EventBus.getDefault().post(new EventOnPipVideoRecordStarted());
            }
        }
    }
}
