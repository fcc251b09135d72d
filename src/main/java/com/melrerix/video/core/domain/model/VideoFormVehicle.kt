package com.melrerix.video.core.domain.model

import android.net.Uri

/**
 * Description of vehicle for each form
 * also includes path to video location for the form
 * */
data class VideoFormVehicle(
    var videoFormUuid: String,
    var stockNumber: String? = "",
    var make: String? = "",
    var model: String? = "",
    var year: Int? = 0,
    var vin: String? = "",
    var trim: String? = "",
    var localTempVideoUri: Uri? = null
) {
    /**
     * Year appears only when above zero, e.g. 2020, "Ford", "F-150" gives "2020  Ford  F-150",
     * double spaces kept.
     */
    val yearMakeModel: String
        get() = "${if ((year ?: 0) > 0) year else ""}  $make  $model"

    val stockStr: String
        get() = if (stockNumber.isNullOrBlank()) "" else "Stock# $stockNumber"

}
