/*
 * Binds activity_download_progress: a LinearLayout root with a back Button, a settings
 * ImageButton, an ImageSwitcher isTips, a ProgressBar and a TextView tvProgress. inflate yields
 * the view tree, and bind looks up the five children and wraps them, so callers reach them through
 * the binding's public final fields. A layout without any of these ids makes bind throw a
 * NullPointerException carrying that id's resource name.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageButton ibSettings;

  /**
   * The field type ImageSwitcher must match the widget declared under is_tips, since bind assigns
   * the lookup result straight into this type.
   */
  @NonNull
  public final ImageSwitcher isTips;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  private ActivityDownloadProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull ImageButton ibSettings, @NonNull ImageSwitcher isTips,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ibSettings = ibSettings;
    this.isTips = isTips;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the root take layout params from parent without being added
    // twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If progressBar is missing, btn_back, ib_settings and is_tips have already passed, id equals
    // R.id.progressBar, and tv_progress is never looked up.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.is_tips;
      ImageSwitcher isTips = rootView.findViewById(id);
      if (isTips == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivityDownloadProgressBinding((LinearLayout) rootView, btnBack, ibSettings,
          isTips, progressBar, tvProgress);
    }
    // On this fail-fast path, turning id into a resource name makes the error point at the exact
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
