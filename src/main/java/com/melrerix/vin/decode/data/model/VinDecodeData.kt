package com.melrerix.vin.decode.data.model

/**
 * Data Model to pass Vin Decode data between layers
 *
 */
data class VinDecodeData(
    val vin: String,
    val year: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val trim: String? = null
)
