/*
 * Binds the fragment_promo_videos layout, whose LinearLayout root must hold a RecyclerView
 * (rv_videos_list) and two TextViews (tv_list_empty and tv_tip_message). Either inflate overload
 * builds the view tree and calls bind. bind looks the three IDs up in that order and stops at the
 * first one missing, throwing a NullPointerException that names it.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentPromoVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVideosList;

  @NonNull
  public final TextView tvListEmpty;

  @NonNull
  public final TextView tvTipMessage;

  private FragmentPromoVideosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvVideosList, @NonNull TextView tvListEmpty,
      @NonNull TextView tvTipMessage) {
    this.rootView = rootView;
    this.rvVideosList = rvVideosList;
    this.tvListEmpty = tvListEmpty;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. When
    // attachToParent is true the root is added explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_promo_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoVideosBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // For example, a layout lacking tv_tip_message passes the first two lookups, then breaks out
    // with id set to tv_tip_message.
    missingId: {
      id = R.id.rv_videos_list;
      RecyclerView rvVideosList = rootView.findViewById(id);
      if (rvVideosList == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      id = R.id.tv_tip_message;
      TextView tvTipMessage = rootView.findViewById(id);
      if (tvTipMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentPromoVideosBinding((LinearLayout) rootView, rvVideosList, tvListEmpty,
          tvTipMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
