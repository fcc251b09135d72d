/*
 * Binds the activity_choose_recipient layout, exposing two Buttons (btnBack, btnNext), four
 * EditTexts (edtEmail, edtFirstName, edtLastName, edtPhone), an ImageButton ibSettings and two
 * TextViews. inflate builds the view tree detached and optionally attaches it before handing it to
 * bind, which resolves all nine child views in a fixed order. A binding is created only when every
 * lookup succeeds; otherwise a NullPointerException names the first id that was missing.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityChooseRecipientBinding implements ViewBinding {
  /**
   * The root is kept private and reachable only through getRoot, typed as LinearLayout because
   * bind casts the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageButton ibSettings;

  @NonNull
  public final TextView tvAddressBook;

  @NonNull
  public final TextView tvPreviousCustomers;

  private ActivityChooseRecipientBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull EditText edtEmail, @NonNull EditText edtFirstName,
      @NonNull EditText edtLastName, @NonNull EditText edtPhone, @NonNull ImageButton ibSettings,
      @NonNull TextView tvAddressBook, @NonNull TextView tvPreviousCustomers) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhone = edtPhone;
    this.ibSettings = ibSettings;
    this.tvAddressBook = tvAddressBook;
    this.tvPreviousCustomers = tvPreviousCustomers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseRecipientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run top to bottom and stop at the first null. If edt_email is absent, id still holds
    // R.id.edt_email when the break fires, and edt_first_name onward are never looked up.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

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

      id = R.id.edt_phone;
      EditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.tv_address_book;
      TextView tvAddressBook = rootView.findViewById(id);
      if (tvAddressBook == null) {
        break missingId;
      }

      id = R.id.tv_previous_customers;
      TextView tvPreviousCustomers = rootView.findViewById(id);
      if (tvPreviousCustomers == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityChooseRecipientBinding((LinearLayout) rootView, btnBack, btnNext, edtEmail,
          edtFirstName, edtLastName, edtPhone, ibSettings, tvAddressBook, tvPreviousCustomers);
    }
    // Reached only via a break, so id is always the view that failed, not the last one in the
    // list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
