/*
 * Camera screen that shows a live preview, forwards record-button taps to the presenter, lets the
 * user switch between front and rear camera, and shows an elapsed-time label and a blinking
 * indicator while recording. onCreate reads the starting camera from the launching intent and
 * wires the views. onStart and the switch button both rebuild the preview through
 * createCameraPreview. setRecordingState, overridden from the base class, drives all recording
 * visuals, starting or ending the one-second timer loop and the blink animator. mTimerHandler is
 * shared by setRecordingState, the timer runnable and onStop; nulling it ends the loop.
 */
package com.melrerix.videosuite.ui.videocamera.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrerix.videocamera.BaseVideoCameraActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.Date;

public class VideoCameraActivity extends BaseVideoCameraActivity {

    /**
     * Intent extra key for the starting camera; only an explicit true value makes mIsFrontCamera
     * start as true.
     */
    public static final String EXTRA_KEY_USE_FRONT_CAMERA_AS_DEFAULT = "key.use.front.camera";

    private View mBtnRecord;
    private TextView mTimer;
    private View mViewRecordingState;
    private View mBtnCameraSwitch;
    private TextView mTvCameraLoading;

    private FrameLayout mLayoutCameraPreview;

    /**
     * Wall-clock milliseconds when recording was last reported as started; the timer runnable
     * subtracts it from the current time.
     */
    private long mStartRecordingTime = 0;
    /**
     * Posts the elapsed-time updates. It is set to null to stop the loop, so every use checks for
     * null and setRecordingState recreates it.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Blinks the recording indicator while recording; built only if that view exists in the
     * layout.
     */
    private ObjectAnimator mRecordStateAnimator;

    private ImageView imageView;
    /**
     * Camera the preview should use: set from the intent extra, then flipped by the switch button
     * and read back through isFrontCamera.
     */
    private boolean mIsFrontCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide-up entry animation; finish() applies the matching slide-down exit.
        setActivityAnimation();

        setContentView(R.layout.activity_video_camera);

        // Read before onStart runs, so mIsFrontCamera is already set when the first preview is
        // built.
        getCameraIntent();

