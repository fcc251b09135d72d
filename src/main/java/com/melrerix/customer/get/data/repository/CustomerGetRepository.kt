/*
 * Declares lookup of one customer by dealer and name, possibly yielding nothing.
 */
package com.melrerix.customer.get.data.repository

import com.melrerix.customer.get.data.model.CustomerData
import io.reactivex.Maybe

interface CustomerGetRepository {
    fun getByName (dealerId: Int, firstName: String, lastName: String): Maybe<CustomerData>
}
