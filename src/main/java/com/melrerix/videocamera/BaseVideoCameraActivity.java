package com.melrerix.videocamera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records one video clip with a {@link VideoCameraView} and returns it. The intent extra
 * EXTRA_KEY_CAPTURED_VIDEO_FILE_URL names the file to record into; stopping the recording
 * finishes the screen with RESULT_OK and the same extra. Subclasses lay out the screen, put
 * {@link #getCameraPreview()} on it, call {@link #getPresenter()}'s onStartStopRecord from their
 * record button and show the state they get in {@link #setRecordingState(boolean)}.
 */
public abstract class BaseVideoCameraActivity extends AppCompatActivity {

    public static final String EXTRA_KEY_CAPTURED_VIDEO_FILE_URL = "key.captured.video.file.url";

    private static final String TAG = "BaseVideoCamera";

    private final Presenter mPresenter = new Presenter();

    private String mOutputFilePath;
    private VideoCameraView mVideoCameraView;
    private MediaRecorder mMediaRecorder;
    private boolean mIsRecording;

    /**
     * Shows whether a recording runs.
     */
    public abstract void setRecordingState(boolean recording);

    /**
     * Tells which camera the next preview uses.
     */
    public abstract boolean isFrontCamera();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null)
            mOutputFilePath = intent.getStringExtra(EXTRA_KEY_CAPTURED_VIDEO_FILE_URL);

        if (TextUtils.isEmpty(mOutputFilePath)) {
            Toast.makeText(this, "Put file url to intent", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        // A recording cut short by leaving the screen is not returned.
        if (mIsRecording) {
            stopRecorder();
            setRecordingState(false);
        }
        releaseRecorder();
        super.onStop();
    }

    public Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * A new camera preview for the camera {@link #isFrontCamera()} names; the screen shows it in
     * place of the previous one, which releases its camera when it leaves the window.
     */
    public View getCameraPreview() {
        if (mIsRecording) {
            stopRecorder();
            setRecordingState(false);
        }
        releaseRecorder();

        mVideoCameraView = new VideoCameraView(this, true, false, isFrontCamera());
        return mVideoCameraView;
    }

    /**
     * Starts and stops the recording.
     */
    public class Presenter {

        public void onStartStopRecord() {
            if (mIsRecording) {
                boolean saved = stopRecorder();
                releaseRecorder();
                setRecordingState(false);

                if (saved) {
                    Intent result = new Intent();
                    result.putExtra(EXTRA_KEY_CAPTURED_VIDEO_FILE_URL, mOutputFilePath);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    Toast.makeText(BaseVideoCameraActivity.this, "The video was not recorded", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            if (!prepareRecorder()) {
                releaseRecorder();
                Toast.makeText(BaseVideoCameraActivity.this, "Cannot start recording", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                mMediaRecorder.start();
                mIsRecording = true;
                setRecordingState(true);
            } catch (RuntimeException e) {
                Log.e(TAG, "start failed", e);
                releaseRecorder();
                Toast.makeText(BaseVideoCameraActivity.this, "Cannot start recording", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean prepareRecorder() {
        if (mVideoCameraView == null || mVideoCameraView.getCamera() == null || mOutputFilePath == null)
            return false;

        Camera camera = mVideoCameraView.getCamera();
        mMediaRecorder = new MediaRecorder();

        try {
            camera.unlock();
            mMediaRecorder.setCamera(camera);

            // Sources first, then the profile, the output file and prepare, as MediaRecorder needs.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            CamcorderProfile profile = mVideoCameraView.getCamcorderProfile();
            if (profile != null) mMediaRecorder.setProfile(profile);

            File outFile = new File(mOutputFilePath);
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            mMediaRecorder.setOutputFile(outFile.getAbsolutePath());
            mMediaRecorder.setOrientationHint(getOrientationHint(mVideoCameraView.getCameraId()));

            mMediaRecorder.setOnErrorListener((mr, what, extra) -> {
                Log.e(TAG, "recorder error " + what + ", " + extra);
                mIsRecording = false;
                releaseRecorder();
                setRecordingState(false);
            });

            mMediaRecorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare failed", e);
            return false;
        }
    }

    /**
     * @return true when the recording was stopped with data written
     */
    private boolean stopRecorder() {
        mIsRecording = false;
        if (mMediaRecorder == null) return false;
        try {
            mMediaRecorder.stop();
            return true;
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the empty file is dropped.
            new File(mOutputFilePath).delete();
            return false;
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            // Takes the camera back from the recorder.
            if (mVideoCameraView != null && mVideoCameraView.getCamera() != null) {
                try {
                    mVideoCameraView.getCamera().lock();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Rotation that makes the recorded video play upright for the current display rotation.
     */
    private int getOrientationHint(int cameraId) {
        if (cameraId < 0) return 0;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (info.orientation + degrees) % 360;
        return (info.orientation - degrees + 360) % 360;
    }
}
