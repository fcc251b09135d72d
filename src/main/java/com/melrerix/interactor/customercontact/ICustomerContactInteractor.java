/*
 * Contract for saving and loading the customer contact being edited, with save results delivered
 * through onSuccess or through onFail with an error message.
 */
package com.melrerix.interactor.customercontact;

import com.melrerix.interactor.customercontact.model.CustomerContact;

public interface ICustomerContactInteractor {
    void updateContactData(CustomerContact contact, IUpdateContactResultCallbacks resultCallbacks);

    CustomerContact getContactData();


    interface IUpdateContactResultCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

}
