/*
 * Holds a customer's first and last name plus optional phone and email.
 */
package com.melrerix.network.model

data class CustomerContactRemote(
    val firstName: String,
    val lastName: String,
    val phone: String?,
    val email: String?,
)
