/*
 * Removes a batch of customer contacts by handing their ids to CustomerContactListRepository and
 * passing its outcome on to the caller's callbacks.
 */
package com.melrerix.interactor.customercontactlist;

import android.content.Context;

import com.melrerix.data.repositories.customercontactlist.CustomerContactListRepository;
import com.melrerix.data.repositories.customercontactlist.ICustomerContactListRepository;
import com.melrerix.interactor.customercontact.model.CustomerContact;

import java.util.ArrayList;

public class CustomerContactListInteractor implements ICustomerContactListInteractor {

    private ICustomerContactListRepository mRepository;

    public CustomerContactListInteractor(Context appContext) {
        this.mRepository = new CustomerContactListRepository(appContext);
    }

    @Override
    public void onRemoveContacts(ArrayList<CustomerContact> contactsList, final IRemoveContactsCallbacks callbacks) {
        // Ids are collected in list order, so a contact that is not yet stored passes its -1
        // through unchanged.
        ArrayList<Integer> contactIdList = new ArrayList<>();
        for (CustomerContact item: contactsList)
            contactIdList.add(item.getId());

        // Adapts the repository's callback type to the interactor's and forwards the error message
        // as received, so the caller is notified whenever, and on whatever thread, the repository
        // calls back.
        mRepository.onRemoveContacts(contactIdList, new ICustomerContactListRepository.IRemoveContactsCallbacks() {
            @Override
            public void onSuccess() {
                callbacks.onSuccess();
            }

            @Override
            public void onFail(String errMessage) {
                callbacks.onFail(errMessage);
            }
        });
    }
}
