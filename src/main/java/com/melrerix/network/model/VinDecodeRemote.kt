/*
 * VIN decode result read from capitalised JSON keys; vin is declared non-null, and the model year
 * arrives as a string.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class VinDecodeRemote(
    @SerializedName("VIN")
    val vin: String,

    @SerializedName("ModelYear")
    val year: String? = null,

    @SerializedName("Make")
    val make: String? = null,

    @SerializedName("Model")
    val model: String? = null,

    @SerializedName("Trim")
    val trim: String? = null
)
