/*
 * Wires VideoGalleryFragment's two view fields to the inflated layout and clears them again.
 * ButterKnife.bind creates it, and the fragment calls unbind in onDestroy.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;

public class VideoGalleryFragment_ViewBinding implements Unbinder {
  private VideoGalleryFragment target;

  public VideoGalleryFragment_ViewBinding(VideoGalleryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so both fields are
    // set once construction succeeds.
    target.mGridVideos = Utils.findRequiredViewAsType(source, R.id.grid_videos, "field 'mGridVideos'", GridRecyclerView.class);
    target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoGalleryFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridVideos = null;
    target.mTvListEmpty = null;
  }
}
