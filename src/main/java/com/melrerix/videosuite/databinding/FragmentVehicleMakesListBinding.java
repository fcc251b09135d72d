/*
 * Exposes the fragment_vehicle_makes_list layout through a FrameLayout root, an inner FrameLayout,
 * a RecyclerView and a TextView. The inflate overloads create the tree and delegate to bind. bind
 * finds layout_list_view, rv_list and tv_list_empty in that order and builds the binding only when
 * none is missing.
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

public final class FragmentVehicleMakesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A distinct object from rootView unless the root itself carries R.id.layout_list_view, since
   * findViewById also tests the view it is called on.
   */
  @NonNull
  public final FrameLayout layoutListView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentVehicleMakesListBinding(@NonNull FrameLayout rootView,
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
  public static FragmentVehicleMakesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleMakesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params; addView below attaches the
    // root when requested.
    View root = inflater.inflate(R.layout.fragment_vehicle_makes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleMakesListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed check skip the constructor call and fall through to the
    // throw with id unchanged.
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

      // The root is cast to FrameLayout last, after the three child checks.
      return new FragmentVehicleMakesListBinding((FrameLayout) rootView, layoutListView, rvList,
          tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
