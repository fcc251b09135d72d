/*
 * Gives typed access to the nine required child views of the merged-video card layout, whose root
 * is a CardView. Both inflate overloads funnel into bind, and the one-argument form inflates with
 * no parent. bind looks up the preview image, two frame containers, the progress bar and five text
 * views in a fixed order and stops at the first absent one. Only when all nine are found does it
 * construct the binding, whose fields never change afterwards.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemMergedVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgMergedVideoPreviewImage;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final FrameLayout layoutThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLabelStatus;

  @NonNull
  public final TextView tvVideoFormStatus;

  @NonNull
  public final TextView tvVideoFormType;

  @NonNull
  public final TextView tvVideoFormViewsCounter;

  @NonNull
  public final TextView tvVideoMergedDate;

  private ItemMergedVideoBinding(@NonNull CardView rootView,
      @NonNull ImageView imgMergedVideoPreviewImage, @NonNull FrameLayout layoutAction,
      @NonNull FrameLayout layoutThumbnail, @NonNull ProgressBar progressBar,
      @NonNull TextView tvLabelStatus, @NonNull TextView tvVideoFormStatus,
      @NonNull TextView tvVideoFormType, @NonNull TextView tvVideoFormViewsCounter,
      @NonNull TextView tvVideoMergedDate) {
    this.rootView = rootView;
    this.imgMergedVideoPreviewImage = imgMergedVideoPreviewImage;
    this.layoutAction = layoutAction;
    this.layoutThumbnail = layoutThumbnail;
    this.progressBar = progressBar;
    this.tvLabelStatus = tvLabelStatus;
    this.tvVideoFormStatus = tvVideoFormStatus;
    this.tvVideoFormType = tvVideoFormType;
    this.tvVideoFormViewsCounter = tvVideoFormViewsCounter;
    this.tvVideoMergedDate = tvVideoMergedDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout parameters from XML are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout parameters here; adding the view is a separate
    // step, so callers that must not attach it themselves can pass false.
    View root = inflater.inflate(R.layout.item_merged_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergedVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    // Order matters for the error: if several views are missing, the message names the one checked
    // first. For example, with both the progress bar and the date view absent, the progress bar is
    // reported.
    missingId: {
      id = R.id.img_merged_video_preview_image;
      ImageView imgMergedVideoPreviewImage = rootView.findViewById(id);
      if (imgMergedVideoPreviewImage == null) {
        break missingId;
      }

      id = R.id.layout_action;
      FrameLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_thumbnail;
      FrameLayout layoutThumbnail = rootView.findViewById(id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_label_status;
      TextView tvLabelStatus = rootView.findViewById(id);
      if (tvLabelStatus == null) {
        break missingId;
      }

      id = R.id.tv_video_form_status;
      TextView tvVideoFormStatus = rootView.findViewById(id);
      if (tvVideoFormStatus == null) {
        break missingId;
      }

      id = R.id.tv_video_form_type;
      TextView tvVideoFormType = rootView.findViewById(id);
      if (tvVideoFormType == null) {
        break missingId;
      }

      id = R.id.tv_video_form_views_counter;
      TextView tvVideoFormViewsCounter = rootView.findViewById(id);
      if (tvVideoFormViewsCounter == null) {
        break missingId;
      }

      id = R.id.tv_video_merged_date;
      TextView tvVideoMergedDate = rootView.findViewById(id);
      if (tvVideoMergedDate == null) {
        break missingId;
      }

      // The cast means bind accepts only a CardView root; a root of another type throws
      // ClassCastException after every child lookup has succeeded.
      return new ItemMergedVideoBinding((CardView) rootView, imgMergedVideoPreviewImage,
          layoutAction, layoutThumbnail, progressBar, tvLabelStatus, tvVideoFormStatus,
          tvVideoFormType, tvVideoFormViewsCounter, tvVideoMergedDate);
    }
    // Example: a missing date view gives "Missing required view with ID:
    // com.melrerix.videosuite:id/tv_video_merged_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
