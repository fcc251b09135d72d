package com.melrerix.videosuite.ui.videoform.view.adapter;

import com.melrerix.interactor.customercontact.model.CustomerContact;

/**
 * List of customer contacts, matched by id and shown by full name.
 */
public class CustomerContactListAdapter extends ContactListAdapter<CustomerContact> {

    public CustomerContactListAdapter(Callbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected int idOf(CustomerContact contact) {
        return contact.getId();
    }

    @Override
    protected String nameOf(CustomerContact contact) {
        return contact.getFullName();
    }
}
