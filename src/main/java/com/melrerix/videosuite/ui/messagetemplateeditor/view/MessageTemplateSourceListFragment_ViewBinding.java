/*
 * Fills the fragment's list field from the android.R.id.list view of a root view and clears it in
 * unbind; a second unbind throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageTemplateSourceListFragment_ViewBinding implements Unbinder {
  private MessageTemplateSourceListFragment target;

  public MessageTemplateSourceListFragment_ViewBinding(MessageTemplateSourceListFragment target,
      View source) {
    this.target = target;

    // Throws when the root has no ListView under android.R.id.list.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MessageTemplateSourceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
