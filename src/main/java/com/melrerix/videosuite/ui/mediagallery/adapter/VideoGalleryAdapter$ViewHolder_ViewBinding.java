/*
 * Binds the three view fields of VideoGalleryAdapter.ViewHolder to views in the item layout by id.
 * If a view is missing or has the wrong type, it fails with the field name in the message. unbind
 * sets the fields back to null.
 */
package com.melrerix.videosuite.ui.mediagallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoGalleryAdapter.ViewHolder target;

  public VideoGalleryAdapter$ViewHolder_ViewBinding(VideoGalleryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imageView'", ImageView.class);
    target.imgIconVideo = Utils.findRequiredViewAsType(source, R.id.img_icon_video, "field 'imgIconVideo'", ImageView.class);
    target.layoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layoutMask'");
  }

  @Override
  public void unbind() {
    VideoGalleryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imgIconVideo = null;
    target.layoutMask = null;
  }
}
