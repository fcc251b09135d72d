/*
 * Adapts the customer-list use case to the interactor contract by passing its stream through
 * toViewResult, so callers receive RxResult values and not raw lists.
 */
package com.melrerix.customer.list.domain.interactor

import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.customer.list.domain.usecase.GetCustomerListUseCase
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import io.reactivex.Observable

class ImplCustomerListInteractor(private val getCustomerListUseCase: GetCustomerListUseCase) :
    CustomerListInteractor {

    /**
     * The result depends only on the injected use case, and nothing is cached here.
     */
    override fun getAll(): Observable<RxResult<List<Customer>>> {
        return getCustomerListUseCase
            .execute()
            .toViewResult()
    }
}
