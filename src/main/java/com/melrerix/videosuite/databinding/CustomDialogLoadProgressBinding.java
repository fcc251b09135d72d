/*
 * Binds the custom_dialog_load_progress layout: a LinearLayout root with a stop ImageView, a
 * ProgressBar and a title TextView. bind checks them in that order and throws a
 * NullPointerException naming the first one absent; both inflate overloads route through it.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class CustomDialogLoadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTitle;

  private CustomDialogLoadProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnStop, @NonNull ProgressBar progress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.progress = progress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLoadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLoadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens below and needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_dialog_load_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLoadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Tracked in id so the error after the block can name it; if btn_stop and the progress bar
      // are both absent, btn_stop is reported.
      id = R.id.btn_stop;
      ImageView btnStop = (ImageView) rootView.findViewById(id);
      if (btnStop == null) {
        break missingId;
      }

      // The progress bar uses the framework ID android.R.id.progress rather than an app ID, so the
      // layout must declare it under that ID; if missing, the message shows it as
      // android:id/progress.
      id = android.R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomDialogLoadProgressBinding((LinearLayout) rootView, btnStop, progress,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
