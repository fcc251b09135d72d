/*
 * Turns the fragment_seller_details layout, a ScrollView root with two TextViews, into a binding
 * whose final fields hold those views. The one-argument inflate forwards with no parent. The
 * three-argument form inflates detached, adds the root to the parent only when asked, then calls
 * bind. bind resolves the children by ID in a fixed order and either builds the binding or throws
 * before any instance exists.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentSellerDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvSelectFromGallery;

  @NonNull
  public final TextView tvTakeSelfie;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentSellerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvSelectFromGallery, @NonNull TextView tvTakeSelfie) {
    this.rootView = rootView;
    this.tvSelectFromGallery = tvSelectFromGallery;
    this.tvTakeSelfie = tvTakeSelfie;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seller_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the return to the error path, with id still set to the ID that failed.
    missingId: {
      id = R.id.tv_select_from_gallery;
      TextView tvSelectFromGallery = rootView.findViewById(id);
      if (tvSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.tv_take_selfie;
      TextView tvTakeSelfie = rootView.findViewById(id);
      if (tvTakeSelfie == null) {
        break missingId;
      }

      // The ScrollView cast happens only after both lookups pass, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new FragmentSellerDetailsBinding((ScrollView) rootView, tvSelectFromGallery,
          tvTakeSelfie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
