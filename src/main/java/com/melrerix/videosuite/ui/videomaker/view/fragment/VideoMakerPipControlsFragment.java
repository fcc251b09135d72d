/*
 * Shows the picture-in-picture controls for the video maker: the record, redo, back, done,
 * next-clip and select buttons, the clip position and remaining-time labels, a countdown overlay,
 * a camera preview and a PiP player preview. Clicks and EventBus events go to the presenter built
 * in initPresenters, and the presenter calls back through the IVideoMakerPipControls.View methods
 * to toggle visibility, set labels, and create or swap the camera and player views. The fragment
 * is registered on the default EventBus from onStart to onStop, so events are handled only while
 * it is started. Sticky events posted earlier arrive at registration and are removed once handled.
 * View fields are bound in populateView and set to null by unbind in onDestroy, so the
 * presenter-facing methods check them for null before use.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;
import com.melrerix.videocamera.VideoCameraView;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.PipVideoPlayerTextureView;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnCurrentClipInfo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnInitPipVideoPlayer;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideoRecordStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideoRecordStopped;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopPipVideoPlayer;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStopped;
import com.melrerix.videosuite.ui.videomaker.presenter.IVideoMakerPipControls;
import com.melrerix.videosuite.ui.videomaker.presenter.VideoMakerPipControlsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for Pip Video Management (Camera and Player)
 */

public class VideoMakerPipControlsFragment extends BaseFragment implements IVideoMakerPipControls.View {

    @BindView(R.id.btn_redo)
    Button mBtnReDo;

    @BindView(R.id.btn_back)
    Button mBtnBack;

    @BindView(R.id.btn_done)
    Button mBtnDone;

    @BindView(R.id.btn_next_clip)
    Button mBtnNextClip;

    @BindView(R.id.btn_select_pip)
    Button mBtnSelectPipVideo;

    //layout with video clip position
    @BindView(R.id.layout_clip_position)
    View mLayoutClipPosition;

    //layout with video clip remain time
    @BindView(R.id.layout_clip_remain_time)
    View mLayoutClipRemainTime;

    @BindView(R.id.tv_video_clip_position)
    TextView mTvClipPosition;

    @BindView(R.id.tv_video_clip_remain_time)
    TextView mTvClipRemainTime;

    @BindView(R.id.layout_countdown_timer_wait)
    View mLayoutCountdownTimerWait;

    @BindView(R.id.progressbar_countdown_timer_wait)
    ProgressBar mProgressBarCountDownTimerWait;

    @BindView(R.id.tv_countdown_timer_wait)
    TextView mTvCountDownTimer;

    @BindView(R.id.view_pip_camera)
    FrameLayout mPipCameraLayout;

    @BindView(R.id.view_pip_player)
    FrameLayout mPipPlayerLayout;

    @BindView(R.id.layout_pip_preview)
    View mPipPreviewLayout;

    @BindView(R.id.btn_record_start_stop)
    View mBtnRecord;

    @BindView(R.id.tv_camera_loading)
    TextView mTvCameraLoading;

    /**
     * Created lazily by initVideoCameraView and dropped when the camera is hidden or the fragment
     * stops, so the next getPipVideoCameraView or show call builds a fresh one.
     */
    private VideoCameraView mVideoCameraView;

    /**
     * Replaced on every initPipVideoPlayerView call and null until the first one;
     * getPipVideoPlayerView returns whichever instance is current.
     */
    private PipVideoPlayerTextureView mPipPlayerView;

    private IVideoMakerPipControls.Presenter mPresenter;
    /**
     * Unbinder returned by ButterKnife.bind in populateView; calling unbind in onDestroy sets
     * every bound view field back to null.
     */
    private Unbinder mButterKnife;
    /**
     * Created by the first showWaitDialog and reused after that, because hide keeps the instance
     * for later shows.
     */
    private WaitDialog mWaitDialog;

    public VideoMakerPipControlsFragment() {
    }

    /**
     * The Bundle stays empty: the fragment reads no arguments and gets all its state through the
     * presenter and bus events.
     */
    public static VideoMakerPipControlsFragment newInstance() {
        Bundle args = new Bundle();
        VideoMakerPipControlsFragment fragment = new VideoMakerPipControlsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        // The presenter receives this fragment as its view so it can drive the
        // IVideoMakerPipControls.View methods below.
        mPresenter = new VideoMakerPipControlsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_maker_pip_controls;
    }

