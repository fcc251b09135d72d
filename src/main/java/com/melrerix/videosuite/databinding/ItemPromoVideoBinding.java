/*
 * Binds the promo video item, whose FrameLayout root doubles as the list item container. bind
 * finds the play icon and thumbnail, takes the root itself as layoutListItem, then finds the mask
 * frame and the counter text. It throws with the first missing ID, and both inflate overloads end
 * in bind.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemPromoVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPlayIcon;

  @NonNull
  public final ImageView imgThumbnail;

  /**
   * This is always the same object as the root, so changes made through layoutListItem or getRoot
   * affect one view.
   */
  @NonNull
  public final FrameLayout layoutListItem;

  @NonNull
  public final FrameLayout layoutMask;

  @NonNull
  public final TextView tvVideoItemCounter;

  private ItemPromoVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPlayIcon,
      @NonNull ImageView imgThumbnail, @NonNull FrameLayout layoutListItem,
      @NonNull FrameLayout layoutMask, @NonNull TextView tvVideoItemCounter) {
    this.rootView = rootView;
    this.imgPlayIcon = imgPlayIcon;
    this.imgThumbnail = imgThumbnail;
    this.layoutListItem = layoutListItem;
    this.layoutMask = layoutMask;
    this.tvVideoItemCounter = tvVideoItemCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root; attaching requires
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.item_promo_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      id = R.id.img_play_icon;
      ImageView imgPlayIcon = rootView.findViewById(id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.img_thumbnail;
      ImageView imgThumbnail = rootView.findViewById(id);
      if (imgThumbnail == null) {
        break missingId;
      }

      // The list item layout is the root view itself.
      FrameLayout layoutListItem = (FrameLayout) rootView;

      // No lookup is done for the list item, so id still holds the thumbnail ID until it is
      // reassigned here, and a missing mask is reported under its own ID. A root that is not a
      // FrameLayout has already thrown ClassCastException at the cast above.
      id = R.id.layout_mask;
      FrameLayout layoutMask = rootView.findViewById(id);
      if (layoutMask == null) {
        break missingId;
      }

      id = R.id.tv_video_item_counter;
      TextView tvVideoItemCounter = rootView.findViewById(id);
      if (tvVideoItemCounter == null) {
        break missingId;
      }

      // The root is cast again here; the earlier cast already guarantees it is a FrameLayout.
      return new ItemPromoVideoBinding((FrameLayout) rootView, imgPlayIcon, imgThumbnail,
          layoutListItem, layoutMask, tvVideoItemCounter);
    }
    // Example: a missing mask gives "Missing required view with ID:
    // com.melrerix.videosuite:id/layout_mask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
