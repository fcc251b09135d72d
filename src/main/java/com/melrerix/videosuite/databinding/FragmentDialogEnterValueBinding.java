/*
 * Binds the fragment_dialog_enter_value layout: inflate builds the tree and calls bind, which
 * finds the edit text and its TextInputLayout by ID and wraps them with the root LinearLayout. A
 * missing view ends binding with a NullPointerException rather than a half-filled binding.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.videosuite.R;

public final class FragmentDialogEnterValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final TextInputLayout layoutEdtValue;

  private FragmentDialogEnterValueBinding(@NonNull LinearLayout rootView, @NonNull EditText edtValue,
      @NonNull TextInputLayout layoutEdtValue) {
    this.rootView = rootView;
    this.edtValue = edtValue;
    this.layoutEdtValue = layoutEdtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogEnterValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root is neither given container
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogEnterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflation never attaches. The root is added below only
    // when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_enter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogEnterValueBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out at the first null leaves the failing ID for the
    // error message after the block.
    missingId: {
      id = R.id.edt_value;
      EditText edtValue = rootView.findViewById(id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.layout_edt_value;
      TextInputLayout layoutEdtValue = rootView.findViewById(id);
      if (layoutEdtValue == null) {
        break missingId;
      }

      return new FragmentDialogEnterValueBinding((LinearLayout) rootView, edtValue,
          layoutEdtValue);
    }
    // Resource names read package:type/entry, e.g. com.melrerix.videosuite:id/edt_value, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
