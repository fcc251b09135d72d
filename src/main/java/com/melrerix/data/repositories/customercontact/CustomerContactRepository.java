/*
 * Gives screens access to one customer contact. The id of the contact chosen for editing is kept
 * in preferences, while reads, updates and deletes go synchronously to DBHelper.
 */
package com.melrerix.data.repositories.customercontact;

import android.content.Context;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.storage.PreferencesHelper;

public class CustomerContactRepository implements ICustomerContactRepository {

    private Context mAppContext;
    /**
     * Set once in the constructor, so reads and updates stay scoped to the dealer group that was
     * logged in when this instance was made. A new instance is needed to see a different login.
     */
    private int mLoggedInDealerId;

    public CustomerContactRepository(Context context) {
        mAppContext = context;
        mLoggedInDealerId = PreferencesHelper.getInstance(context).getLoggedInDealerGroupId();
    }


    @Override
    public int getCachedCustomerContactForEdit() {
        return PreferencesHelper.getInstance(mAppContext).getCustomerContactForEdit();
    }


    @Override
    public void clearCachedCustomerContactForEdit() {
        PreferencesHelper.getInstance(mAppContext).clearEditableCustomerContact();
    }

    @Override
    public boolean updateContactData(DBCustomerContact customerContact) {
        return DBHelper
                .getInstance(mAppContext)
                .updateCustomerContact(mLoggedInDealerId, customerContact);
    }

    @Override
    public boolean deleteContactData(int contactId) {
        // Unlike the other queries, deletion takes no dealer id and is keyed by the contact id
        // alone.
        return DBHelper.getInstance(mAppContext).deleteCustomerContact(contactId);
    }

    @Override
    public DBCustomerContact getContactData(int id) {
        return DBHelper.getInstance(mAppContext).selectCustomerContact(mLoggedInDealerId, id);
    }

    @Override
    public DBCustomerContact getContactData(String firstName, String lastName) {
        return DBHelper.getInstance(mAppContext)
                .selectCustomerContact(mLoggedInDealerId, firstName, lastName);
    }
}
