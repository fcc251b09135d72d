/*
 * Shows the voice-over recording controls for a video clip: a record toggle, redo, back, done and
 * next-clip buttons, the clip position and remaining time, and a countdown wait indicator. Button
 * taps and EventBus events are forwarded to the presenter. The presenter then drives the display
 * back through the View interface methods here, which change visibility, drawables and text. The
 * fragment is registered on the default EventBus only between onStart and onStop. In onStart,
 * registration happens before the presenter's onStartView.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnCurrentClipInfo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStopped;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoiceRecordStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoiceRecordStopped;
import com.melrerix.videosuite.ui.videomaker.presenter.IVideoMakerVoiceRecorderControls;
import com.melrerix.videosuite.ui.videomaker.presenter.VideoMakerVoiceRecorderControlsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMakerVoiceRecorderControlsFragment
        extends BaseFragment
        implements IVideoMakerVoiceRecorderControls.View {

    /**
     * Kept so onDestroy can unbind. Unbinding nulls the view fields, which is why most setters
     * below check for null.
     */
    private Unbinder mButterKnife;
    private IVideoMakerVoiceRecorderControls.Presenter mPresenter;
    /**
     * Created on the first showWaitDialog and reused after that.
     */
    private WaitDialog mWaitDialog;

    /**
     * Bound as a plain View because only its visibility, background and click are used.
     */
    @BindView(R.id.btn_audio_record)
    View mLayoutBtnRecord;

    @BindView(R.id.ic_mic)
    ImageView mImgMic;

    @BindView(R.id.tv_audio_record_status)
    TextView mTvRecordStatus;

    @BindView(R.id.btn_redo)
    Button mBtnReDo;

    @BindView(R.id.btn_back)
    Button mBtnBack;

    @BindView(R.id.btn_done)
    Button mBtnDone;

    @BindView(R.id.btn_next_clip)
    Button mBtnNextClip;

    @BindView(R.id.tv_video_clip_remain_time)
    TextView mTvClipRemainTime;

    @BindView(R.id.tv_video_clip_position)
    TextView mTvClipPosition;

    @BindView(R.id.layout_countdown_timer_wait)
    View mLayoutCountdownTimerWait;

    @BindView(R.id.progressbar_countdown_timer_wait)
    ProgressBar mProgressBarCountDownTimerWait;

    @BindView(R.id.tv_countdown_timer_wait)
    TextView mTvCountDownTimer;

    @BindView(R.id.layout_clip_position)
    View mLayoutClipPosition;

    @BindView(R.id.layout_clip_remain_time)
    View mLayoutClipRemainTime;

    public static VideoMakerVoiceRecorderControlsFragment newInstance() {
        VideoMakerVoiceRecorderControlsFragment fragment = new VideoMakerVoiceRecorderControlsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_maker_audio_controls;
    }

    @Override
    protected void initPresenters() {
        // The presenter gets this fragment as its view and calls the interface methods below.
        mPresenter = new VideoMakerVoiceRecorderControlsPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // Sets every annotated field and click handler from layoutView and keeps the returned
        // Unbinder.
        mButterKnife = ButterKnife.bind(this, layoutView);

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky EventOnCurrentClipInfo that is already posted is delivered during register, so
        // clip info can reach the presenter before onStartView runs.
        EventBus.getDefault().register(this);

        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so no events are delivered to a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mButterKnife.unbind();
        super.onDestroy();
    }

    /**
     * Each click handler only forwards to the matching presenter call.
     */
    @OnClick(R.id.btn_back)
    public void onBack(Button button) {
        mPresenter.onBack();
    }

    @OnClick(R.id.btn_done)
    public void onDone(Button button) {
        mPresenter.onDone();
    }

    @OnClick(R.id.btn_redo)
    public void onReDo(Button button) {
        mPresenter.onReDoVoiceOver();
    }

    @OnClick(R.id.btn_next_clip)
    public void onNextClip(Button btn) {
        mPresenter.onNextClip();
    }

    @OnClick(R.id.btn_audio_record)
    public void onRecord(View btn) {
        mPresenter.onTapVoiceRecordButton();
    }

    @Override
    public void changeRecordButtonState(boolean isVisible, boolean isRecording) {

        if (mBtnBack != null) mBtnBack.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        if (mBtnDone != null) mBtnDone.setVisibility(isRecording ? View.GONE : View.VISIBLE);

        if (mLayoutClipPosition != null) mLayoutClipPosition.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (mLayoutClipRemainTime != null) mLayoutClipRemainTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLayoutBtnRecord.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!isVisible) return;

        mLayoutBtnRecord.setBackground(ResourcesHelper.getDrawableCompatible(getActivity(),
                isRecording
                        ? R.drawable.background_button_audio_record_started
                        : R.drawable.background_button_audio_record_stopped));
        mImgMic.setImageDrawable(isRecording
                ? ResourcesHelper.getAnimatedVectorDrawable(getActivity(), R.drawable.ic_mic_animation)
                : ResourcesHelper.getVectorDrawable(getActivity(), R.drawable.ic_mic_white_56dp));
        mTvRecordStatus.setText(isRecording
                ? getResources().getString(R.string.button_stop_voice_record)
                : getResources().getString(R.string.button_start_voice_record));
        mTvRecordStatus.setTextColor(isRecording
                ? ResourcesHelper.getColorCompatible(getActivity(), android.R.color.holo_red_light)
                : ResourcesHelper.getColorCompatible(getActivity(), android.R.color.white));

        //animate mic icon
        Drawable micIcon = mImgMic.getDrawable();
        if (isRecording) {
            if (micIcon instanceof Animatable) ((Animatable) micIcon).start();

        } else {
            if (micIcon instanceof Animatable) ((Animatable) micIcon).stop();
        }

    }

    @Override
    public void changeReDoButtonVisibility(boolean isVisible) {
        if (mBtnReDo != null) mBtnReDo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeBackButtonVisibility(boolean isVisible) {
        if (mBtnBack != null) mBtnBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeDoneButtonVisibility(boolean isVisible) {
        if (mBtnDone != null) mBtnDone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeNextClipButtonVisibility(boolean isVisible) {
        if (mBtnNextClip != null)
            mBtnNextClip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClipPositionValue(int clipPosition) {
        // Skips setText when the text already equals the number. For example, position 3 over text
        // "3" leaves the view untouched.
        if (mTvClipPosition != null
                && !mTvClipPosition.getText().toString().equals(String.valueOf(clipPosition)))
            mTvClipPosition.setText(String.valueOf(clipPosition));
    }

    @Override
    public int getClipPositionValue() {
        // Parses the shown text back to an int and returns -1 once unbound. Integer.valueOf throws
        // NumberFormatException if the text is not a decimal integer, such as empty text before
        // any position was set.
        return mTvClipPosition != null
                ? Integer.valueOf(mTvClipPosition.getText().toString())
                : -1;
    }

    @Override
    public void setClipRemainTimeValue(int remainTime) {
        if (mTvClipRemainTime != null) mTvClipRemainTime.setText(String.valueOf(remainTime));
    }

    @Override
    public void changeCountDownTimerWait(boolean isVisible, int progress, int remainTime) {
        // Nothing is updated when the layout is unbound. Progress and remaining time are written
        // only when visible, so hiding keeps the last values.
        if (mLayoutCountdownTimerWait == null) return;

        mLayoutCountdownTimerWait.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            if (mProgressBarCountDownTimerWait != null)
                mProgressBarCountDownTimerWait.setProgress(progress);

            if (mTvCountDownTimer != null)
                mTvCountDownTimer.setText(String.valueOf(remainTime));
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
        // hide keeps the dialog instance, so the next showWaitDialog reuses it.
        if (mWaitDialog != null) mWaitDialog.hide();
    }

    /**
     * Without a threadMode, EventBus uses POSTING and runs this on the poster's thread.
     */
    @Subscribe
    public void onEvent(EventOnVoiceRecordStarted event) {
        mPresenter.onVoiceRecordStarted();
    }

    @Subscribe
    public void onEvent(EventOnVoiceRecordStopped event) {
        mPresenter.onVoiceRecordStopped();
    }

    /**
     * Sticky and MAIN: the latest clip info is delivered on the main thread, including any already
     * posted before registering.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnCurrentClipInfo event) {
        if (event == null) return;

        int clipPosition = event.getPosition();
        int clipRemainTime = event.getRemainTime();
        int clipCount = event.getClipsCount();

        // Removing the sticky event after reading it stops it from being delivered again on the
        // next register, for example after onStop and onStart.
        EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onCurrentClipInfoUpdated(clipPosition, clipRemainTime, clipCount);
    }

    @Subscribe
    public void onEvent(EventOnVideoStarted event) {
        Log.d("dvs_debug", "VideoMakerVoiceRecorderControlsFragment.onEvent(): EventOnVideoStarted");
        mPresenter.onVideoPlayStarted();
    }

    @Subscribe
    public void onEvent(EventOnVideoStopped event) {
        Log.d("dvs_debug", "VideoMakerVoiceRecorderControlsFragment.onEvent(): EventOnVideoStopped");
        mPresenter.onVideoPlayStopped();
    }

    /**
     * Lets the host route a back press here and returns whatever the presenter's onBack returns.
     */
    public boolean onBackPress() {
        return mPresenter.onBack();
    }

}