        initLayoutView();

    }

    private void setActivityAnimation() {
        overridePendingTransition(R.anim.anim_activity_enter_slide_up, android.R.anim.fade_out);
    }

    /**
     * 展示哪个摄像头 前置/后置
     */
    private void getCameraIntent() {

        Intent intent = getIntent();

        if (intent == null) return;

        // Both the extras bundle and the key may be absent; getBoolean returns false for a missing
        // key, so the default is not front.
        mIsFrontCamera = (intent.getExtras() != null && intent.getExtras().getBoolean(EXTRA_KEY_USE_FRONT_CAMERA_AS_DEFAULT));

    }

    private void initLayoutView() {
        mLayoutCameraPreview = findViewById(R.id.layout_camera_preview);

        mBtnRecord = findViewById(R.id.btn_record_start_stop);
        if (mBtnRecord != null) mBtnRecord.setOnClickListener(v -> getPresenter().onStartStopRecord());

        mTimer = findViewById(R.id.tv_video_record_time);
        // Hidden until setRecordingState(true) shows it.
        if (mTimer != null) mTimer.setVisibility(View.GONE);

        mViewRecordingState = findViewById(R.id.view_recording_state);
        if (mViewRecordingState != null) {
            mViewRecordingState.setVisibility(View.GONE);
            // Alpha goes from 1 to 0 over 1000 ms. INFINITE repeat with RESTART snaps back to
            // opaque on each cycle, so the indicator blinks once per second instead of fading in
            // and out.
            mRecordStateAnimator = ObjectAnimator.ofFloat(mViewRecordingState, "alpha", 1f, 0f).setDuration(1000);
            mRecordStateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mRecordStateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }

        mBtnCameraSwitch = findViewById(R.id.btn_camera_switch);
        if (mBtnCameraSwitch != null)
            mBtnCameraSwitch.setOnClickListener(v -> {
                //切换摄像头测试
              Toast.makeText(getApplicationContext(), "Switch camera", Toast.LENGTH_SHORT).show();
              // The flag is flipped before the rebuild, so the new preview is created after the
              // change.
              mIsFrontCamera = !mIsFrontCamera;
              createCameraPreview();
            });

        mTvCameraLoading = findViewById(R.id.tv_camera_loading);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start, so coming back from the background gets a fresh preview.
        createCameraPreview();
    }

    @Override
    protected void onStop() {
        if (mTimerHandler != null) {
            // Drops pending timer posts. The runnable reposts only while the handler is non-null,
            // and setRecordingState makes a new handler when recording starts again.
            mTimerHandler.removeCallbacksAndMessages(null);
            mTimerHandler = null;
        }
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down exit replaces the default closing transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.anim_activity_exit_slide_down);
    }

    @Override
    public void setRecordingState(boolean recording) {

        Log.d("dvs_debug", "VideoCaptureActivity.setRecordingState(): " + recording);

        //--- Visual state
        if (mBtnRecord != null)
            mBtnRecord.setBackground(ResourcesHelper.getDrawableCompatible(this,
                    recording ? R.drawable.background_button_video_record_stop : R.drawable.background_button_video_record_start));

        if (mTimer != null) {
            mTimer.setVisibility(recording ? View.VISIBLE : View.GONE);

            if (recording) {
                // Elapsed time counts from when the recording state was set here.
                mStartRecordingTime = new Date().getTime();
                // onStop or an earlier stop may have nulled the handler.
                if (mTimerHandler == null) mTimerHandler = new Handler();
                // A plain post fills the label at once, at about 0; the runnable then repeats
                // every second.
                mTimerHandler.post(getUpdateVideoTimeRunnable());
            } else {
                if (mTimerHandler != null) {
                    mTimerHandler.removeCallbacksAndMessages(null);
                    mTimerHandler = null;
                }
            }
        }

        if (mViewRecordingState != null) {
            mViewRecordingState.setVisibility(recording ? View.VISIBLE : View.GONE);

            // The isRunning check keeps a repeated true call from restarting the blink.
            if (recording && mRecordStateAnimator != null && !mRecordStateAnimator.isRunning()) {
                mRecordStateAnimator.start();
            } else if (!recording && mRecordStateAnimator != null) {
                mRecordStateAnimator.cancel();
            }
        }

        if (mBtnCameraSwitch != null) {
            // The switch button is hidden while recording and shown again once it stops.
            mBtnCameraSwitch.setVisibility(recording ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    /**
     * Each run formats now minus mStartRecordingTime with TimeUtil.getVideoTime, then reposts
     * itself 1000 ms later. For example, a start at 10 000 and a current time of 75 500 passes 65
     * 500. The int cast keeps durations exact up to about 24.8 days.
     */
    private Runnable getUpdateVideoTimeRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (mTimer == null) return;
                long currentTime = new Date().getTime();
                mTimer.setText(TimeUtil.getVideoTime((int) (currentTime - mStartRecordingTime)));
                if (mTimerHandler != null) mTimerHandler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Shows the loading label, then after 500 ms clears the container, adds the view from
     * getCameraPreview and hides the label. removeAllViewsInLayout does not request a layout, but
     * the addView that follows does. Two quick switches queue two rebuilds, and because each
     * clears the container first, only the last preview remains.
     */
    private void createCameraPreview() {
        if (mTvCameraLoading != null) mTvCameraLoading.setVisibility(View.VISIBLE);
        if (mLayoutCameraPreview != null) mLayoutCameraPreview.postDelayed(() -> {
            mLayoutCameraPreview.removeAllViewsInLayout();
            mLayoutCameraPreview.addView(getCameraPreview());
            if (mTvCameraLoading != null) mTvCameraLoading.setVisibility(View.GONE);
        }, 500);
    }


}
