/*
 * Holds the seven child views of the fragment_inventory_list layout under a FrameLayout root: a
 * list container, a RecyclerView, an empty-list text, and the next-page loader with its progress
 * bar, error layout and error message. The inflate overloads feed bind, which resolves the seven
 * IDs one after another and constructs the binding only when every lookup succeeds. A caller can
 * also run bind alone on a view tree it already inflated, as long as its root is a FrameLayout
 * holding those IDs.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentInventoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutListView;

  @NonNull
  public final RelativeLayout layoutNextPageLoader;

  @NonNull
  public final LinearLayout layoutPageLoaderError;

  @NonNull
  public final ProgressBar progressbarPageLoader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmpty;

  @NonNull
  public final TextView tvPageLoaderErrorMessage;

  private FragmentInventoryListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutListView, @NonNull RelativeLayout layoutNextPageLoader,
      @NonNull LinearLayout layoutPageLoaderError, @NonNull ProgressBar progressbarPageLoader,
      @NonNull RecyclerView rvList, @NonNull TextView tvListEmpty,
      @NonNull TextView tvPageLoaderErrorMessage) {
    this.rootView = rootView;
    this.layoutListView = layoutListView;
    this.layoutNextPageLoader = layoutNextPageLoader;
    this.layoutPageLoaderError = layoutPageLoaderError;
    this.progressbarPageLoader = progressbarPageLoader;
    this.rvList = rvList;
    this.tvListEmpty = tvListEmpty;
    this.tvPageLoaderErrorMessage = tvPageLoaderErrorMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build the root's layout params
    // from parent without adding it. The addView step then attaches when asked, and needs a
    // non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_inventory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryListBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // The lookups run in the same order as the constructor's parameters. The first null ends the
    // block, so only one missing ID is reported even when several are absent.
    missingId: {
      id = R.id.layout_list_view;
      FrameLayout layoutListView = rootView.findViewById(id);
      if (layoutListView == null) {
        break missingId;
      }

      id = R.id.layout_next_page_loader;
      RelativeLayout layoutNextPageLoader = rootView.findViewById(id);
      if (layoutNextPageLoader == null) {
        break missingId;
      }

      id = R.id.layout_page_loader_error;
      LinearLayout layoutPageLoaderError = rootView.findViewById(id);
      if (layoutPageLoaderError == null) {
        break missingId;
      }

      id = R.id.progressbar_page_loader;
      ProgressBar progressbarPageLoader = rootView.findViewById(id);
      if (progressbarPageLoader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // findViewById searches only this rootView and its descendants, so the shared rv_list ID
      // resolves to the list inside this layout.
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      id = R.id.tv_page_loader_error_message;
      TextView tvPageLoaderErrorMessage = rootView.findViewById(id);
      if (tvPageLoaderErrorMessage == null) {
        break missingId;
      }

      // Reaching here means all seven locals are non-null, matching the @NonNull fields. The root
      // cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentInventoryListBinding((FrameLayout) rootView, layoutListView,
          layoutNextPageLoader, layoutPageLoaderError, progressbarPageLoader, rvList, tvListEmpty,
          tvPageLoaderErrorMessage);
    }
    // Resolves the ID to its package:type/name form, e.g. com.melrerix.videosuite:id/rv_list,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
