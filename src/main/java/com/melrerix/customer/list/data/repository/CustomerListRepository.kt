/*
 * Declares the repository streaming a dealer's customers as data-model lists.
 */
package com.melrerix.customer.list.data.repository

import com.melrerix.customer.get.data.model.CustomerData
import io.reactivex.Observable

interface CustomerListRepository {
    fun getAll(dealerId: Int): Observable<List<CustomerData>>
}
