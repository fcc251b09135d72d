/*
 * Gives typed access to a single contact-details field layout: an editable value box and its
 * label, under a LinearLayout root. Both inflate overloads end in bind, which finds each child by
 * ID and throws a NullPointerException naming the first one it cannot find, so a returned instance
 * never holds a null view.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class CustomViewContactDetailsFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtFieldValue;

  @NonNull
  public final TextView tvFieldLabel;

  private CustomViewContactDetailsFieldBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtFieldValue, @NonNull TextView tvFieldLabel) {
    this.rootView = rootView;
    this.edtFieldValue = edtFieldValue;
    this.tvFieldLabel = tvFieldLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewContactDetailsFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewContactDetailsFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a fixed false lets the inflater build the root's layout params from the
    // parent, while attaching by hand afterwards keeps the layout's own root, not the parent, as
    // what bind receives.
    View root = inflater.inflate(R.layout.custom_view_contact_details_field, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewContactDetailsFieldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's ID; with
    // tv_field_label absent, the message ends in com.melrerix.videosuite:id/tv_field_label.
    missingId: {
      id = R.id.edt_field_value;
      EditText edtFieldValue = rootView.findViewById(id);
      if (edtFieldValue == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView tvFieldLabel = rootView.findViewById(id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      return new CustomViewContactDetailsFieldBinding((LinearLayout) rootView, edtFieldValue,
          tvFieldLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
