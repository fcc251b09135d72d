/*
 * Fills the fragment's list field from the android.R.id.list view of a root view and clears it in
 * unbind; unbinding twice throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageTemplateTypeListFragment_ViewBinding implements Unbinder {
  private MessageTemplateTypeListFragment target;

  public MessageTemplateTypeListFragment_ViewBinding(MessageTemplateTypeListFragment target,
      View source) {
    this.target = target;

    // Throws when the root holds no ListView with the id android.R.id.list.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MessageTemplateTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
