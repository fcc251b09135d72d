package com.melrerix.videosuite.ui.videoform.view.adapter;

import com.melrerix.interactor.sellercontact.model.SellerContact;

/**
 * List of sales rep contacts, matched by id and shown by full name.
 */
public class SellerContactListAdapter extends ContactListAdapter<SellerContact> {

    public SellerContactListAdapter(Callbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected int idOf(SellerContact contact) {
        return contact.getId();
    }

    @Override
    protected String nameOf(SellerContact contact) {
        return contact.getFullName();
    }
}
