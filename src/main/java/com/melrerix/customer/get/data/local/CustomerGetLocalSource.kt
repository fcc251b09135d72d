/*
 * Looks up one stored customer contact by dealer and first and last name.
 */
package com.melrerix.customer.get.data.local

import com.melrerix.data.database.model.DBCustomerContact

import io.reactivex.Maybe

interface CustomerGetLocalSource {
    fun getByName(dealerId: Int, firstName: String, lastName: String): Maybe<DBCustomerContact>
}
