/*
 * Declares the contract for fetching all customers as an observable stream of wrapped results.
 */
package com.melrerix.customer.list.domain.interactor

import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.interactor.mapper.RxResult
import io.reactivex.Observable

interface CustomerListInteractor {
    fun getAll(): Observable<RxResult<List<Customer>>>
}
