/*
 * Maps one inventory vehicle record onto Kotlin properties using Gson field names. Only dealerId
 * and stockNumber are non-null; the other fields are optional.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names: video_filename becomes videoFileRemoteUrl and
 * backend_type becomes type, whose Kotlin default is 0.
 */
data class InventoryVehicleRemote(
    @SerializedName("dealer_id")
    val dealerId: Int,

    @SerializedName("stock_number")
    val stockNumber: String,

    @SerializedName("vin")
    val vin: String? = null,

    @SerializedName("year")
    val year: String? = null,

    @SerializedName("make")
    val make: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("trim")
    val trim: String? = null,

    @SerializedName("video_filename")
    val videoFileRemoteUrl: String? = null,

    @SerializedName("vehicle_vdp_page_url")
    val vdpPageRemoteUrl: String? = null,

    @SerializedName("thumbnail")
    val thumbnailRemoteUrl: String? = null,

    @SerializedName("backend_type")
    val type: Int = 0,

    )
