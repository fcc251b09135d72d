/*
 * Assigns the welcome step's first and last name fields from the root view, each found by id and
 * required to be an EditText, otherwise an exception is thrown. unbind nulls both fields and may
 * run only once; a second call throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class GuideWelcomeFragment_ViewBinding implements Unbinder {
  private GuideWelcomeFragment target;

  public GuideWelcomeFragment_ViewBinding(GuideWelcomeFragment target, View source) {
    this.target = target;

    target.mEdtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'mEdtFirstName'", EditText.class);
    target.mEdtLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'mEdtLastName'", EditText.class);
  }

  @Override
  public void unbind() {
    GuideWelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFirstName = null;
    target.mEdtLastName = null;
  }
}
