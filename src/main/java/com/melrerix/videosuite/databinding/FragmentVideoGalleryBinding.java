/*
 * Holds typed references to the fragment_video_gallery layout: a FrameLayout root, a
 * GridRecyclerView and a TextView. inflate creates the view tree detached, attaches it to the
 * parent only on request, and hands it to bind. bind requires grid_videos and then tv_list_empty
 * before constructing the binding.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;

public final class FragmentVideoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom GridRecyclerView, so the view at R.id.grid_videos must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final GridRecyclerView gridVideos;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentVideoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull GridRecyclerView gridVideos, @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.gridVideos = gridVideos;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_gallery, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.grid_videos;
      GridRecyclerView gridVideos = rootView.findViewById(id);
      if (gridVideos == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      // Both children were found, so the only remaining failure here is a root that is not a
      // FrameLayout.
      return new FragmentVideoGalleryBinding((FrameLayout) rootView, gridVideos, tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
