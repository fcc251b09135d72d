/*
 * Runs the video maker screen. It holds the main video player, a seek bar with a play/pause
 * button, a playlist fragment container and one controls fragment container that shows video,
 * voice-over or picture-in-picture (PIP) controls. The main and player presenters are built in
 * initPresenters. The voice and PIP recorder presenters are created only when their controls are
 * shown and are dropped again on back. EventBus events posted by the fragments switch modes and
 * drive the player; they are received between registration in onStart and unregistration in
 * onStop. Player progress and play-state callbacks are passed on to whichever recorder presenter
 * exists, with voice checked before PIP.
 */
package com.melrerix.videosuite.ui.videomaker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddPipVideoFromGallery;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnGotoNextClip;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnPipVideosListUpdated;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnReviewVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSeekToSpecificVideoTime;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSeekToVideoBeginning;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnSetPlaylistVisibility;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopPipVideoRecorder;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStartStopVoiceRecorder;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnStopPlayVideo;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnTurnOffVolumeForVideoPositions;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerGotoPipRecording;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerGotoVoiceRecording;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerShowAddVideoMenu;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoPlaylistUpdated;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStarted;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoStopped;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVoicesListUpdated;
import com.melrerix.videosuite.ui.videomaker.presenter.IPipVideoRecorder;
import com.melrerix.videosuite.ui.videomaker.presenter.IVideoMakerMain;
import com.melrerix.videosuite.ui.videomaker.presenter.IVoiceRecorder;
import com.melrerix.videosuite.ui.videomaker.presenter.PipVideoRecorderPresenter;
import com.melrerix.videosuite.ui.videomaker.presenter.VideoMakerMainPresenter;
import com.melrerix.videosuite.ui.videomaker.presenter.VoiceRecorderPresenter;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerPipControlsFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerPlaylistFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerVoiceRecorderControlsFragment;
import com.melrerix.videosuite.ui.videoplayer.presenter.IVideoPlayer;
import com.melrerix.videosuite.ui.videoplayer.presenter.VideoPlayerPresenter;
import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerView;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for four presenters at once, and each presenter calls back through its own
 * interface. The player callbacks, such as setSeekBarProgress and updatePlayPauseButton, are also
 * where playback state is handed to the recorder presenters.
 */
