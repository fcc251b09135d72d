/*
 * ButterKnife binding for DownloadProgressActivity: the constructor looks up the progress bar,
 * percentage label and tip switcher by id into the activity's fields and attaches debounced click
 * listeners that call onSettingsClick and onBackClick. unbind undoes all of this once.
 */
package com.melrerix.videosuite.ui.downloadprogress.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class DownloadProgressActivity_ViewBinding implements Unbinder {
  private DownloadProgressActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View ibSettingsView;

  private View btnBackView;

  public DownloadProgressActivity_ViewBinding(DownloadProgressActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadProgressActivity_ViewBinding(final DownloadProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mImageSwitcher = Utils.findRequiredViewAsType(source, R.id.is_tips, "field 'mImageSwitcher'", ImageSwitcher.class);
    view = Utils.findRequiredView(source, R.id.ib_settings, "method 'onSettingsClick'");
    ibSettingsView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity method
    // with the view cast to its declared type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick(Utils.castParam(p0, "doClick", 0, "onSettingsClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(Utils.castParam(p0, "doClick", 0, "onBackClick", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    DownloadProgressActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mImageSwitcher = null;

    // Listeners are removed so the views no longer reference the activity.
    ibSettingsView.setOnClickListener(null);
    ibSettingsView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
