/*
 * Binds the fragment_fill_email_dialog layout, exposing the email EditText and its TextInputLayout
 * over a LinearLayout root. Both inflate overloads end in bind, which finds the two views by ID
 * and builds the instance, or throws naming the missing one.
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

public final class FragmentFillEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextInputLayout layoutEdtEmail;

  private FragmentFillEmailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtEmail, @NonNull TextInputLayout layoutEdtEmail) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
    this.layoutEdtEmail = layoutEdtEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching happens via addView when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fill_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillEmailDialogBinding bind(@NonNull View rootView) {
    int id;
    // edt_email is checked before layout_edt_email, and id keeps whichever lookup returned null
    // for the message after the block.
    missingId: {
      id = R.id.edt_email;
      EditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.layout_edt_email;
      TextInputLayout layoutEdtEmail = rootView.findViewById(id);
      if (layoutEdtEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentFillEmailDialogBinding((LinearLayout) rootView, edtEmail, layoutEdtEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
