/*
 * Contract for removing a batch of customer contacts by id, with the outcome reported through
 * success or failure callbacks.
 */
package com.melrerix.data.repositories.customercontactlist;

import java.util.ArrayList;

public interface ICustomerContactListRepository {

    /**
     * Remove Contacts callbacks
     */
    interface IRemoveContactsCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    void onRemoveContacts(ArrayList<Integer> contactsIds, IRemoveContactsCallbacks callbacks);
}
