/*
 * Contract for removing several customer contacts at once, with the outcome reported through
 * onSuccess or through onFail with an error message.
 */
package com.melrerix.interactor.customercontactlist;

import com.melrerix.interactor.customercontact.model.CustomerContact;

import java.util.ArrayList;

public interface ICustomerContactListInteractor {
    void onRemoveContacts(ArrayList<CustomerContact> list, IRemoveContactsCallbacks callbacks);

    interface IRemoveContactsCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }
}
