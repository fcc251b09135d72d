/*
 * Connects the fragment to its inflated layout. The constructor looks up each view id in the
 * source view, stores it in the matching fragment field cast to that field's type, and attaches
 * click listeners that call the fragment's handlers for six controls. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once. ButterKnife.bind in the
 * fragment's populateView returns this object as the Unbinder that onDestroy calls.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoMakerPipControlsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private VideoMakerPipControlsFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners it attached.
   */
  private View redoButtonView;
  private View backButtonView;
  private View doneButtonView;
  private View nextClipButtonView;
  private View selectPipButtonView;
  private View recordButtonView;

  public VideoMakerPipControlsFragment_ViewBinding(final VideoMakerPipControlsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so every listed
    // view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_redo, "field 'mBtnReDo' and method 'onReDo'");
    target.mBtnReDo = Utils.castView(view, R.id.btn_redo, "field 'mBtnReDo'", Button.class);
    redoButtonView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button to match the handler's parameter type.
        target.onReDo(Utils.castParam(p0, "doClick", 0, "onReDo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(Utils.castParam(p0, "doClick", 0, "onBack", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onDone'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(Utils.castParam(p0, "doClick", 0, "onDone", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_clip, "field 'mBtnNextClip' and method 'onNextClip'");
    target.mBtnNextClip = Utils.castView(view, R.id.btn_next_clip, "field 'mBtnNextClip'", Button.class);
    nextClipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClip(Utils.castParam(p0, "doClick", 0, "onNextClip", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_pip, "field 'mBtnSelectPipVideo' and method 'onSelectPip'");
    target.mBtnSelectPipVideo = Utils.castView(view, R.id.btn_select_pip, "field 'mBtnSelectPipVideo'", Button.class);
    selectPipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPip(Utils.castParam(p0, "doClick", 0, "onSelectPip", 0, Button.class));
      }
    });
    target.mTvClipRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_video_clip_remain_time, "field 'mTvClipRemainTime'", TextView.class);
    target.mTvClipPosition = Utils.findRequiredViewAsType(source, R.id.tv_video_clip_position, "field 'mTvClipPosition'", TextView.class);
    target.mLayoutCountdownTimerWait = Utils.findRequiredView(source, R.id.layout_countdown_timer_wait, "field 'mLayoutCountdownTimerWait'");
    target.mProgressBarCountDownTimerWait = Utils.findRequiredViewAsType(source, R.id.progressbar_countdown_timer_wait, "field 'mProgressBarCountDownTimerWait'", ProgressBar.class);
    target.mTvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tv_countdown_timer_wait, "field 'mTvCountDownTimer'", TextView.class);
    target.mLayoutClipPosition = Utils.findRequiredView(source, R.id.layout_clip_position, "field 'mLayoutClipPosition'");
    target.mLayoutClipRemainTime = Utils.findRequiredView(source, R.id.layout_clip_remain_time, "field 'mLayoutClipRemainTime'");
    target.mPipCameraLayout = Utils.findRequiredViewAsType(source, R.id.view_pip_camera, "field 'mPipCameraLayout'", FrameLayout.class);
    target.mPipPlayerLayout = Utils.findRequiredViewAsType(source, R.id.view_pip_player, "field 'mPipPlayerLayout'", FrameLayout.class);
    target.mPipPreviewLayout = Utils.findRequiredView(source, R.id.layout_pip_preview, "field 'mPipPreviewLayout'");
    // The record control is stored as a plain View, so no cast is applied, unlike the Button
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_record_start_stop, "field 'mBtnRecord' and method 'onStartStopRecord'");
    target.mBtnRecord = view;
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes a View, so the clicked view is passed on without a cast.
        target.onStartStopRecord(p0);
      }
    });
    target.mTvCameraLoading = Utils.findRequiredViewAsType(source, R.id.tv_camera_loading, "field 'mTvCameraLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoMakerPipControlsFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the listeners removed below have no path back to
    // the fragment through this object.
    this.target = null;

    // Nulling the fields makes the fragment's null checks skip view work after onDestroy.
    target.mBtnReDo = null;
    target.mBtnBack = null;
    target.mBtnDone = null;
    target.mBtnNextClip = null;
    target.mBtnSelectPipVideo = null;
    target.mTvClipRemainTime = null;
    target.mTvClipPosition = null;
    target.mLayoutCountdownTimerWait = null;
    target.mProgressBarCountDownTimerWait = null;
    target.mTvCountDownTimer = null;
    target.mLayoutClipPosition = null;
    target.mLayoutClipRemainTime = null;
    target.mPipCameraLayout = null;
    target.mPipPlayerLayout = null;
    target.mPipPreviewLayout = null;
    target.mBtnRecord = null;
    target.mTvCameraLoading = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold a reference to it.
    redoButtonView.setOnClickListener(null);
    redoButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    nextClipButtonView.setOnClickListener(null);
    nextClipButtonView = null;
    selectPipButtonView.setOnClickListener(null);
    selectPipButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
