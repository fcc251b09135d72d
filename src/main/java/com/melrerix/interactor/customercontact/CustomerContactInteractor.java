/*
 * Saves and loads customer contacts for an edit screen by converting between the interactor's
 * CustomerContact model and the database DBCustomerContact model through
 * CustomerContactRepository. The repository also keeps the id of the contact being edited.
 * getContactData reads that cached id to load a contact, and a successful updateContactData clears
 * it. Save results reach the caller through callbacks rather than a return value.
 */
package com.melrerix.interactor.customercontact;

import android.content.Context;

import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.repositories.customercontact.CustomerContactRepository;
import com.melrerix.interactor.R;
import com.melrerix.interactor.customercontact.model.CustomerContact;

public class CustomerContactInteractor implements ICustomerContactInteractor {

    private Context mAppContext;
    private CustomerContactRepository mRepository;

    public CustomerContactInteractor(Context appContext) {
        mAppContext = appContext;
        mRepository = new CustomerContactRepository(appContext);
    }

    @Override
    public void updateContactData(CustomerContact contact, IUpdateContactResultCallbacks resultCallbacks) {

        //check if contact already exists
        if (contact.getId() == -1 && mRepository.getContactData(contact.getFirstName(), contact.getLastName()) != null) {
            String errorMsg = String.format(mAppContext.getResources().getString(R.string.message_customer_already_exists), contact.getFullName());
            resultCallbacks.onFail(errorMsg);
            return;
        }

        DBCustomerContact dbCustomerContact = new DBCustomerContact(contact.getId(), contact.getFirstName(), contact.getLastName(), contact.getState(), contact.getCity(), contact.getCountry(), contact.getPhone(), contact.getEmail(), contact.getSpouseName(), contact.getAddress());

        boolean updateResult = mRepository.updateContactData(dbCustomerContact);
        if (updateResult) {
            // onSuccess runs before the cached edit id is cleared, so code inside the callback
            // still sees that id; after a failed save the cache is kept.
            resultCallbacks.onSuccess();

            //remove cached contact data for editing
            mRepository.clearCachedCustomerContactForEdit();
        } else
            resultCallbacks.onFail(mAppContext.getResources().getString(R.string.message_error_saving));
    }

    @Override
    public CustomerContact getContactData() {
        CustomerContact customerContact = null;

        //get cached customer contact for editing
        int contactId = mRepository.getCachedCustomerContactForEdit();
        // -1 means nothing is cached for editing; that case, like a cached id with no matching
        // row, returns null.
        if (contactId != -1) {
            DBCustomerContact dbCustomerContact = mRepository.getContactData(contactId);
            if (dbCustomerContact != null) {
                customerContact = new CustomerContact(dbCustomerContact.getId(),
                        dbCustomerContact.getFirstName(),
                        dbCustomerContact.getLastName(),
                        dbCustomerContact.getState(),
                        dbCustomerContact.getCity(),
                        dbCustomerContact.getCountry(),
                        dbCustomerContact.getPhone(),
                        dbCustomerContact.getEmail(),
                        dbCustomerContact.getSpouseName(),
                        dbCustomerContact.getAddress());
                customerContact.setAddress(dbCustomerContact.getAddress());
            }
        }
        return customerContact;
    }
}
