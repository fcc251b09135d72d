/*
 * Declares the local source streaming a dealer's stored customer contact lists.
 */
package com.melrerix.customer.list.data.local

import com.melrerix.data.database.model.DBCustomerContact
import io.reactivex.Observable

interface CustomerListLocalSource {
    fun getAll(dealerId: Int): Observable<List<DBCustomerContact>>
}
