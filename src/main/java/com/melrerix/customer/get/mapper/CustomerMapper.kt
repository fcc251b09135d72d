package com.melrerix.customer.get.mapper

import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.data.database.model.DBCustomerContact

/**
 * Map database model to data model
 */
fun DBCustomerContact.toData() =
    CustomerData(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        city = city,
        state = state,
        country = country,
        spouseName = spouseName
    )

/**
 * Map data model to domain model
 */
fun CustomerData.toDomain() =
    Customer(id, firstName, lastName, email, phone, city, state, country, spouseName = spouseName)

/**
 * Map domain model to data model
 */
fun Customer.toData() =
    CustomerData(id, firstName, lastName, email, phone, city, state, country, spouseName = spouseName)

/**
 * Map data model to local data model
 */
fun CustomerData.toLocalData() =
    DBCustomerContact(
        id,
        firstName,
        lastName,
        state,
        city,
        country,
        phone,
        email,
        spouseName,
        ""
    )
