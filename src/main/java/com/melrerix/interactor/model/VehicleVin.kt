/*
 * Value holder; as a data class it compares and hashes by all four fields.
 */
package com.melrerix.interactor.model

data class VehicleVin(
    val year: Int,
    val make: String,
    val model: String,
    val vin: String
)
