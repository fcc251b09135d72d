package com.melrerix.inventory.data.model

import android.net.Uri

/**
 * Vehicle data
 */
data class InventoryVehicleData(
    val dealerId: Int,
    val stockNumber: String,
    val vin: String? = null,
    val year: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val trim: String? = null,
    val videoFileRemoteUri: Uri? = null,
    val vdpPageRemoteUri: Uri? = null,
    val thumbnailRemoteUri: Uri? = null
)
