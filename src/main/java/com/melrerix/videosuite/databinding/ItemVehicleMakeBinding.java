/*
 * Binds the vehicle make item, a FrameLayout root with one required TextView. Both inflate
 * overloads end in bind, which looks up the make-name view. It either wraps that view with the
 * root or throws a NullPointerException naming the missing ID.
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

public final class ItemVehicleMakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMakeName;

  private ItemVehicleMakeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMakeName) {
    this.rootView = rootView;
    this.tvMakeName = tvMakeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned. It is added to the parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleMakeBinding bind(@NonNull View rootView) {
    int id = R.id.tv_make_name;
    TextView tvMakeName = rootView.findViewById(id);
    if (tvMakeName == null) {
      // Example: "Missing required view with ID: com.melrerix.videosuite:id/tv_make_name".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemVehicleMakeBinding((FrameLayout) rootView, tvMakeName);
  }
}
