/*
 * Answers a single-customer lookup from the local source, converting the database record into the
 * data model.
 */
package com.melrerix.customer.get.data.repository

import com.melrerix.customer.get.data.local.CustomerGetLocalSource
import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.get.mapper.toData
import io.reactivex.Maybe

internal class ImplCustomerGetRepository(private val localSource: CustomerGetLocalSource) :
    CustomerGetRepository {

    /**
     * An empty lookup stays empty; map converts only a found record.
     */
    override fun getByName(dealerId: Int, firstName: String, lastName: String): Maybe<CustomerData> =
        localSource
            .getByName(dealerId, firstName, lastName)
            .map { it.toData() }
}
