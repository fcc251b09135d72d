/*
 * Binds the customer-details layout: a ScrollView containing nine ContactDetailsField views for
 * address, city, country, email, first and last name, phone, spouse name and state. inflate
 * creates the tree, attaches it to a parent only when asked, and passes the root to bind. bind
 * resolves the nine views by ID in alphabetical order and throws a NullPointerException naming the
 * first missing ID, so every field of a returned instance is non-null.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;

public final class FragmentCustomerDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ContactDetailsField fldAddress;

  @NonNull
  public final ContactDetailsField fldCity;

  /**
   * Country is a ContactDetailsField here, unlike FragmentAddSellerDetailsBinding, which holds a
   * Spinner named spinnerCountry.
   */
  @NonNull
  public final ContactDetailsField fldCountry;

  @NonNull
  public final ContactDetailsField fldEmail;

  @NonNull
  public final ContactDetailsField fldFirstName;

  @NonNull
  public final ContactDetailsField fldLastName;

  @NonNull
  public final ContactDetailsField fldPhone;

  @NonNull
  public final ContactDetailsField fldSpouseName;

  @NonNull
  public final ContactDetailsField fldState;

  private FragmentCustomerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ContactDetailsField fldAddress, @NonNull ContactDetailsField fldCity,
      @NonNull ContactDetailsField fldCountry, @NonNull ContactDetailsField fldEmail,
      @NonNull ContactDetailsField fldFirstName, @NonNull ContactDetailsField fldLastName,
      @NonNull ContactDetailsField fldPhone, @NonNull ContactDetailsField fldSpouseName,
      @NonNull ContactDetailsField fldState) {
    this.rootView = rootView;
    this.fldAddress = fldAddress;
    this.fldCity = fldCity;
    this.fldCountry = fldCountry;
    this.fldEmail = fldEmail;
    this.fldFirstName = fldFirstName;
    this.fldLastName = fldLastName;
    this.fldPhone = fldPhone;
    this.fldSpouseName = fldSpouseName;
    this.fldState = fldState;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of the flag, so the inflater returns the ScrollView itself; the
    // optional attach then happens through addView.
    View root = inflater.inflate(R.layout.fragment_customer_details, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search. With fld_phone and fld_state both missing, the block
    // exits at fld_phone, and only that name reaches the message.
    missingId: {
      id = R.id.fld_address;
      ContactDetailsField fldAddress = rootView.findViewById(id);
      if (fldAddress == null) {
        break missingId;
      }

      id = R.id.fld_city;
      ContactDetailsField fldCity = rootView.findViewById(id);
      if (fldCity == null) {
        break missingId;
      }

      id = R.id.fld_country;
      ContactDetailsField fldCountry = rootView.findViewById(id);
      if (fldCountry == null) {
        break missingId;
      }

      id = R.id.fld_email;
      ContactDetailsField fldEmail = rootView.findViewById(id);
      if (fldEmail == null) {
        break missingId;
      }

      id = R.id.fld_first_name;
      ContactDetailsField fldFirstName = rootView.findViewById(id);
      if (fldFirstName == null) {
        break missingId;
      }

      id = R.id.fld_last_name;
      ContactDetailsField fldLastName = rootView.findViewById(id);
      if (fldLastName == null) {
        break missingId;
      }

      id = R.id.fld_phone;
      ContactDetailsField fldPhone = rootView.findViewById(id);
      if (fldPhone == null) {
        break missingId;
      }

      id = R.id.fld_spouse_name;
      ContactDetailsField fldSpouseName = rootView.findViewById(id);
      if (fldSpouseName == null) {
        break missingId;
      }

      id = R.id.fld_state;
      ContactDetailsField fldState = rootView.findViewById(id);
      if (fldState == null) {
        break missingId;
      }

      // Runs after all nine lookups succeed; throws ClassCastException if rootView is not a
      // ScrollView.
      return new FragmentCustomerDetailsBinding((ScrollView) rootView, fldAddress, fldCity,
          fldCountry, fldEmail, fldFirstName, fldLastName, fldPhone, fldSpouseName, fldState);
    }
    // getResourceName gives a name such as com.melrerix.videosuite:id/fld_phone, which is joined
    // onto the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
