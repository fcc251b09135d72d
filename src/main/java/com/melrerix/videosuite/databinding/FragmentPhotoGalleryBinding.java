/*
 * Wraps the fragment_photo_gallery layout, keeping its FrameLayout root, a GridRecyclerView from
 * this app's customviews package and an empty-list TextView. Both inflate overloads hand the root
 * to bind. bind looks up grid_photos and then tv_list_empty, and throws a NullPointerException
 * naming the first ID not found.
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

public final class FragmentPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridRecyclerView gridPhotos;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentPhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull GridRecyclerView gridPhotos, @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.gridPhotos = gridPhotos;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoGalleryBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.grid_photos;
      // findViewById is generic, so its result is cast to GridRecyclerView on assignment. A view
      // with this ID but of another type throws ClassCastException here rather than returning
      // null.
      GridRecyclerView gridPhotos = rootView.findViewById(id);
      if (gridPhotos == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPhotoGalleryBinding((FrameLayout) rootView, gridPhotos, tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
