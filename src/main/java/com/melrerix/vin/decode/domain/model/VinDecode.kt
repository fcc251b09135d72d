/*
 * Holds a decoded VIN with optional year, make, model and trim.
 */
package com.melrerix.vin.decode.domain.model

data class VinDecode(
    val vin: String,
    val year: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val trim: String? = null
)
