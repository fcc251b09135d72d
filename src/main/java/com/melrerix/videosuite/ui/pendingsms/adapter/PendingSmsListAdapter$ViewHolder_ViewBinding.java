/*
 * Wires a pending-SMS row's views into its holder's fields by resource id, and clears them again.
 * The constructor finds each view inside the row view and stores it on the target holder. unbind
 * drops the target and nulls those same fields, so a second unbind call throws.
 */
package com.melrerix.videosuite.ui.pendingsms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class PendingSmsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PendingSmsListAdapter.ViewHolder target;

  public PendingSmsListAdapter$ViewHolder_ViewBinding(PendingSmsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has the wrong type,
    // so the layout and the holder fields must stay in step.
    target.tvVideoFormType = Utils.findRequiredViewAsType(source, R.id.tv_video_form_type, "field 'tvVideoFormType'", TextView.class);
    target.tvRecipientName = Utils.findRequiredViewAsType(source, R.id.tv_video_form_recipient_name, "field 'tvRecipientName'", TextView.class);
    target.tvRecipientAddress = Utils.findRequiredViewAsType(source, R.id.tv_video_form_recipient_address, "field 'tvRecipientAddress'", TextView.class);
    target.tvVideoMergedDate = Utils.findRequiredViewAsType(source, R.id.tv_video_merged_date, "field 'tvVideoMergedDate'", TextView.class);
    target.imgMergedVideoPreview = Utils.findRequiredViewAsType(source, R.id.img_merged_video_preview_image, "field 'imgMergedVideoPreview'", ImageView.class);
    // This one is found without a type check, so any View carrying this id satisfies it.
    target.layoutPreviewImage = Utils.findRequiredView(source, R.id.layout_thumbnail, "field 'layoutPreviewImage'");
  }

  @Override
  public void unbind() {
    PendingSmsListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, which is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoFormType = null;
    target.tvRecipientName = null;
    target.tvRecipientAddress = null;
    target.tvVideoMergedDate = null;
    target.imgMergedVideoPreview = null;
    target.layoutPreviewImage = null;
  }
}
