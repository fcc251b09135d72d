/*
 * Finds the fragment's list and empty-state views by id, assigns them to its fields, and nulls
 * them on unbind. A missing id or a wrong view type fails in the constructor. Unbinding twice
 * throws because the target is already cleared.
 */
package com.melrerix.videosuite.ui.pendingsms.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class PendingSmsFragment_ViewBinding implements Unbinder {
  private PendingSmsFragment target;

  public PendingSmsFragment_ViewBinding(PendingSmsFragment target, View source) {
    this.target = target;

    target.mRvSmsList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvSmsList'", RecyclerView.class);
    target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingSmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSmsList = null;
    target.mTvListEmpty = null;
  }
}
