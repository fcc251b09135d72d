/*
 * Holds the fragment_pending_sms_list layout's FrameLayout root, a RecyclerView and an empty-list
 * TextView. Both inflate overloads end in bind, which finds rv_list and then tv_list_empty and
 * builds the binding only when both exist. The first view not found is named in a thrown
 * NullPointerException.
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

public final class FragmentPendingSmsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentPendingSmsListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingSmsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingSmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only provides layout params. addView below does
    // the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pending_sms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingSmsListBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // If both views are absent, the message names rv_list, because the block is left at the first
    // failed lookup.
    missingId: {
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

      // The root cast throws ClassCastException for a root that is not a FrameLayout.
      return new FragmentPendingSmsListBinding((FrameLayout) rootView, rvList, tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
