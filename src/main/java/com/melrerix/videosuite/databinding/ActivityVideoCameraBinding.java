/*
 * Gives typed, non-null access to the eight required views of the activity_video_camera layout,
 * held in public final fields beside the RelativeLayout root. The inflate overloads only produce a
 * root view and hand it to bind, which checks each child in a fixed order and throws on the first
 * one missing, so no caller ever receives a binding with a null field.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityVideoCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnCameraSwitch;

  @NonNull
  public final ImageView btnRecordClear;

  @NonNull
  public final ImageView btnRecordSave;

  @NonNull
  public final FrameLayout btnRecordStartStop;

  @NonNull
  public final FrameLayout layoutCameraPreview;

  @NonNull
  public final TextView tvCameraLoading;

  @NonNull
  public final TextView tvVideoRecordTime;

  @NonNull
  public final View viewRecordingState;

  /**
   * Only bind calls this, and only once all eight lookups have succeeded.
   */
  private ActivityVideoCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnCameraSwitch, @NonNull ImageView btnRecordClear,
      @NonNull ImageView btnRecordSave, @NonNull FrameLayout btnRecordStartStop,
      @NonNull FrameLayout layoutCameraPreview, @NonNull TextView tvCameraLoading,
      @NonNull TextView tvVideoRecordTime, @NonNull View viewRecordingState) {
    this.rootView = rootView;
    this.btnCameraSwitch = btnCameraSwitch;
    this.btnRecordClear = btnRecordClear;
    this.btnRecordSave = btnRecordSave;
    this.btnRecordStartStop = btnRecordStartStop;
    this.layoutCameraPreview = layoutCameraPreview;
    this.tvCameraLoading = tvCameraLoading;
    this.tvVideoRecordTime = tvVideoRecordTime;
    this.viewRecordingState = viewRecordingState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root without
    // adding it; the addView below then attaches it, and throws on a null parent if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_video_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCameraBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the labeled block reports whichever lookup broke
    // out; if only tv_video_record_time is absent, the earlier six pass and its name ends up in
    // the message.
    int id;
    missingId: {
      id = R.id.btn_camera_switch;
      // findViewById searches the root and its descendants; a view found under this ID but of
      // another type fails the cast with ClassCastException instead of reaching the null check.
      FrameLayout btnCameraSwitch = (FrameLayout) rootView.findViewById(id);
      if (btnCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btn_record_clear;
      ImageView btnRecordClear = (ImageView) rootView.findViewById(id);
      if (btnRecordClear == null) {
        break missingId;
      }

      id = R.id.btn_record_save;
      ImageView btnRecordSave = (ImageView) rootView.findViewById(id);
      if (btnRecordSave == null) {
        break missingId;
      }

      id = R.id.btn_record_start_stop;
      FrameLayout btnRecordStartStop = (FrameLayout) rootView.findViewById(id);
      if (btnRecordStartStop == null) {
        break missingId;
      }

      id = R.id.layout_camera_preview;
      FrameLayout layoutCameraPreview = (FrameLayout) rootView.findViewById(id);
      if (layoutCameraPreview == null) {
        break missingId;
      }

      id = R.id.tv_camera_loading;
      TextView tvCameraLoading = (TextView) rootView.findViewById(id);
      if (tvCameraLoading == null) {
        break missingId;
      }

      id = R.id.tv_video_record_time;
      TextView tvVideoRecordTime = (TextView) rootView.findViewById(id);
      if (tvVideoRecordTime == null) {
        break missingId;
      }

      id = R.id.view_recording_state;
      // No cast, since the field is a plain View; a view of any type with this ID is accepted.
      View viewRecordingState = rootView.findViewById(id);
      if (viewRecordingState == null) {
        break missingId;
      }

      return new ActivityVideoCameraBinding((RelativeLayout) rootView, btnCameraSwitch,
          btnRecordClear, btnRecordSave, btnRecordStartStop, layoutCameraPreview, tvCameraLoading,
          tvVideoRecordTime, viewRecordingState);
    }
    // getResourceName gives the package:type/entry form of the ID, which the exception message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
