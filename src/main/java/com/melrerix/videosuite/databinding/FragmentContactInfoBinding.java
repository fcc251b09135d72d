/*
 * Binds the contact-info layout: a LinearLayout root with three EditTexts (edtCrmEmail, edtEmail,
 * edtPhone) and a country Spinner. inflate creates the tree, optionally adds it to a parent, and
 * calls bind, which finds the four views by ID and throws a NullPointerException naming the first
 * one it misses.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCrmEmail;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final Spinner spinnerCountry;

  private FragmentContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCrmEmail, @NonNull EditText edtEmail, @NonNull EditText edtPhone,
      @NonNull Spinner spinnerCountry) {
    this.rootView = rootView;
    this.edtCrmEmail = edtCrmEmail;
    this.edtEmail = edtEmail;
    this.edtPhone = edtPhone;
    this.spinnerCountry = spinnerCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is left to addView, so bind gets the
    // LinearLayout root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. If only spinner_country were missing, the three EditTexts
    // would be found and the message would name com.melrerix.videosuite:id/spinner_country.
    missingId: {
      id = R.id.edt_crm_email;
      EditText edtCrmEmail = rootView.findViewById(id);
      if (edtCrmEmail == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentContactInfoBinding((LinearLayout) rootView, edtCrmEmail, edtEmail, edtPhone,
          spinnerCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
