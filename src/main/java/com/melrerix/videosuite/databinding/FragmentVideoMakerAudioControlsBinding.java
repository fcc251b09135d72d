/*
 * Binds the fragment_video_maker_audio_controls layout, a RelativeLayout root with fifteen public
 * view fields: fourteen found by ID and one taken from the root itself. Both inflate overloads end
 * in bind, which resolves the IDs in field order and constructs the binding only after every
 * lookup succeeds. The layoutHeaderButtons field is not looked up; it is the root cast to
 * RelativeLayout, so it and getRoot() return the same object.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVideoMakerAudioControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout rather than a Button, so the view at R.id.btn_audio_record must be
   * a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout btnAudioRecord;

  /**
   * btnBack, btnDone, btnNextClip and btnRedo must all be Button views at their IDs; any other
   * type fails the implicit cast in bind.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnNextClip;

  @NonNull
  public final Button btnRedo;

  /**
   * Looked up by R.id.ic_mic, and must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView icMic;

  @NonNull
  public final LinearLayout layoutClipPosition;

  @NonNull
  public final LinearLayout layoutClipRemainTime;

  @NonNull
  public final FrameLayout layoutCountdownTimerWait;

  /**
   * Always the same instance as rootView, since bind assigns the root here instead of searching
   * for an ID.
   */
  @NonNull
  public final RelativeLayout layoutHeaderButtons;

  /**
   * Looked up by R.id.progressbar_countdown_timer_wait, after the header field has been filled
   * from the root.
   */
  @NonNull
  public final ProgressBar progressbarCountdownTimerWait;

  @NonNull
  public final TextView tvAudioRecordStatus;

  @NonNull
  public final TextView tvCountdownTimerWait;

  @NonNull
  public final TextView tvVideoClipPosition;

  /**
   * tvVideoClipPosition and tvVideoClipRemainTime are the last two IDs checked, in that order.
   */
  @NonNull
  public final TextView tvVideoClipRemainTime;

  private FragmentVideoMakerAudioControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAudioRecord, @NonNull Button btnBack, @NonNull Button btnDone,
      @NonNull Button btnNextClip, @NonNull Button btnRedo, @NonNull ImageView icMic,
      @NonNull LinearLayout layoutClipPosition, @NonNull LinearLayout layoutClipRemainTime,
      @NonNull FrameLayout layoutCountdownTimerWait, @NonNull RelativeLayout layoutHeaderButtons,
      @NonNull ProgressBar progressbarCountdownTimerWait, @NonNull TextView tvAudioRecordStatus,
      @NonNull TextView tvCountdownTimerWait, @NonNull TextView tvVideoClipPosition,
      @NonNull TextView tvVideoClipRemainTime) {
    this.rootView = rootView;
    this.btnAudioRecord = btnAudioRecord;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnNextClip = btnNextClip;
    this.btnRedo = btnRedo;
    this.icMic = icMic;
    this.layoutClipPosition = layoutClipPosition;
    this.layoutClipRemainTime = layoutClipRemainTime;
    this.layoutCountdownTimerWait = layoutCountdownTimerWait;
    this.layoutHeaderButtons = layoutHeaderButtons;
    this.progressbarCountdownTimerWait = progressbarCountdownTimerWait;
    this.tvAudioRecordStatus = tvAudioRecordStatus;
    this.tvCountdownTimerWait = tvCountdownTimerWait;
    this.tvVideoClipPosition = tvVideoClipPosition;
    this.tvVideoClipRemainTime = tvVideoClipRemainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoMakerAudioControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoMakerAudioControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent, when given, only supplies layout params until
    // addView below.
    View root = inflater.inflate(R.layout.fragment_video_maker_audio_controls, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoMakerAudioControlsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any null lookup breaks here with id holding the failed view's ID, so later IDs are never
    // searched.
    missingId: {
      id = R.id.btn_audio_record;
      LinearLayout btnAudioRecord = rootView.findViewById(id);
      if (btnAudioRecord == null) {
        break missingId;
      }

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

      id = R.id.btn_redo;
      Button btnRedo = rootView.findViewById(id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.ic_mic;
      ImageView icMic = rootView.findViewById(id);
      if (icMic == null) {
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

      // No lookup and no id update happen here. A root that is not a RelativeLayout throws
      // ClassCastException at this cast, before the remaining children are checked.
      RelativeLayout layoutHeaderButtons = (RelativeLayout) rootView;

      id = R.id.progressbar_countdown_timer_wait;
      ProgressBar progressbarCountdownTimerWait = rootView.findViewById(id);
      if (progressbarCountdownTimerWait == null) {
        break missingId;
      }

      id = R.id.tv_audio_record_status;
      TextView tvAudioRecordStatus = rootView.findViewById(id);
      if (tvAudioRecordStatus == null) {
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

      // Last lookup: if tv_video_clip_remain_time is absent after the other thirteen pass, the
      // message names <package>:id/tv_video_clip_remain_time.
      id = R.id.tv_video_clip_remain_time;
      TextView tvVideoClipRemainTime = rootView.findViewById(id);
      if (tvVideoClipRemainTime == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as layoutHeaderButtons.
      return new FragmentVideoMakerAudioControlsBinding((RelativeLayout) rootView, btnAudioRecord,
          btnBack, btnDone, btnNextClip, btnRedo, icMic, layoutClipPosition,
          layoutClipRemainTime, layoutCountdownTimerWait, layoutHeaderButtons,
          progressbarCountdownTimerWait, tvAudioRecordStatus, tvCountdownTimerWait,
          tvVideoClipPosition, tvVideoClipRemainTime);
    }
    // getResourceName turns the stored ID into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
