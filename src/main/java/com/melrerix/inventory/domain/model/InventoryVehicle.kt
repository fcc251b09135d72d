/*
 * Vehicle record whose computed properties derive display text and a preferred image Uri from
 * nullable fields.
 */
package com.melrerix.inventory.domain.model

import android.net.Uri

data class InventoryVehicle(
    val dealerId: Int,
    val stockNumber: String,
    val vin: String? = null,
    val year: Int? = null,
    val make: String? = null,
    val model: String? = null,
    val trim: String? = null,
    val videoFileRemoteUri: Uri? = null,
    val vdpPageRemoteUri: Uri? = null,
    val thumbnailRemoteUri: Uri? = null,
    ) {

    val yearStr: String
        get() = year?.toString() ?: ""

    /**
     * Uses the video file Uri when no thumbnail is set.
     */
    val thumbUri: Uri?
        get() = thumbnailRemoteUri ?: videoFileRemoteUri

    /**
     * A null make or model appears as the text null.
     */
    val makeModel: String
        get() = "$make $model"
}
