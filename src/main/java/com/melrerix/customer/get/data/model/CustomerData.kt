/*
 * Holds a customer's name, contact and address fields; only email and phone can be reassigned.
 */
package com.melrerix.customer.get.data.model

/**
 * Represents customer
 */
data class CustomerData(
    val id: Int,
    val firstName: String,
    val lastName: String,
    var email: String? = null,
    var phone: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val spouseName: String? = null
) {
    /**
     * True when either name part is empty, e.g. firstName "Ann" with lastName "".
     */
    fun isEmpty(): Boolean = (firstName.isEmpty() || lastName.isEmpty())
}
