/*
 * Vehicle fields, all nullable with null defaults, so any subset can be given.
 */
package com.melrerix.network.model

data class VehicleRemote(
    val stockNumber: String? = null,
    val vin: String? = null,
    val year: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val trim: String? = null
)
