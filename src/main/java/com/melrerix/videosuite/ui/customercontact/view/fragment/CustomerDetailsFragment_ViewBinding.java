/*
 * Connects the fragment's nine ContactDetailsField fields to the views that have the matching ids
 * inside a root view, and clears them again on unbind. ButterKnife.bind locates this class by its
 * name and returns the instance as the Unbinder that the fragment keeps. The constructor fills all
 * nine fields in one pass. unbind nulls them and can succeed only once.
 */
package com.melrerix.videosuite.ui.customercontact.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;

public class CustomerDetailsFragment_ViewBinding implements Unbinder {
  private CustomerDetailsFragment target;

  public CustomerDetailsFragment_ViewBinding(CustomerDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // ContactDetailsField; the quoted text names the field in that error.
    target.mFldFirstName = Utils.findRequiredViewAsType(source, R.id.fld_first_name, "field 'mFldFirstName'", ContactDetailsField.class);
    target.mFldLastName = Utils.findRequiredViewAsType(source, R.id.fld_last_name, "field 'mFldLastName'", ContactDetailsField.class);
    target.mFldAddress = Utils.findRequiredViewAsType(source, R.id.fld_address, "field 'mFldAddress'", ContactDetailsField.class);
    target.mFldCity = Utils.findRequiredViewAsType(source, R.id.fld_city, "field 'mFldCity'", ContactDetailsField.class);
    target.mFldCountry = Utils.findRequiredViewAsType(source, R.id.fld_country, "field 'mFldCountry'", ContactDetailsField.class);
    target.mFldState = Utils.findRequiredViewAsType(source, R.id.fld_state, "field 'mFldState'", ContactDetailsField.class);
    target.mFldPhone = Utils.findRequiredViewAsType(source, R.id.fld_phone, "field 'mFldPhone'", ContactDetailsField.class);
    target.mFldEmail = Utils.findRequiredViewAsType(source, R.id.fld_email, "field 'mFldEmail'", ContactDetailsField.class);
    target.mFldSpouseName = Utils.findRequiredViewAsType(source, R.id.fld_spouse_name, "field 'mFldSpouseName'", ContactDetailsField.class);
  }

  @Override
  public void unbind() {
    CustomerDetailsFragment target = this.target;
    // target is cleared before the fields, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's setters see null fields and return without touching the views.
    target.mFldFirstName = null;
    target.mFldLastName = null;
    target.mFldAddress = null;
    target.mFldCity = null;
    target.mFldCountry = null;
    target.mFldState = null;
    target.mFldPhone = null;
    target.mFldEmail = null;
    target.mFldSpouseName = null;
  }
}
