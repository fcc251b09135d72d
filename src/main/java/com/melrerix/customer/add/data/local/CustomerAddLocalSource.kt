/*
 * Declares the contract for storing a customer contact under a dealer id.
 */
package com.melrerix.customer.add.data.local

import com.melrerix.data.database.model.DBCustomerContact

import io.reactivex.Completable

interface CustomerAddLocalSource {
    fun addNew(dealerId: Int, customer: DBCustomerContact): Completable
}
