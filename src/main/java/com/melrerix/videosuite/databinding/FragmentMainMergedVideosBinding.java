/*
 * Wraps the fragment_main_merged_videos layout, holding its FrameLayout root, a RecyclerView, an
 * empty-list LinearLayout and an empty-list TextView. The inflate methods differ only in whether a
 * parent is supplied and whether the root is added to it. Both end in bind, which fails fast with
 * a NullPointerException naming the first of the three IDs it cannot find.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentMainMergedVideosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentMainMergedVideosBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutEmptyList, @NonNull RecyclerView rvList,
      @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.layoutEmptyList = layoutEmptyList;
    this.rvList = rvList;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMergedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout params to whoever later
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMergedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_merged_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMergedVideosBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookup order is layout_empty_list, rv_list, tv_list_empty, so if the first two are both
    // absent the message names layout_empty_list.
    missingId: {
      id = R.id.layout_empty_list;
      LinearLayout layoutEmptyList = rootView.findViewById(id);
      if (layoutEmptyList == null) {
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

      // The root cast throws ClassCastException for a root that is not a FrameLayout.
      return new FragmentMainMergedVideosBinding((FrameLayout) rootView, layoutEmptyList, rvList,
          tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
