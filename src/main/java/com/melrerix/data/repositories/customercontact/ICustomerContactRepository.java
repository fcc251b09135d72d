package com.melrerix.data.repositories.customercontact;

import com.melrerix.data.database.model.DBCustomerContact;

/**
 * Package-private, so only this package can refer to it. Lookups by id or by name return contacts
 * of the dealer group chosen by the implementation. A contact that is not found comes back as
 * whatever DBHelper returns.
 */
interface ICustomerContactRepository {
    /**
     * Get contact id recently cached to edit
     *
     * @return contact id
     */
    int getCachedCustomerContactForEdit();

    /**
     * Clear cached contact to edit
     */
    void clearCachedCustomerContactForEdit();

    /**
     * Update customer contact data in DB
     *
     * @param contact customer contact
     * @return true if update success, otherwise false
     */
    boolean updateContactData(DBCustomerContact contact);

    /**
     * Delete Customer Contact
     * @param contactId customer contact id
     * @return true if delete was success and false if something went wrong
     */
    boolean deleteContactData(int contactId);

    /**
     * Get contact info
     *
     * @param contactId contact id
     * @return DB contact object
     */
    DBCustomerContact getContactData(int contactId);

    /**
     * Get contact info
     *
     * @param firstName contact first name
     * @param lastName  contact last name
     * @return DB contact object
     */
    DBCustomerContact getContactData(String firstName, String lastName);
}
