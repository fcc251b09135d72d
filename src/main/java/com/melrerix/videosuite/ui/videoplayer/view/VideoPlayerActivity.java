/*
 * A full-screen activity that plays a list of video URL strings handed to it in its starting
 * intent, and leaves the playback logic to a presenter. populateView binds the views and then
 * reads the list from the intent. onStart passes that list to the presenter and onStop tells the
 * presenter the view has stopped. The presenter calls back through the IVideoPlayer.View methods
 * to place the player view, move the seek bar, update the timer and switch the play/pause icon. A
 * press on the button goes back to the presenter. If the intent lacks the extra, the list stays
 * null and that null is what the presenter receives.
 */
package com.melrerix.videosuite.ui.videoplayer.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivityFullScreen;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.ui.videoplayer.presenter.IVideoPlayer;
import com.melrerix.videosuite.ui.videoplayer.presenter.VideoPlayerPresenter;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.ArrayList;

public class VideoPlayerActivity extends BaseActivityFullScreen
        implements IVideoPlayer.View {

    /**
     * Callers must store the list under this key as a String ArrayList extra, because it is read
     * with getStringArrayListExtra.
     */
    public static final String KEY_EXTRA_INPUT_VIDEO_URLS_LIST = "key.videos.list";
    private IVideoPlayer.Presenter mPresenter;

    /**
     * Stays null unless the starting intent carries the list extra.
     */
    private ArrayList<String> mVideosList;

    @BindView(R.id.layout_video_player)
    FrameLayout mVideoView;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_seek_bar_timer)
    TextView mSeekBarTimer;

    @BindView(R.id.btn_seekbar_play_pause)
    ImageButton mBtnSeekBarPlayPause;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initPresenters() {
        // The presenter gets this activity as its view and calls back into the setters below.
        mPresenter = new VideoPlayerPresenter(VideoPlayerActivity.this);
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void populateView(View view) {
        // Fills the @BindView fields. The setters below check for null because these fields are
        // empty before binding and after unbinding.
        ButterKnife.bind(this);

        fillVideoDataFromCallerIntent();
    }

    /**
     * Get the list of video URLs from the caller intent
     */
    private void fillVideoDataFromCallerIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra(KEY_EXTRA_INPUT_VIDEO_URLS_LIST)) {
                mVideosList = intent.getStringArrayListExtra(KEY_EXTRA_INPUT_VIDEO_URLS_LIST);
            }


        }
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_up;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_down;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sends the list on every start, so the presenter receives it again after each stop and
        // start, even when it is null.
        mPresenter.onStartView(mVideosList);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStartView so the presenter can pause or free playback while the activity is
        // hidden.
        mPresenter.onStopView();
    }

    @Override
    public void setVideoPlayerView(VideoPlayerView videoPlayer) {
        if (mVideoView != null) {
            VideoPlayerView player = videoPlayer;
            // post queues the swap on the UI thread. Clearing the old children before adding the
            // new one leaves the frame holding a single player.
            mVideoView.post(() -> {
                mVideoView.removeAllViewsInLayout();
                mVideoView.addView(player);
            });
        }
    }

    @Override
    public void setSeekBarProgress(int progress) {
        if (mSeekBar != null)
            mSeekBar.setProgress(progress);
    }

    @Override
    public void setSeekBarMax(int max) {
        if (mSeekBar != null)
            mSeekBar.setMax(max);
    }

    @Override
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        if (mSeekBar != null)
            mSeekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void setSeekBarTimerValue(int timeInMilliseconds) {
        // The int milliseconds are shown as "mm:ss". For example, 65000 gives "01:05".
        if (mSeekBarTimer != null) mSeekBarTimer.setText(TimeUtil.getVideoTime(timeInMilliseconds));
    }

    @Override
    public void updatePlayPauseButton(boolean isPlaying, boolean isLastVideo) {
        if (mBtnSeekBarPlayPause == null) {
            return;
        }

        // Shows the pause icon while playing and the play icon otherwise, loaded as a vector
        // drawable.
        mBtnSeekBarPlayPause.setImageDrawable(
                ResourcesHelper.getVectorDrawable(
                        getActivity(),
                        (isPlaying) ? R.drawable.ic_pause_white_48dp : R.drawable.ic_play_arrow_white_48dp
                )
        );
    }

    /**
     * The binding attaches this to the play/pause button with a debouncing click listener, so
     * quick repeat taps are filtered out before they reach the presenter.
     */
    @OnClick(R.id.btn_seekbar_play_pause)
    public void onClick(ImageButton view) {
        mPresenter.onPlayPauseVideo();
    }


}
