/*
 * Binds the fragment_vehicle_models_list layout, which uses the same three child IDs as the makes
 * list layout: layout_list_view, rv_list and tv_list_empty, under a FrameLayout root. Callers
 * inflate through either overload, and both end in bind. bind checks the three IDs in order and
 * throws on the first absent one; otherwise it wraps them in a new binding.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVehicleModelsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutListView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Found by R.id.tv_list_empty; the lookup requires a TextView or a subclass at that ID.
   */
  @NonNull
  public final TextView tvListEmpty;

  private FragmentVehicleModelsListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutListView, @NonNull RecyclerView rvList,
      @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.layoutListView = layoutListView;
    this.rvList = rvList;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleModelsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleModelsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_models_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if called with attachToParent true and no parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleModelsListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_list_view;
      FrameLayout layoutListView = rootView.findViewById(id);
      if (layoutListView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      return new FragmentVehicleModelsListBinding((FrameLayout) rootView, layoutListView, rvList,
          tvListEmpty);
    }
    // Example: a layout lacking only rv_list passes the layout_list_view check and breaks with id
    // at R.id.rv_list. The message then names <package>:id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
