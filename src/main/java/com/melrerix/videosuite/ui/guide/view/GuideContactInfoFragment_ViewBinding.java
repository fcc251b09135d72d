/*
 * Assigns the contact step's three text fields and country spinner from the given root view, each
 * found by id and checked to be of the expected type; findRequiredViewAsType throws if one is
 * missing or of the wrong type. unbind nulls all four fields and throws IllegalStateException if
 * called twice.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class GuideContactInfoFragment_ViewBinding implements Unbinder {
  private GuideContactInfoFragment target;

  public GuideContactInfoFragment_ViewBinding(GuideContactInfoFragment target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCrmEmail = Utils.findRequiredViewAsType(source, R.id.edt_crm_email, "field 'mEdtCrmEmail'", EditText.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'mCountrySpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    GuideContactInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is detected.
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mEdtCrmEmail = null;
    target.mCountrySpinner = null;
  }
}
