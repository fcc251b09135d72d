/*
 * Binds the wait container and progress bar that the include_view_data_loading layout adds to a
 * parent. inflate inflates into the parent and binds against it, so the parent becomes the
 * binding's root. bind fails with a NullPointerException naming layout_wait_progress or
 * progress_bar if either is absent.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class IncludeViewDataLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout layoutWaitProgress;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeViewDataLoadingBinding(@NonNull View rootView,
      @NonNull FrameLayout layoutWaitProgress, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutWaitProgress = layoutWaitProgress;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Fails fast on a null parent because the content is both inflated into it and bound from it.
   */
  @NonNull
  public static IncludeViewDataLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.include_view_data_loading, parent);
    return bind(parent);
  }

  /**
   * layout_wait_progress is checked first, so if both ids are missing only layout_wait_progress is
   * named in the exception.
   */
  @NonNull
  public static IncludeViewDataLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_wait_progress;
      FrameLayout layoutWaitProgress = rootView.findViewById(id);
      if (layoutWaitProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new IncludeViewDataLoadingBinding(rootView, layoutWaitProgress, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
