/*
 * Streams a dealer's customers from the local source, converting each emitted database list to
 * data models.
 */
package com.melrerix.customer.list.data.repository

import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.list.data.local.CustomerListLocalSource
import com.melrerix.customer.list.mapper.toData
import io.reactivex.Observable

internal class ImplCustomerListRepository(private val localSource: CustomerListLocalSource) :
    CustomerListRepository {

    /**
     * The mapped result is cast to List<CustomerData> to match the declared type.
     */
    override fun getAll(dealerId: Int): Observable<List<CustomerData>> {
        return localSource
            .getAll(dealerId)
            .map { list ->
                list.toData() as List<CustomerData>
            }
    }
}
