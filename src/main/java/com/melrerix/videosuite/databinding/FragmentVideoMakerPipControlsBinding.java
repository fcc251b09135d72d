/*
 * Wraps the view tree of the fragment_video_maker_pip_controls layout and exposes its buttons,
 * containers, progress bar and text views as typed final fields, so callers avoid repeated
 * findViewById lookups. Either inflate overload builds the tree and hands it to bind. bind
 * resolves each required child by id in a fixed order and passes them all to the private
 * constructor, which only bind reaches. The root must be a RelativeLayout, and it serves both as
 * getRoot() and as layoutHeaderButtons. If any required id is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVideoMakerPipControlsBinding implements ViewBinding {
  /**
   * Held as the concrete RelativeLayout so getRoot can return that narrower type; bind casts the
   * view it was given before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnNextClip;

  @NonNull
  public final FrameLayout btnRecordStartStop;

  @NonNull
  public final Button btnRedo;

  @NonNull
  public final Button btnSelectPip;

  @NonNull
  public final LinearLayout layoutClipPosition;

  @NonNull
  public final LinearLayout layoutClipRemainTime;

  @NonNull
  public final FrameLayout layoutCountdownTimerWait;

  /**
   * Refers to the same object as rootView: bind assigns the root itself here rather than searching
   * for a child, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout layoutHeaderButtons;

  @NonNull
  public final FrameLayout layoutPipPreview;

  @NonNull
  public final ProgressBar progressbarCountdownTimerWait;

  @NonNull
  public final TextView tvCameraLoading;

  @NonNull
  public final TextView tvCountdownTimerWait;

  @NonNull
  public final TextView tvVideoClipPosition;

  @NonNull
  public final TextView tvVideoClipRemainTime;

  @NonNull
  public final FrameLayout viewPipCamera;

  @NonNull
  public final FrameLayout viewPipPlayer;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded; it stores the
   * references and checks nothing itself.
   */
  private FragmentVideoMakerPipControlsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDone, @NonNull Button btnNextClip, @NonNull FrameLayout btnRecordStartStop,
      @NonNull Button btnRedo, @NonNull Button btnSelectPip, @NonNull LinearLayout layoutClipPosition,
      @NonNull LinearLayout layoutClipRemainTime, @NonNull FrameLayout layoutCountdownTimerWait,
      @NonNull RelativeLayout layoutHeaderButtons, @NonNull FrameLayout layoutPipPreview,
      @NonNull ProgressBar progressbarCountdownTimerWait, @NonNull TextView tvCameraLoading,
      @NonNull TextView tvCountdownTimerWait, @NonNull TextView tvVideoClipPosition,
      @NonNull TextView tvVideoClipRemainTime, @NonNull FrameLayout viewPipCamera,
      @NonNull FrameLayout viewPipPlayer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnNextClip = btnNextClip;
    this.btnRecordStartStop = btnRecordStartStop;
    this.btnRedo = btnRedo;
    this.btnSelectPip = btnSelectPip;
    this.layoutClipPosition = layoutClipPosition;
    this.layoutClipRemainTime = layoutClipRemainTime;
    this.layoutCountdownTimerWait = layoutCountdownTimerWait;
    this.layoutHeaderButtons = layoutHeaderButtons;
    this.layoutPipPreview = layoutPipPreview;
    this.progressbarCountdownTimerWait = progressbarCountdownTimerWait;
    this.tvCameraLoading = tvCameraLoading;
    this.tvCountdownTimerWait = tvCountdownTimerWait;
    this.tvVideoClipPosition = tvVideoClipPosition;
    this.tvVideoClipRemainTime = tvVideoClipRemainTime;
    this.viewPipCamera = viewPipCamera;
    this.viewPipPlayer = viewPipPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent, so the inflated root gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentVideoMakerPipControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout parameters for the root. When attachToParent is true the root is then added through
   * addView, which requires parent to be non-null. Either way the result comes from bind on the
   * inflated root.
   */
  @NonNull
  public static FragmentVideoMakerPipControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_maker_pip_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in declaration order, keeping the current lookup's
   * id in id, and a null result breaks out of the labelled block so the code after it can report
   * that id. For example, if btn_back resolves but btn_done does not, id still holds R.id.btn_done
   * when control leaves the block, the exception names btn_done, and the later lookups are never
   * attempted.
   */
  @NonNull
  public static FragmentVideoMakerPipControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_next_clip;
      Button btnNextClip = rootView.findViewById(id);
      if (btnNextClip == null) {
        break missingId;
      }

      id = R.id.btn_record_start_stop;
      FrameLayout btnRecordStartStop = rootView.findViewById(id);
      if (btnRecordStartStop == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      Button btnRedo = rootView.findViewById(id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_select_pip;
      Button btnSelectPip = rootView.findViewById(id);
      if (btnSelectPip == null) {
        break missingId;
      }

      id = R.id.layout_clip_position;
      LinearLayout layoutClipPosition = rootView.findViewById(id);
      if (layoutClipPosition == null) {
        break missingId;
      }

      id = R.id.layout_clip_remain_time;
      LinearLayout layoutClipRemainTime = rootView.findViewById(id);
      if (layoutClipRemainTime == null) {
        break missingId;
      }

      id = R.id.layout_countdown_timer_wait;
      FrameLayout layoutCountdownTimerWait = rootView.findViewById(id);
      if (layoutCountdownTimerWait == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, so a root that is not a RelativeLayout fails
      // with a ClassCastException, not with the missing-id exception.
      RelativeLayout layoutHeaderButtons = (RelativeLayout) rootView;

      id = R.id.layout_pip_preview;
      FrameLayout layoutPipPreview = rootView.findViewById(id);
      if (layoutPipPreview == null) {
        break missingId;
      }

      id = R.id.progressbar_countdown_timer_wait;
      ProgressBar progressbarCountdownTimerWait = rootView.findViewById(id);
      if (progressbarCountdownTimerWait == null) {
        break missingId;
      }

      id = R.id.tv_camera_loading;
      TextView tvCameraLoading = rootView.findViewById(id);
      if (tvCameraLoading == null) {
        break missingId;
      }

      id = R.id.tv_countdown_timer_wait;
      TextView tvCountdownTimerWait = rootView.findViewById(id);
      if (tvCountdownTimerWait == null) {
        break missingId;
      }

      id = R.id.tv_video_clip_position;
      TextView tvVideoClipPosition = rootView.findViewById(id);
      if (tvVideoClipPosition == null) {
        break missingId;
      }

      id = R.id.tv_video_clip_remain_time;
      TextView tvVideoClipRemainTime = rootView.findViewById(id);
      if (tvVideoClipRemainTime == null) {
        break missingId;
      }

      id = R.id.view_pip_camera;
      FrameLayout viewPipCamera = rootView.findViewById(id);
      if (viewPipCamera == null) {
        break missingId;
      }

      id = R.id.view_pip_player;
      FrameLayout viewPipPlayer = rootView.findViewById(id);
      if (viewPipPlayer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView parameter.
      return new FragmentVideoMakerPipControlsBinding((RelativeLayout) rootView, btnBack, btnDone,
          btnNextClip, btnRecordStartStop, btnRedo, btnSelectPip, layoutClipPosition,
          layoutClipRemainTime, layoutCountdownTimerWait, layoutHeaderButtons, layoutPipPreview,
          progressbarCountdownTimerWait, tvCameraLoading, tvCountdownTimerWait, tvVideoClipPosition,
          tvVideoClipRemainTime, viewPipCamera, viewPipPlayer);
    }
    // Translates the numeric id into its full resource name so the message identifies the layout
    // entry; the name comes from the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
