/*
 * Defines adding a domain customer under a dealer as a Completable operation.
 */
package com.melrerix.customer.add.data.repository

import com.melrerix.customer.get.data.model.CustomerData

import io.reactivex.Completable

interface CustomerAddRepository {
    fun add(dealerId: Int, customer: CustomerData): Completable
}
