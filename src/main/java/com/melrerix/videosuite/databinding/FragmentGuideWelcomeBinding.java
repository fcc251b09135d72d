/*
 * Inflates or wraps the fragment_guide_welcome layout and holds its LinearLayout root, two
 * EditText fields and a ProgressBar. Both inflate overloads end in bind, which finds each child by
 * ID in a fixed order and builds the object only when all three exist. Otherwise it throws, naming
 * the first absent ID.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentGuideWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentGuideWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtFirstName, @NonNull EditText edtLastName,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so parent only lends layout params. Attaching
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideWelcomeBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // A failed lookup breaks out with id still holding that view's ID, so later views are not
    // searched. For example, a missing edt_last_name is reported even if progress_bar is also
    // absent.
    missingId: {
      id = R.id.edt_first_name;
      EditText edtFirstName = rootView.findViewById(id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      EditText edtLastName = rootView.findViewById(id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentGuideWelcomeBinding((LinearLayout) rootView, edtFirstName, edtLastName,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