public class VideoMakerActivity extends BaseActivity
        implements IVideoMakerMain.View, IVideoPlayer.View, IVoiceRecorder.View, IPipVideoRecorder.View {

    static {
        //Load SVG Vectors support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Boolean intent extra read in populateView. When it is true, the screen opens on PIP controls
     * with the playlist hidden, instead of on video controls.
     */
    public static final String EXTRA_KEY_USE_PIP_ON_START = "key.use.pip";

    /**
     * Video player view
     */
    @BindView(R.id.layout_video_player)
    FrameLayout mVideoView;

    /**
     * Playlist layout
     */
    @BindView(R.id.fragment_container_playlist)
    View mLayoutPlaylist;

    /**
     * Controls layout
     */
    @BindView(R.id.fragment_container_controls)
    View mLayoutControls;

    /**
     * Layout for SeekBar and Play/Pause button under video player
     */
    @BindView(R.id.layout_seek_bar)
    View mLayoutSeekBar;

    /**
     * Play/Pause video button
     */
    @BindView(R.id.btn_seekbar_play_pause)
    ImageButton mBtnSeekBarPlayPause;

    /**
     * Seek Bar
     */
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    /**
     * Seek Bar timer
     */
    @BindView(R.id.tv_seek_bar_timer)
    TextView mSeekBarTimer;

    //--------- Presenters ---------------------------------------------------------------------
    private IVideoMakerMain.Presenter mPresenter;
    /**
     * Built in initPresenters next to mPresenter and never cleared in this class. Every other
     * presenter here reads playback state through it.
     */
    private IVideoPlayer.Presenter mVideoPlayerPresenter;
    /**
     * Non-null only while voice-over mode is active. It is created when the audio controls are
     * shown or found in onStart, and set back to null when back leaves those controls. The
     * progress and stop callbacks test this null state to decide where to route.
     */
    private IVoiceRecorder.Presenter mVoiceRecorderPresenter;
    /**
     * Same lifecycle as mVoiceRecorderPresenter, but for the PIP controls. It is also consulted
     * for activity results.
     */
    private IPipVideoRecorder.Presenter mPipVideoRecorderPresenter;


    /**
     * Created on the first showWaitDialog. hideWaitDialog drops the reference, so each show that
     * follows a hide builds a new dialog.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_maker;
    }

    @Override
    protected void populateView(View layoutView) {
        //keep screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binds the @BindView fields and the @OnClick handler. Every view field access below
        // depends on this having run.
        ButterKnife.bind(this);

        showPlaylist();

        // Stays false when there is no intent or no extras, so the default start is video
        // controls.
        boolean mIsNeedPipOnStart = false;

        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mIsNeedPipOnStart = intent.getExtras()
                    .getBoolean(EXTRA_KEY_USE_PIP_ON_START, false);
        }

        if (mIsNeedPipOnStart) {
            showPipControls();

            //Hide playlist
            findViewById(R.id.fragment_container_playlist).setVisibility(View.GONE);

            // Recorder presenters are created on demand, so this one may not exist yet. The same
            // null check guards the creation in onStart and in the PIP event handler.
            if (mPipVideoRecorderPresenter == null)
                mPipVideoRecorderPresenter = new PipVideoRecorderPresenter(VideoMakerActivity.this);
            mPipVideoRecorderPresenter.onStartView();

            // Rewinds the main video when the screen opens straight into PIP mode.
            if (mVideoPlayerPresenter != null)
                mVideoPlayerPresenter.seekToBeginning();
        } else {
            showVideoControls();
        }
    }

    @Override
    protected void initPresenters() {
        // Only these two presenters are created up front. The recorder presenters wait until their
        // controls are shown.
        mPresenter = new VideoMakerMainPresenter(this);
        mVideoPlayerPresenter = new VideoPlayerPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d("dvs_debug", "VideoMakerActivity.onStart(): " );

        // Starts the player view before registering for events, so sticky events handled right
        // after registration find the player already started.
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onStartView(null);

        // Registration also delivers any pending sticky events to the sticky subscribers below.
        // Mode switches or seeks posted while the activity was stopped are therefore applied here.
        EventBus.getDefault().register(this);

        //Start voice recorder presenter if there is user interface view attached
        Fragment tmpControlsFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_controls);
        // Restarts the recorder presenter that matches the current controls fragment, since onStop
        // stopped it. With video controls showing, neither recorder presenter is started.
        if (tmpControlsFragment instanceof VideoMakerVoiceRecorderControlsFragment) {
            if (mVoiceRecorderPresenter == null)
                mVoiceRecorderPresenter = new VoiceRecorderPresenter(VideoMakerActivity.this);

            mVoiceRecorderPresenter.onStartView();
        }
        else if (tmpControlsFragment instanceof VideoMakerPipControlsFragment) {
            if (mPipVideoRecorderPresenter == null)
                mPipVideoRecorderPresenter = new PipVideoRecorderPresenter(VideoMakerActivity.this);

            mPipVideoRecorderPresenter.onStartView();
        }

    }


    //region ####### Lifecycle callbacks #######
    @Override
    protected void onStop() {
        // Stops the player, then the voice and PIP presenters, then unregisters from EventBus so
        // no events reach the stopped presenters. super.onStop runs last.
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onStopView();

        if (mVoiceRecorderPresenter != null)
            mVoiceRecorderPresenter.onStopView();

        if (mPipVideoRecorderPresenter != null)
            mPipVideoRecorderPresenter.onStopView();

        EventBus.getDefault().unregister(VideoMakerActivity.this);

        Log.d("dvs_debug", "VideoMakerActivity.onStop(): " );

        super.onStop();
    }
    //endregion


    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initToolbar() {
        //do nothing
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        //do nothing
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("dvs_debug", "VideoMakerActivity.onActivityResult(): mPipVideoRecorderPresenter - " + (mPipVideoRecorderPresenter != null));

        // The result goes first to the main presenter, then to the PIP presenter. The first one
        // that returns true consumes it; otherwise the framework default runs. The voice presenter
        // is never asked.
        if (mPresenter != null && mPresenter.
                onActivityResult(requestCode, resultCode, data))
            return;

        if (mPipVideoRecorderPresenter != null &&
                mPipVideoRecorderPresenter.onActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {

        // The fragment in the controls container decides whether back may proceed. A true result
        // runs the default back action, after the mode's recorder presenter is torn down.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_controls);

        // With no controls fragment there is nothing to ask, so the default back action runs at
        // once.
        if (fragment == null) {
            super.onBackPressed();
            return;
        }

        boolean isBackPressed = false;

        //region Select action depending controls fragment
        if (fragment instanceof VideoMakerVoiceRecorderControlsFragment) {
            isBackPressed = ((VideoMakerVoiceRecorderControlsFragment) fragment).onBackPress();

            if (isBackPressed) {

                //Stop Voice recorder presenter
                if (mVoiceRecorderPresenter != null) {
                    mVoiceRecorderPresenter.onStopView();
                    // Clearing the field stops the progress and stop callbacks from routing to
                    // this presenter, and the next entry into voice mode builds a new one.
                    mVoiceRecorderPresenter = null;
                }

                //Seek to beginning
                if (mVideoPlayerPresenter != null) {
                    mVideoPlayerPresenter.seekToBeginning();
                }
            }
        } else if (fragment instanceof VideoMakerPipControlsFragment) {
            isBackPressed = ((VideoMakerPipControlsFragment) fragment).onBackPress();

            if (isBackPressed) {

                //Stop Pip recorder presenter
                if (mPipVideoRecorderPresenter != null) {
                    mPipVideoRecorderPresenter.onStopView();
                    // Same teardown as the voice case. Once this is null, the PIP branch of
                    // setSeekBarProgress and updatePlayPauseButton is skipped.
                    mPipVideoRecorderPresenter = null;
                }

                //Seek to beginning
                if (mVideoPlayerPresenter != null) {
                    mVideoPlayerPresenter.seekToBeginning();
                }
            }
        } else {
            // With video controls showing, the playlist fragment decides instead. If that
            // container holds no VideoMakerPlaylistFragment, isBackPressed stays false and back
            // does nothing.
            Fragment fragmentPlaylist = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container_playlist);
            if (fragmentPlaylist instanceof VideoMakerPlaylistFragment)
                isBackPressed = ((VideoMakerPlaylistFragment) fragmentPlaylist).onBackPress();
        }
        //endregion


        //action if back pressed
        if (isBackPressed) super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the main presenter handles permission results. Anything it does not claim falls
        // through to the framework.
        if (!mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onShowAddClipsMenuDialog() {
        // Bottom sheet built from menu_add_video. The two known item ids map to capture or gallery
        // in the main presenter, and any other id is ignored.
        new BottomSheet.Builder(VideoMakerActivity.this, R.style.AppTheme_BottomSheetMenu)
                .setSheet(R.menu.menu_add_video)
                .setTitle(R.string.dialog_title_add_clips)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown(@NonNull BottomSheet bottomSheet) {

                    }

                    @Override
                    public void onSheetItemSelected(@NonNull BottomSheet bottomSheet,
                                                    MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.action_capture_video:
                                mPresenter.onCaptureVideo();
                                break;
                            case R.id.action_select_from_gallery:
                                mPresenter.onSelectVideoFromGallery();
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(@NonNull BottomSheet bottomSheet, int i) {

                    }
                })
                .show();
    }


    //region ### VIDEO PLAYER VIEW ###
    @Override
    public void setVideoPlayerView(final VideoPlayerView view) {
        Log.d("dvs_debug", "VideoMakerActivity.setVideoPlayerView(): " );
        // Posted to the view's queue so the swap runs on the UI thread. removeAllViewsInLayout
        // clears the previous player view before the new one is added, so only one player view
        // stays in the frame.
        if (mVideoView != null)
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoView.removeAllViewsInLayout();
                    mVideoView.addView(view);
                }
            });
    }

    @Override
    public void setSeekBarProgress(final int position) {
        // Moves the bar only; the listener installed by setSeekBarListener reacts according to the
        // platform's fromUser flag.
        if (mSeekBar != null)
            mSeekBar.setProgress(position);

        //Pass playing progress to the active recorder presenter
        new Thread(() -> {
            // Each field is copied into a local once, so a presenter nulled by a back press cannot
            // change between the check and the call. Progress is only forwarded while playing, and
            // voice wins over PIP. For example, at position 5000 with both presenters set, only
            // the voice presenter receives 5000. Each update starts a new thread, so the recorder
            // presenters get progress off the UI thread.
            final IVideoPlayer.Presenter tmpPlayer = mVideoPlayerPresenter;
            final IVoiceRecorder.Presenter tmpVoice = mVoiceRecorderPresenter;
            final IPipVideoRecorder.Presenter tmpPip = mPipVideoRecorderPresenter;
            if (tmpPlayer != null && tmpPlayer.isVideoPlaying()) {

                if (tmpVoice != null)
                    tmpVoice.onVideoPlayingProgressChanged(position);
                else if (tmpPip != null)
                    tmpPip.onMainVideoPlayerProgressChanged(position);


            }
        }).start();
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
    public void setSeekBarTimerValue(int milliseconds) {
        // The label shows the time formatted by TimeUtil.getVideoTime from the raw millisecond
        // value.
        if (mSeekBarTimer != null)
            mSeekBarTimer.setText(TimeUtil.getVideoTime(milliseconds));
    }

    @Override
    public void updatePlayPauseButton(boolean isPlaying, boolean isVideoPositionInTheEndOfPlaylist) {

        if (mBtnSeekBarPlayPause != null)
            mBtnSeekBarPlayPause.setImageDrawable(
                    ResourcesHelper.getVectorDrawable(
                            getActivity(),
                            isPlaying ?
                                    R.drawable.ic_pause_white_48dp
                                    : R.drawable.ic_play_arrow_white_48dp));


        //Recorders stop if playing video has stopped
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container_controls);
        // The tag strings here must match the tags the controls fragments were added with. A
        // fragment with any other tag only gets the shared stop handling below.
        if (fragment != null)
            switch (fragment.getTag()) {
                case "fragment.videomaker.pipcontrols":
                    // In PIP mode, a pause stops PIP recording. Playing before the playlist end
                    // posts EventOnVideoStarted. Being at the end posts EventOnVideoStopped
                    // whether playing or not, and pausing mid-playlist posts neither event.
                    if (!isPlaying && mPipVideoRecorderPresenter != null)
                        mPipVideoRecorderPresenter.onStopPipVideoRecorder();

                    if (isPlaying && !isVideoPositionInTheEndOfPlaylist)
                        EventBus.getDefault().post(new EventOnVideoStarted());
                    else if (isVideoPositionInTheEndOfPlaylist)
                        EventBus.getDefault().post(new EventOnVideoStopped());

                    break;

                case "fragment.videomaker.audiocontrols":
                    //stop voice recorder and player
                    if (!isPlaying && mVoiceRecorderPresenter != null)
                        mVoiceRecorderPresenter.onStopVoiceOverRecorder();

                    // Same start/stop event rules as the PIP case, after the voice recorder is
                    // stopped on pause.
                    if (isPlaying && !isVideoPositionInTheEndOfPlaylist)
                        EventBus.getDefault().post(new EventOnVideoStarted());
                    else if (isVideoPositionInTheEndOfPlaylist)
                        EventBus.getDefault().post(new EventOnVideoStopped());

                    break;

                case "fragment.videomaker.videocontrols":
                    //display playlist
                    mLayoutPlaylist.setVisibility(isVideoPositionInTheEndOfPlaylist ? View.VISIBLE : View.GONE);
                    break;
            }


        // Runs after the tag-specific handling, whatever fragment is shown. The voice presenter
        // takes priority; the PIP presenter is told only when no voice presenter exists.
        if (!isPlaying) {
            if (mVoiceRecorderPresenter != null)
                mVoiceRecorderPresenter.onVideoPlayingStopped();
            else if (mPipVideoRecorderPresenter != null)
                mPipVideoRecorderPresenter.onMainVideoPlayerStopped();
        }
    }

    @Override
    public void startPlayVideo() {
        // This and the next two methods let the other presenters control playback. They silently
        // do nothing when there is no player presenter.
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onPlayVideo();
    }

    @Override
    public void pausePlayVideo() {
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onPauseVideo();
    }

    @Override
    public void setVideoVolumeLevel(int levelPercents) {
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.setVideoVolumeLevel(levelPercents);
    }

    @Override
    public void setSeekBarEnabled(final boolean isEnabled) {
        // A touch listener that returns true consumes the touch. With isEnabled false, taps and
        // drags never reach the button or the bar, while setProgress calls still move the bar.
        if (mBtnSeekBarPlayPause != null)
            mBtnSeekBarPlayPause.setOnTouchListener((v, event) -> !isEnabled);

        if (mSeekBar != null)
            mSeekBar.setOnTouchListener((v, event) -> !isEnabled);
    }

    @Override
    public int getSeekBarPosition() {
        // Returns 0 before the views are bound.
        return mSeekBar != null ? mSeekBar.getProgress() : 0;
    }

    @Override
    public int getCurrentVideoClipPlaylistPosition() {
        // -1 means there is no player presenter, which a valid playlist index cannot be.
        return mVideoPlayerPresenter != null ?
                mVideoPlayerPresenter.getCurrentClipPlaylistPosition()
                : -1;
    }

    @Override
    public int getCurrentVideoClipTimePostion() {
        // Returns 0 when there is no player presenter, the same as the start of a clip.
        return mVideoPlayerPresenter != null ?
                mVideoPlayerPresenter.getCurrentClipTimePosition()
                : 0;
    }

    @Override
    public void showWaitDialog() {
        // Builds a dialog only when none is held, so repeated shows reuse it until hideWaitDialog
        // runs.
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(VideoMakerActivity.this);
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Clearing the reference after hiding lets the next showWaitDialog create a new dialog.
        mWaitDialog.hide();
        mWaitDialog = null;
    }
    //endregion


    //region ### GREENROBOT'S EVENTS ###
    @Subscribe
    public void onEvent(EventOnVideoMakerShowAddVideoMenu t) {
        // No thread mode is given, so this runs on the thread that posted the event.
        onShowAddClipsMenuDialog();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnVideoMakerGotoVoiceRecording t) {
        // The sticky event is removed so the next registration in onStart does not replay the mode
        // switch. The same pattern is used by every sticky handler below.
        if (t != null)
            EventBus.getDefault().removeStickyEvent(t);

        //Show Audio controls
        if (!mFragmentManager
                .findFragmentById(R.id.fragment_container_controls)
                .getTag().equals("fragment.videomaker.audiocontrols")) {
            // Controls and presenter change only when audio controls are not already shown. The
            // rewind below happens either way.
            showAudioControls();

            //Start voice recorder presenter if there is user interface view attached
            if (mVoiceRecorderPresenter == null)
                mVoiceRecorderPresenter = new VoiceRecorderPresenter(VideoMakerActivity.this);

            mVoiceRecorderPresenter.onStartView();
        }

        //Seek to beginning
        if (mVideoPlayerPresenter != null) {
            mVideoPlayerPresenter.seekToBeginning();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnVideoMakerGotoPipRecording t) {
        if (t != null)
            EventBus.getDefault().removeStickyEvent(t);

        Log.d("dvs_debug", "VideoMakerActivity.onEvent(): EventOnVideoMakerGotoPipRecording ");

        //Show PIP controls
        if (!mFragmentManager
                .findFragmentById(R.id.fragment_container_controls)
                .getTag().equals("fragment.videomaker.pipcontrols")) {
            // Same as the voice case. PIP controls and the PIP presenter are set up only when not
            // already active, then the video rewinds.
            showPipControls();

            //Start Pip recorder presenter if there is user interface view attached
            if (mPipVideoRecorderPresenter == null)
                mPipVideoRecorderPresenter = new PipVideoRecorderPresenter(VideoMakerActivity.this);

            mPipVideoRecorderPresenter.onStartView();
        }

        //Seek to beginning
        if (mVideoPlayerPresenter != null) {
            mVideoPlayerPresenter.seekToBeginning();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnVideoPlaylistUpdated t) {
        if (t != null) {
            // The list is read before the sticky event is removed. It then feeds the player and
            // decides visibility, for example three URLs show the video frame and seek bar, while
            // null or an empty list hides both.
            final ArrayList<String> tmpListOfVideos = t.getVideoUrlsList();

            EventBus.getDefault().removeStickyEvent(t);

            if (mVideoPlayerPresenter != null)
                mVideoPlayerPresenter.onUpdateVideoPlayerPlaylist(tmpListOfVideos);

            // Each visibility is only changed when it differs from the target, so repeated updates
            // with the same list leave the views untouched.
            if (mVideoView != null)
                if (tmpListOfVideos != null && tmpListOfVideos.size() != 0) {
                    //Show video view
                    if (mVideoView.getVisibility() == View.GONE)
                        mVideoView.setVisibility(View.VISIBLE);
                } else {
                    //Hide video view
                    if (mVideoView.getVisibility() == View.VISIBLE)
                        mVideoView.setVisibility(View.GONE);
                }

            if (mLayoutSeekBar != null)
                if (tmpListOfVideos != null && tmpListOfVideos.size() != 0) {
                    //Show SeekBar view
                    if (mLayoutSeekBar.getVisibility() == View.GONE)
                        mLayoutSeekBar.setVisibility(View.VISIBLE);
                } else {
                    //Hide SeekBar view
                    if (mLayoutSeekBar.getVisibility() == View.VISIBLE)
                        mLayoutSeekBar.setVisibility(View.GONE);
                }
        }
    }

    @Subscribe
    public void onEvent(EventOnSetPlaylistVisibility t) {
        // The event's isVisible flag maps to VISIBLE or GONE for the playlist container.
        if (mLayoutPlaylist != null)
            mLayoutPlaylist.setVisibility(t.isVisible ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(EventOnStartStopVoiceRecorder t) {
        // Ignored outside voice mode, because there the presenter is null.
        if (mVoiceRecorderPresenter != null)
            mVoiceRecorderPresenter.onStartStopVoiceOverRecorder();
    }

    @Subscribe
    public void onEvent(EventOnStartStopPipVideoRecorder t) {
        // Passes the start-or-stop flag and the camera view carried by the event on to the PIP
        // presenter.
        if (mPipVideoRecorderPresenter != null)
            mPipVideoRecorderPresenter.onStartStopPipVideoRecorder(t.isStart(), t.getVideoCameraView());
    }

    @Subscribe
    public void onEvent(EventOnGotoNextClip t) {
        // Ignored when there is no player presenter, like the pause and rewind handlers that
        // follow.
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onGotoNextClip();
    }

    @Subscribe
    public void onEvent(EventOnStopPlayVideo t) {
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.onPauseVideo();
    }

    @Subscribe
    public void onEvent(EventOnSeekToVideoBeginning t) {
        if (mVideoPlayerPresenter != null)
            mVideoPlayerPresenter.seekToBeginning();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnSeekToSpecificVideoTime t) {
        if (t != null) {
            // The time is read before the sticky event is removed, then used for the seek.
            final int tmpTime = t.getTime();
            EventBus.getDefault().removeStickyEvent(t);
            if (mVideoPlayerPresenter != null)
                mVideoPlayerPresenter.seekToSpecificTime(tmpTime);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnTurnOffVolumeForVideoPositions t) {
        if (t != null) {
            // The list of clip positions to mute is taken before the sticky event is removed.
            ArrayList<Integer> tmpVideoPositionsList = t.getVideoPositions();
            EventBus.getDefault().removeStickyEvent(t);

            if (mVideoPlayerPresenter != null)
                mVideoPlayerPresenter.turnOffVolumeForVideoPositions(tmpVideoPositionsList);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnReviewVideo t) {
        if (t != null)
            EventBus.getDefault().removeStickyEvent(t);

        // Pause, rewind, play, in that order, so the review always restarts from the first clip.
        if (mVideoPlayerPresenter != null) {
            mVideoPlayerPresenter.onPauseVideo();
            mVideoPlayerPresenter.seekToBeginning();
            mVideoPlayerPresenter.onPlayVideo();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnVoicesListUpdated t) {
        if (t != null)
            EventBus.getDefault().removeStickyEvent(t);

        // Lets the voice presenter reload its list; ignored outside voice mode.
        if (mVoiceRecorderPresenter != null)
            mVoiceRecorderPresenter.onVoicesListUpdated();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnPipVideosListUpdated t) {
        if (t != null)
            EventBus.getDefault().removeStickyEvent(t);

        // Lets the PIP presenter reload its list; ignored outside PIP mode.
        if (mPipVideoRecorderPresenter != null)
            mPipVideoRecorderPresenter.onPipVideosListUpdated();
    }


    @Subscribe
    public void onEvent(EventOnAddPipVideoFromGallery t) {
        // Non-sticky and runs on the posting thread. It is passed straight to the PIP presenter.
        mPipVideoRecorderPresenter.onAddPipVideoFromGallery();
    }
    //endregion


    //region Show fragments methods
    private void showPlaylist() {
        // The playlist gets its own container. The three controls helpers below all target the
        // shared controls container, which onStart, onBackPressed and updatePlayPauseButton later
        // read back by id.
        FragmentsHelper
                .showVideoMakerPlaylistFragment(getSupportFragmentManager(),
                        R.id.fragment_container_playlist);
    }

    private void showVideoControls() {
        FragmentsHelper
                .showVideoMakerVideoControlsFragment(getSupportFragmentManager(),
                        R.id.fragment_container_controls);
    }

    private void showAudioControls() {
        FragmentsHelper
                .showVideoMakerAudioControlsFragment(getSupportFragmentManager(),
                        R.id.fragment_container_controls);
    }

    private void showPipControls() {
        FragmentsHelper
                .showVideoMakerPipControlsFragment(getSupportFragmentManager(),
                        R.id.fragment_container_controls);
    }
    //endregion


    @OnClick(R.id.btn_seekbar_play_pause)
    public void onClick(ImageButton button) {
        // Play/pause toggling is left to the player presenter, which reports the new state back
        // through updatePlayPauseButton.
        mVideoPlayerPresenter.onPlayPauseVideo();
    }
}
