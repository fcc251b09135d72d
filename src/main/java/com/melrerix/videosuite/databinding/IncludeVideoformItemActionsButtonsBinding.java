/*
 * Binds the merge, resend email, share and upload buttons and the merge and upload progress bars
 * from the include_videoform_item_actions_buttons layout. inflate places the layout's views inside
 * the given parent and then binds against that parent, so getRoot() returns the parent rather than
 * a view of this layout. bind resolves each required id in order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class IncludeVideoformItemActionsButtonsBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind stores whatever view it searched, which after inflate is
   * the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnMergeVideo;

  @NonNull
  public final Button btnResendEmail;

  @NonNull
  public final Button btnShareVideo;

  @NonNull
  public final Button btnUploadVideo;

  @NonNull
  public final ProgressBar progressbarMerge;

  @NonNull
  public final ProgressBar progressbarUpload;

  private IncludeVideoformItemActionsButtonsBinding(@NonNull View rootView,
      @NonNull Button btnMergeVideo, @NonNull Button btnResendEmail, @NonNull Button btnShareVideo,
      @NonNull Button btnUploadVideo, @NonNull ProgressBar progressbarMerge,
      @NonNull ProgressBar progressbarUpload) {
    this.rootView = rootView;
    this.btnMergeVideo = btnMergeVideo;
    this.btnResendEmail = btnResendEmail;
    this.btnShareVideo = btnShareVideo;
    this.btnUploadVideo = btnUploadVideo;
    this.progressbarMerge = progressbarMerge;
    this.progressbarUpload = progressbarUpload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate call attaches the inflated content to parent, which is why bind is
   * given parent instead of the value inflate returns.
   */
  @NonNull
  public static IncludeVideoformItemActionsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.include_videoform_item_actions_buttons, parent);
    return bind(parent);
  }

  /**
   * For example, if btn_merge_video through btn_upload_video resolve but progressbar_merge does
   * not, control breaks out with id set to R.id.progressbar_merge, and progressbar_upload is never
   * looked up.
   */
  @NonNull
  public static IncludeVideoformItemActionsButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_merge_video;
      Button btnMergeVideo = rootView.findViewById(id);
      if (btnMergeVideo == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      Button btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.btn_share_video;
      Button btnShareVideo = rootView.findViewById(id);
      if (btnShareVideo == null) {
        break missingId;
      }

      id = R.id.btn_upload_video;
      Button btnUploadVideo = rootView.findViewById(id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.progressbar_merge;
      ProgressBar progressbarMerge = rootView.findViewById(id);
      if (progressbarMerge == null) {
        break missingId;
      }

      id = R.id.progressbar_upload;
      ProgressBar progressbarUpload = rootView.findViewById(id);
      if (progressbarUpload == null) {
        break missingId;
      }

      return new IncludeVideoformItemActionsButtonsBinding(rootView, btnMergeVideo, btnResendEmail,
          btnShareVideo, btnUploadVideo, progressbarMerge, progressbarUpload);
    }
    // The resource-name lookup gives the message the id's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
