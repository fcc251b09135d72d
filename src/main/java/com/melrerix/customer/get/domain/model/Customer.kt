/*
 * Holds one customer's domain data, with a derived full name.
 */
package com.melrerix.customer.get.domain.model

data class Customer(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val email: String? = "",
    val phone: String? = "",
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val spouseName: String? = null
) {

    /**
     * Joined with one space: "Ana" and "Li" give "Ana Li".
     */
    val fullName: String
        get() = "$firstName $lastName"
}
