/*
 * Connects the fragment's fields to views looked up by id in the inflated layout and attaches
 * debounced click listeners that call the fragment's handlers. Every lookup is required, so a
 * missing id makes ButterKnife's Utils throw with the description string naming the field and
 * method. The five clickable views are kept so unbind can detach their listeners after nulling the
 * fragment's fields.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoMakerVoiceRecorderControlsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null so a second unbind throws.
   */
  private VideoMakerVoiceRecorderControlsFragment target;

  /**
   * References to the five clickable views, kept only so unbind can clear their listeners.
   */
  private View btnRecordView;

  private View btnRedoView;

  private View btnBackView;

  private View btnDoneView;

  private View btnNextClipView;

  public VideoMakerVoiceRecorderControlsFragment_ViewBinding(
      final VideoMakerVoiceRecorderControlsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_audio_record, "field 'mLayoutBtnRecord' and method 'onRecord'");
    target.mLayoutBtnRecord = view;
    btnRecordView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onRecord takes a View, so the clicked view is passed with no cast.
        target.onRecord(p0);
      }
    });
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.ic_mic, "field 'mImgMic'", ImageView.class);
    target.mTvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_audio_record_status, "field 'mTvRecordStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_redo, "field 'mBtnReDo' and method 'onReDo'");
    target.mBtnReDo = Utils.castView(view, R.id.btn_redo, "field 'mBtnReDo'", Button.class);
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button to match the handler's parameter type and
        // fails with a message naming onReDo if it isn't one.
        target.onReDo(Utils.castParam(p0, "doClick", 0, "onReDo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(Utils.castParam(p0, "doClick", 0, "onBack", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onDone'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(Utils.castParam(p0, "doClick", 0, "onDone", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_clip, "field 'mBtnNextClip' and method 'onNextClip'");
    target.mBtnNextClip = Utils.castView(view, R.id.btn_next_clip, "field 'mBtnNextClip'", Button.class);
    btnNextClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClip(Utils.castParam(p0, "doClick", 0, "onNextClip", 0, Button.class));
      }
    });
    target.mTvClipRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_video_clip_remain_time, "field 'mTvClipRemainTime'", TextView.class);
    target.mTvClipPosition = Utils.findRequiredViewAsType(source, R.id.tv_video_clip_position, "field 'mTvClipPosition'", TextView.class);
    // The container layouts are bound as plain Views since the fragment only toggles their
    // visibility.
    target.mLayoutCountdownTimerWait = Utils.findRequiredView(source, R.id.layout_countdown_timer_wait, "field 'mLayoutCountdownTimerWait'");
    target.mProgressBarCountDownTimerWait = Utils.findRequiredViewAsType(source, R.id.progressbar_countdown_timer_wait, "field 'mProgressBarCountDownTimerWait'", ProgressBar.class);
    target.mTvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tv_countdown_timer_wait, "field 'mTvCountDownTimer'", TextView.class);
    target.mLayoutClipPosition = Utils.findRequiredView(source, R.id.layout_clip_position, "field 'mLayoutClipPosition'");
    target.mLayoutClipRemainTime = Utils.findRequiredView(source, R.id.layout_clip_remain_time, "field 'mLayoutClipRemainTime'");
  }

  @Override
  public void unbind() {
    VideoMakerVoiceRecorderControlsFragment target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind fails here
    // before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's null checks turn later presenter updates into no-ops.
    target.mLayoutBtnRecord = null;
    target.mImgMic = null;
    target.mTvRecordStatus = null;
    target.mBtnReDo = null;
    target.mBtnBack = null;
    target.mBtnDone = null;
    target.mBtnNextClip = null;
    target.mTvClipRemainTime = null;
    target.mTvClipPosition = null;
    target.mLayoutCountdownTimerWait = null;
    target.mProgressBarCountDownTimerWait = null;
    target.mTvCountDownTimer = null;
    target.mLayoutClipPosition = null;
    target.mLayoutClipRemainTime = null;

    // Clearing listeners drops the anonymous classes that hold target, then the view references
    // are released.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnNextClipView.setOnClickListener(null);
    btnNextClipView = null;
  }
}
