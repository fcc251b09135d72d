/*
 * Binds the fragment_customers_list layout to typed view fields. Both inflate overloads build the
 * view tree and pass its root to bind, which looks up four children by ID and hands them to the
 * private constructor along with the root cast to LinearLayout. Since bind is the only caller of
 * that constructor, a returned instance always has all four views set.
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

public final class FragmentCustomersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutSelectFromAddressBook;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvInfoRemoveContact;

  @NonNull
  public final TextView tvListEmpty;

  private FragmentCustomersListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutSelectFromAddressBook, @NonNull RecyclerView rvList,
      @NonNull TextView tvInfoRemoveContact, @NonNull TextView tvListEmpty) {
    this.rootView = rootView;
    this.layoutSelectFromAddressBook = layoutSelectFromAddressBook;
    this.rvList = rvList;
    this.tvInfoRemoveContact = tvInfoRemoveContact;
    this.tvListEmpty = tvListEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersListBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried. A failed lookup breaks out with it still set, so the code after
    // this block can name the missing view, and the search stops at the first miss.
    missingId: {
      id = R.id.layout_select_from_address_book;
      FrameLayout layoutSelectFromAddressBook = rootView.findViewById(id);
      if (layoutSelectFromAddressBook == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentCustomersListBinding((LinearLayout) rootView, layoutSelectFromAddressBook,
          rvList, tvInfoRemoveContact, tvListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
