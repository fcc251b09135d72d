/*
 * Holds typed references to the three required child views of the contact item layout, whose root
 * must be a RelativeLayout. Callers either inflate the layout through one of the inflate overloads
 * or pass an already inflated view to bind, and both routes end in bind. bind resolves each child
 * by ID in a fixed order and builds the binding, or throws naming the first missing view.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBtnDetails;

  @NonNull
  public final ImageView preferenceItemIcon;

  @NonNull
  public final TextView tvContactName;

  private ItemContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBtnDetails, @NonNull ImageView preferenceItemIcon,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.layoutBtnDetails = layoutBtnDetails;
    this.preferenceItemIcon = preferenceItemIcon;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without attaching
    // the view; attachment happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      id = R.id.layout_btn_details;
      LinearLayout layoutBtnDetails = rootView.findViewById(id);
      if (layoutBtnDetails == null) {
        break missingId;
      }

      id = R.id.preference_item_icon;
      ImageView preferenceItemIcon = rootView.findViewById(id);
      if (preferenceItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, so any other root type throws
      // ClassCastException even when all three children exist.
      return new ItemContactBinding((RelativeLayout) rootView, layoutBtnDetails, preferenceItemIcon,
          tvContactName);
    }
    // For example, a missing icon yields "Missing required view with ID:
    // com.melrerix.videosuite:id/preference_item_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
