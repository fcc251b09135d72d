/*
 * Holds typed references into the fragment_sellers_list layout: a RelativeLayout root, a
 * RecyclerView and two TextViews. Inflation always goes through bind, which looks up rv_list,
 * tv_info_remove_contact and tv_list_empty in that order. It constructs the binding only when all
 * three are found.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentSellersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvInfoRemoveContact;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentSellersListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvInfoRemoveContact,
      @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvInfoRemoveContact = tvInfoRemoveContact;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sellers_list, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellersListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block. The label shares its name with the String
    // declared after it, which is legal because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_info_remove_contact;
      TextView tvInfoRemoveContact = rootView.findViewById(id);
      if (tvInfoRemoveContact == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = rootView.findViewById(id);
      if (tvListEmpty == null) {
        break missingId;
      }

      return new FragmentSellersListBinding((RelativeLayout) rootView, rvList, tvInfoRemoveContact,
          tvListEmpty);
    }
    // Example: if only tv_info_remove_contact is absent, the rv_list check passes and id is left
    // at R.id.tv_info_remove_contact. The message then ends with
    // <package>:id/tv_info_remove_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
