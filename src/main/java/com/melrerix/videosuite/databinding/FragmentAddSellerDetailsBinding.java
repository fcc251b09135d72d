/*
 * Binds the seller-details form layout to typed public fields: a ScrollView holding ten
 * ContactDetailsField views, an avatar image, a photo-choosing row, a country Spinner and two
 * labels. Callers either inflate the layout, optionally attaching it to a parent, or pass an
 * already inflated root to bind. Both routes look up every view by ID in a fixed order and fail
 * with a NullPointerException on the first one absent. Once built, the instance holds the found
 * views and exposes the root through getRoot.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;

public final class FragmentAddSellerDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ContactDetailsField fldAddress;

  @NonNull
  public final ContactDetailsField fldCity;

  @NonNull
  public final ContactDetailsField fldCrmEmail;

  @NonNull
  public final ContactDetailsField fldEmail;

  @NonNull
  public final ContactDetailsField fldFirstName;

  @NonNull
  public final ContactDetailsField fldLastName;

  @NonNull
  public final ContactDetailsField fldPhone;

  @NonNull
  public final ContactDetailsField fldState;

  @NonNull
  public final ContactDetailsField fldWebsite;

  @NonNull
  public final ContactDetailsField fldZipCode;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutChoosePhoto;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final TextView tvFlagDefaultSeller;

  @NonNull
  public final TextView tvSpinnerLabel;

  private FragmentAddSellerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ContactDetailsField fldAddress, @NonNull ContactDetailsField fldCity,
      @NonNull ContactDetailsField fldCrmEmail, @NonNull ContactDetailsField fldEmail,
      @NonNull ContactDetailsField fldFirstName, @NonNull ContactDetailsField fldLastName,
      @NonNull ContactDetailsField fldPhone, @NonNull ContactDetailsField fldState,
      @NonNull ContactDetailsField fldWebsite, @NonNull ContactDetailsField fldZipCode,
      @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutChoosePhoto,
      @NonNull Spinner spinnerCountry, @NonNull TextView tvFlagDefaultSeller,
      @NonNull TextView tvSpinnerLabel) {
    this.rootView = rootView;
    this.fldAddress = fldAddress;
    this.fldCity = fldCity;
    this.fldCrmEmail = fldCrmEmail;
    this.fldEmail = fldEmail;
    this.fldFirstName = fldFirstName;
    this.fldLastName = fldLastName;
    this.fldPhone = fldPhone;
    this.fldState = fldState;
    this.fldWebsite = fldWebsite;
    this.fldZipCode = fldZipCode;
    this.imgAvatar = imgAvatar;
    this.layoutChoosePhoto = layoutChoosePhoto;
    this.spinnerCountry = spinnerCountry;
    this.tvFlagDefaultSeller = tvFlagDefaultSeller;
    this.tvSpinnerLabel = tvSpinnerLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSellerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: there is no parent, so nothing is attached and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSellerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed, and the attachToParent flag is honored by the addView below, so
    // bind always gets the inflated ScrollView itself rather than the parent it was added to.
    View root = inflater.inflate(R.layout.fragment_add_seller_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSellerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order shown, which is alphabetical by field name, and id is overwritten
    // before each one. If fld_state and fld_zip_code were both missing, the search would stop at
    // fld_state and the message would name only that ID.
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

      id = R.id.fld_crm_email;
      ContactDetailsField fldCrmEmail = rootView.findViewById(id);
      if (fldCrmEmail == null) {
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

      id = R.id.fld_state;
      ContactDetailsField fldState = rootView.findViewById(id);
      if (fldState == null) {
        break missingId;
      }

      id = R.id.fld_website;
      ContactDetailsField fldWebsite = rootView.findViewById(id);
      if (fldWebsite == null) {
        break missingId;
      }

      id = R.id.fld_zip_code;
      ContactDetailsField fldZipCode = rootView.findViewById(id);
      if (fldZipCode == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_choose_photo;
      // findViewById returns whatever View subtype the assignment asks for, so a view of another
      // class under this ID throws ClassCastException here rather than being skipped.
      LinearLayout layoutChoosePhoto = rootView.findViewById(id);
      if (layoutChoosePhoto == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.tv_flag_default_seller;
      TextView tvFlagDefaultSeller = rootView.findViewById(id);
      if (tvFlagDefaultSeller == null) {
        break missingId;
      }

      id = R.id.tv_spinner_label;
      TextView tvSpinnerLabel = rootView.findViewById(id);
      if (tvSpinnerLabel == null) {
        break missingId;
      }

      // Casting rootView to ScrollView throws ClassCastException when bind is handed a root of
      // another type.
      return new FragmentAddSellerDetailsBinding((ScrollView) rootView, fldAddress, fldCity,
          fldCrmEmail, fldEmail, fldFirstName, fldLastName, fldPhone, fldState, fldWebsite,
          fldZipCode, imgAvatar, layoutChoosePhoto, spinnerCountry, tvFlagDefaultSeller,
          tvSpinnerLabel);
    }
    // getResourceName maps the stored ID to a package:type/entry name, e.g.
    // com.melrerix.videosuite:id/fld_state, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
