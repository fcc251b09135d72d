/*
 * Connects each view field of a list-row holder to its view inside the inflated row, and later
 * clears those references. The constructor fills all thirteen fields from the given source view
 * and keeps the holder as target. unbind nulls the same fields and the target, so it can succeed
 * only once after construction.
 */
package com.melrerix.videosuite.ui.videoformslist.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoFormsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is null once unbind has run, and that is exactly what
   * the guard in unbind checks.
   */
  private VideoFormsListAdapter.ViewHolder target;

  public VideoFormsListAdapter$ViewHolder_ViewBinding(VideoFormsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the view to the given type.
    // If the view is absent it fails, and the quoted field description appears in the message. So
    // a layout missing any of these ids fails when the holder is created, not later when a row is
    // bound.
    target.tvVideoFormType = Utils.findRequiredViewAsType(source, R.id.tv_video_form_type, "field 'tvVideoFormType'", TextView.class);
    target.tvVideoFormStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_form_status, "field 'tvVideoFormStatus'", TextView.class);
    target.tvVideoViewCounter = Utils.findRequiredViewAsType(source, R.id.tv_video_form_views_counter, "field 'tvVideoViewCounter'", TextView.class);
    target.tvVideoMergedDate = Utils.findRequiredViewAsType(source, R.id.tv_video_merged_date, "field 'tvVideoMergedDate'", TextView.class);
    target.imgMergedVideoPreview = Utils.findRequiredViewAsType(source, R.id.img_merged_video_preview_image, "field 'imgMergedVideoPreview'", ImageView.class);
    // The thumbnail container is only used for its background, so it is fetched as a plain View
    // with no type cast.
    target.layoutPreviewImage = Utils.findRequiredView(source, R.id.layout_thumbnail, "field 'layoutPreviewImage'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnMergeVideo = Utils.findRequiredViewAsType(source, R.id.btn_merge_video, "field 'btnMergeVideo'", Button.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload_video, "field 'btnUpload'", Button.class);
    target.btnResendEmail = Utils.findRequiredViewAsType(source, R.id.btn_resend_email, "field 'btnResendEmail'", Button.class);
    target.btnShareVideo = Utils.findRequiredViewAsType(source, R.id.btn_share_video, "field 'btnShareVideo'", Button.class);
    target.progressMerge = Utils.findRequiredViewAsType(source, R.id.progressbar_merge, "field 'progressMerge'", ProgressBar.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressbar_upload, "field 'progressUpload'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoFormsListAdapter.ViewHolder target = this.target;
    // Copying the target and clearing the field before touching the views makes a second unbind
    // throw instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to this row's views.
    target.tvVideoFormType = null;
    target.tvVideoFormStatus = null;
    target.tvVideoViewCounter = null;
    target.tvVideoMergedDate = null;
    target.imgMergedVideoPreview = null;
    target.layoutPreviewImage = null;
    target.progressBar = null;
    target.btnMergeVideo = null;
    target.btnUpload = null;
    target.btnResendEmail = null;
    target.btnShareVideo = null;
    target.progressMerge = null;
    target.progressUpload = null;
  }
}
