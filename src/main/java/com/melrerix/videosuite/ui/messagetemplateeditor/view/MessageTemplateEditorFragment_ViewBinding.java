/*
 * Connects MessageTemplateEditorFragment.mEdtBody to the layout's R.id.edt_body EditText and
 * clears it again on unbind. Lookup fails if that view is missing or of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class MessageTemplateEditorFragment_ViewBinding implements Unbinder {
  private MessageTemplateEditorFragment target;

  public MessageTemplateEditorFragment_ViewBinding(MessageTemplateEditorFragment target,
      View source) {
    this.target = target;

    target.mEdtBody = Utils.findRequiredViewAsType(source, R.id.edt_body, "field 'mEdtBody'", EditText.class);
  }

  @Override
  public void unbind() {
    MessageTemplateEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtBody = null;
  }
}
