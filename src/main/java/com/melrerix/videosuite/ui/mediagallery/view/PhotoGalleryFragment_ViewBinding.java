/*
 * Wires PhotoGalleryFragment's two view fields to the inflated layout and clears them again.
 * ButterKnife.bind creates it, and the fragment calls unbind in onDestroy.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;

public class PhotoGalleryFragment_ViewBinding implements Unbinder {
  private PhotoGalleryFragment target;

  public PhotoGalleryFragment_ViewBinding(PhotoGalleryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so both fields are
    // set once construction succeeds.
    target.mGridPhotos = Utils.findRequiredViewAsType(source, R.id.grid_photos, "field 'mGridPhotos'", GridRecyclerView.class);
    target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoGalleryFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridPhotos = null;
    target.mTvListEmpty = null;
  }
}
