/*
 * Binds the views of CustomersListFragment's layout into its fields by id. It routes clicks on the
 * address-book layout to target.onClick through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind undoes this by nulling the fields and removing the click listener.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class CustomersListFragment_ViewBinding implements Unbinder {
    private CustomersListFragment target;

    private View layoutSelectFromAddressBookView;

    public CustomersListFragment_ViewBinding(final CustomersListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view has the wrong type.
        target.mContactsListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mContactsListView'", RecyclerView.class);
        target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
        target.mTvInfoRemoveItem = Utils.findRequiredViewAsType(source, R.id.tv_info_remove_contact, "field 'mTvInfoRemoveItem'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_select_from_address_book, "field 'mLayoutSelectFromAddressBook' and method 'onClick'");
        target.mLayoutSelectFromAddressBook = view;
        // A separate reference is kept so unbind can still detach the listener after the target's
        // field has been nulled.
        layoutSelectFromAddressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomersListFragment target = this.target;
        // Clearing target makes a second unbind fail instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactsListView = null;
        target.mTvListEmpty = null;
        target.mTvInfoRemoveItem = null;
        target.mLayoutSelectFromAddressBook = null;

        // Removing the listener stops a late click from calling into the fragment after its views
        // were released.
        layoutSelectFromAddressBookView.setOnClickListener(null);
        layoutSelectFromAddressBookView = null;
    }
}
