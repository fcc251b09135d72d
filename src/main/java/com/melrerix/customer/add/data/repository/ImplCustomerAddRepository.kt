/*
 * Converts a domain customer to its database model with toLocalData, then passes it to the local
 * source, whose Completable decides when the add finishes.
 */
package com.melrerix.customer.add.data.repository

import com.melrerix.customer.add.data.local.CustomerAddLocalSource
import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.get.mapper.toLocalData

import io.reactivex.Completable
import io.reactivex.Single

class ImplCustomerAddRepository (private val localSource: CustomerAddLocalSource): CustomerAddRepository {

    override fun add(dealerId: Int, customer: CustomerData): Completable {
        // Mapping inside the stream defers it to subscription and turns a thrown error into
        // onError.
        return Single.just(customer)
            .map { it.toLocalData() }
            .flatMapCompletable {
                localSource.addNew(dealerId, it)
            }
    }

}
