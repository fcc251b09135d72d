/*
 * Binds the photo gallery item layout, a FrameLayout root holding two required ImageViews. The
 * inflate overloads create the view and pass it to bind. bind looks up the broken-icon image and
 * then the main image, returns the binding only if both exist, and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBrokenIcon;

  @NonNull
  public final ImageView imgView;

  private ItemPhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBrokenIcon, @NonNull ImageView imgView) {
    this.rootView = rootView;
    this.imgBrokenIcon = imgBrokenIcon;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent, when given, only supplies layout parameters, and
    // addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      id = R.id.img_broken_icon;
      ImageView imgBrokenIcon = rootView.findViewById(id);
      if (imgBrokenIcon == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      return new ItemPhotoGalleryBinding((FrameLayout) rootView, imgBrokenIcon, imgView);
    }
    // Because the search stops at the first failure, a layout lacking both images reports only
    // img_broken_icon, as "Missing required view with ID:
    // com.melrerix.videosuite:id/img_broken_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
