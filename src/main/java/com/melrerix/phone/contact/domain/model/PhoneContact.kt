/*
 * Holds the fields read from one phone contact; every field is optional and defaults to null.
 */
package com.melrerix.phone.contact.domain.model

data class PhoneContact(
        val firstName: String? = null,
        val lastName: String? = null,
        val state: String? = null,
        val city: String? = null,
        val country: String? = null,
        val email: String? = null,
        val phone: String? = null
)
