/*
 * Binds the list, empty-text and remove-hint views of SellersListFragment's layout into its fields
 * by id. unbind nulls those fields again, and calling it a second time throws
 * IllegalStateException. Unlike the customers binding, it installs no click listeners.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class SellersListFragment_ViewBinding implements Unbinder {
    private SellersListFragment target;

    public SellersListFragment_ViewBinding(SellersListFragment target, View source) {
        this.target = target;

        // Throws if an id is missing from the layout or a view has the wrong type.
        target.mContactsListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mContactsListView'", RecyclerView.class);
        target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
        target.mTvInfoRemoveItem = Utils.findRequiredViewAsType(source, R.id.tv_info_remove_contact, "field 'mTvInfoRemoveItem'", TextView.class);
    }

    @Override
    public void unbind() {
        SellersListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactsListView = null;
        target.mTvListEmpty = null;
        target.mTvInfoRemoveItem = null;
    }
}