    @Override
    protected View populateView(View rootView, Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is told first, so its start logic has run before registration delivers any
        // pending sticky events to the handlers below.
        mPresenter.onStartView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before anything else stops bus events from reaching the presenter while
        // the fragment is stopping.
        EventBus.getDefault().unregister(this);
        // Only the reference is dropped here; the camera layout keeps the old view until
        // changePipCameraViewVisibility(false) or the next delayed initVideoCameraView run empties
        // it.
        if (mVideoCameraView != null) {
            //remove camera view
            mVideoCameraView = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
        // After this every bound view field is null, so later presenter calls and the delayed
        // camera runnable find nulls and skip their view work.
        mButterKnife.unbind();
        super.onDestroy();
    }

    /**
     * Each click handler only forwards to the presenter; the binding class routes the button ids
     * here.
     */
    @OnClick(R.id.btn_back)
    public void onBack(Button btnBack) {
        mPresenter.onBack();
    }

    @OnClick(R.id.btn_done)
    public void onDone(Button btnBack) {
        mPresenter.onDone();
    }

    @OnClick(R.id.btn_redo)
    public void onReDo(Button btnReDo) {
        mPresenter.onReDoPip();
    }


    @OnClick(R.id.btn_next_clip)
    public void onNextClip(Button btnReDo) {
        mPresenter.onNextClip();
    }

    @OnClick(R.id.btn_select_pip)
    public void onSelectPip(Button btnSelectPip) {
        mPresenter.onSelectPipVideo();
    }

    @OnClick(R.id.btn_record_start_stop)
    public void onStartStopRecord(View v) {
        mPresenter.onTapPipVideoRecordButton();
    }

    @Override
    public void changeReDoButtonVisibility(boolean isVisible) {
        // The visibility setters use GONE, so a hidden button gives up its space in the layout.
        if (mBtnReDo != null)
            mBtnReDo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeBackButtonVisibility(boolean isVisible) {
        if (mBtnBack != null)
            mBtnBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeDoneButtonVisibility(boolean isVisible) {
        if (mBtnDone != null)
            mBtnDone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeNextClipButtonVisibility(boolean isVisible) {
        if (mBtnNextClip != null)
            mBtnNextClip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClipPositionValue(int position) {
        // The number is compared as text to skip a redundant setText; for example, position 3 over
        // a label reading "3" leaves the view untouched.
        if (mTvClipPosition != null && !mTvClipPosition.getText().toString().equals(String.valueOf(position))) {
            mTvClipPosition.setText(String.valueOf(position));
        }
    }

    @Override
    public int getClipPositionValue() {
        // Parses the label back into an int, so its text must be an integer or Integer.valueOf
        // throws NumberFormatException; -1 means the views are unbound.
        if (mTvClipPosition != null)
            return Integer.valueOf(mTvClipPosition.getText().toString());
        return -1;
    }

    @Override
    public void setClipRemainTimeValue(int remainTime) {
        if (mTvClipRemainTime != null) {
            mTvClipRemainTime.setText(String.valueOf(remainTime));
        }
    }

    @Override
    public void changeRecordButtonState(boolean isVisible, boolean isStart) {
        // isStart means a recording is running and hides back, done and select, while isVisible
        // alone controls the record button and both clip info layouts. For example, (true, true)
        // shows the record button with the stop background and hides back, done and select;
        // (false, false) hides the record button and clip info but shows back, done and select.
        Log.d("PipControls", "VideoMakerPipControlsFragment.changeRecordButtonState(): " +
                "visible - " + isVisible + ", recording - " + isStart);

        if (mBtnBack != null) {
            mBtnBack.setVisibility(isStart ? View.GONE : View.VISIBLE);
        }

        if (mBtnDone != null) {
            mBtnDone.setVisibility(isStart ? View.GONE : View.VISIBLE);
        }

        if (mBtnSelectPipVideo != null) {
            mBtnSelectPipVideo.setVisibility(isStart ? View.GONE : View.VISIBLE);
        }

        if (mLayoutClipPosition != null) {
            mLayoutClipPosition.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (mLayoutClipRemainTime != null) {
            mLayoutClipRemainTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (mBtnRecord != null) {
            mBtnRecord.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // The background is set even when the button is hidden, so it shows the right start or
            // stop state when it is next made visible.
            mBtnRecord.setBackground(ResourcesHelper.getDrawableCompatible(getActivity(),
                    (isStart ?
                            R.drawable.background_button_video_record_stop : R.drawable.background_button_video_record_start)));
        }

    }

    @Override
    public void changeCountDownTimerWait(boolean isVisible, int progress, int remainTime) {

        // If the overlay is unbound, nothing is updated, including the progress bar and the label.
        if (mLayoutCountdownTimerWait == null)
            return;

        mLayoutCountdownTimerWait.setVisibility((isVisible) ? View.VISIBLE : View.GONE);

        // Progress and remaining time are written only while the overlay is shown; hiding it
        // leaves the last values in place.
        if (isVisible) {

            if (mProgressBarCountDownTimerWait != null) {
                //set animation progress
                mProgressBarCountDownTimerWait.setProgress(progress);
            }

            if (mTvCountDownTimer != null) {
                //set label value
                mTvCountDownTimer.setText(String.valueOf(remainTime));
            }
        }
    }

    @Override
    public void showWaitDialog() {
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(getActivity(), R.style.AppTheme_AlertDialog);

        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    @Override
    public void changePipCameraViewVisibility(boolean isVisible) {

        Log.d("PipControls", "VideoMakerPipControlsFragment.changePipCameraViewVisibility(): isVisible - " + isVisible
                + ", mVideoCameraView - " + (mVideoCameraView != null));

        // Hiding drops the reference and empties the layout, so showing again always builds a new
        // VideoCameraView; showing while a view exists only makes the layout visible. The record
        // button follows the camera's visibility.
        if (mPipCameraLayout == null)
            return;

        if (mBtnRecord != null)
            mBtnRecord.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (!isVisible) {
            //clear view
            mVideoCameraView = null;
            mPipCameraLayout.removeAllViews();

        } else if (mVideoCameraView == null) {
            initVideoCameraView();
        }

        // INVISIBLE instead of GONE keeps the camera frame's size and position in the layout while
        // it is hidden.
        mPipCameraLayout.setVisibility((isVisible) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void changePipPlayerVisibility(boolean isVisible) {

        Log.d("PipControls", "VideoMakerPipControlsFragment.changePipPlayerVisibility(): isVisible - " + isVisible
                + ", mPipPlayerView - " + (mPipPlayerView != null));

        // Visibility is expressed through alpha, so the texture view stays attached. Only an exact
        // 0 or 1 is flipped; any other alpha is left as it is, and a null player is ignored.
        if (mPipPlayerView != null) {
            //set opacity 0% or 100%
            if (isVisible) {
                if (mPipPlayerView.getAlpha() == 0f) {
                    mPipPlayerView.setAlpha(1f);
                }
            } else {
                if (mPipPlayerView.getAlpha() == 1f) {
                    mPipPlayerView.setAlpha(0f);
                }
            }
        }
    }

    @Override
    public void setPipPreviewParams(int widthInPx, int heightInPx, int align) {
        Log.d("PipControls", "VideoMakerPipControlsFragment.setPipPreviewParams(): ");
        if (mPipPreviewLayout == null)
            return;

        // The given width and height replace WRAP_CONTENT; align 0 pins the preview to the
        // parent's bottom, and any other value pins it to the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.width = widthInPx;
        params.height = heightInPx;
        params.addRule((align == 0) ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);

        int padding = 0;

        //set left padding for full width
        DisplayMetrics metrics = new DisplayMetrics();

        if (getActivity() != null) {
            getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);

            // The left margin is half the width beyond the threshold ratio. For a 2400x1080
            // display the ratio is 2.22, so the margin is (int)(2400 - 1920) / 2 = 240 px; for
            // 1920x1080 the ratio is not above the threshold, so the margin is 0. With no activity
            // the margin stays 0.
            float ratio = (float) metrics.widthPixels / (float) metrics.heightPixels;

            if (ratio > 1.77777777777f) {
                padding = (int) ((float) metrics.widthPixels - 1.77777777777f * (float) metrics.heightPixels) / 2;
            }
        }

        params.leftMargin = padding;
        mPipPreviewLayout.setLayoutParams(params);
    }


    @Override
    public VideoCameraView getPipVideoCameraView() {
        // Builds the camera view on demand, so the presenter always gets a non-null instance,
        // though it is attached only after the delay in initVideoCameraView.
        if (mVideoCameraView == null) {
            initVideoCameraView();
        }
        return mVideoCameraView;
    }

    @Override
    public PipVideoPlayerTextureView getPipVideoPlayerView() {
        return mPipPlayerView;
    }

    @Override
    public void initPipVideoPlayerView(String filePath) {

        Log.d("PipControls", "VideoMakerPipControlsFragment.initPipVideoPlayerView(): video url - " + filePath);

        //init video player view
        mPipPlayerView = new PipVideoPlayerTextureView(getActivity());
        // Each call creates a new player view. The swap is posted to the layout and reads
        // mPipPlayerView when it runs, so the newest player replaces any earlier one. If the
        // layout is unbound, the player is created but never attached.
        mPipPlayerView.setVideoFilePath(filePath);

        if (mPipPlayerLayout != null) {
            //clear view and add new one
            mPipPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPipPlayerLayout.removeAllViews();
                    mPipPlayerLayout.addView(mPipPlayerView);
                }
            });
        }
    }


    /**
     * Sticky, so clip info posted before this fragment started is still delivered when it
     * registers in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnCurrentClipInfo event) {
        if (event == null)
            return;

        int position = event.getPosition();
        int remainTime = event.getRemainTime();
        int clipsCount = event.getClipsCount();
        int fullVideoTimePosition = event.getFullVideoTimePosition();

        // The values are read first; removing the sticky copy keeps it from being delivered again
        // at the next onStart registration.
        EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onCurrentClipInfoUpdated(
                position,
                remainTime,
                clipsCount,
                fullVideoTimePosition);
    }

    /**
     * This handler and the next two use the default thread mode, so the presenter is called on
     * whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(EventOnVideoStarted event) {
        mPresenter.onMainVideoPlayStarted();
    }

    @Subscribe
    public void onEvent(EventOnVideoStopped event) {
        mPresenter.onMainVideoPlayStopped();
    }

    @Subscribe
    public void onEvent(EventOnPipVideoRecordStarted event) {
        mPresenter.onPipVideoRecordStarted();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnPipVideoRecordStopped event) {
        // Clearing the sticky copy stops a later onStart registration from reporting the same stop
        // again.
        if (event != null)
            EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onPipVideoRecordStopped();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartStopPipVideoPlayer event) {
        // isStart picks between playing the given file from its seek position and stopping
        // playback.
        if (event.isStart()) {
            mPresenter.startPlayPipVideo(event.getFilePath(), event.getSeekTo());
        } else {
            mPresenter.stopPlayPipVideo();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnInitPipVideoPlayer event) {
        // The video is read once and the sticky copy removed, so a later onStart does not
        // initialize the player a second time.
        if (event != null) {
            TempPipVideo video = event.getTempPipVideo();
            EventBus.getDefault().removeStickyEvent(event);
            mPresenter.initPipPlayer(video);
        }

    }

    /**
     * Returns the presenter's onBack result to the caller; the back button click path discards it.
     */
    public boolean onBackPress() {
        return mPresenter.onBack();
    }

    @Override
    public void initVideoCameraView() {
        Log.d("PipControls", "VideoMakerPipControlsFragment.initVideoCameraView(): ");

        mVideoCameraView = new VideoCameraView(getActivity(), true, false, true);
        mVideoCameraView.setZOrderMediaOverlay(true);

        // Without the preview layout bound, the camera view is created but never attached, and the
        // loading label stays as it was.
        if (mPipPreviewLayout != null) {
            if (mTvCameraLoading != null) {
                mTvCameraLoading.setVisibility(View.VISIBLE);
            }

            // After 500 ms the layout is emptied and the current camera view added, then the
            // loading label is hidden. The fields are checked again because an unbind, a hide or
            // onStop during the delay may have cleared them; if the camera view was cleared, the
            // layout is just left empty.
            mPipCameraLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPipCameraLayout == null)
                        return;
                    mPipCameraLayout.removeAllViews();
                    if (mVideoCameraView!=null)
                        mPipCameraLayout.addView(mVideoCameraView);

                    if (mTvCameraLoading != null) {
                        mTvCameraLoading.setVisibility(View.GONE);
                    }
                }
            }, 500);

        }
    }
}
