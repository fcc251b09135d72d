/*
 * Holds vehicle details for one form uuid. Optional strings default to empty, and year defaults to
 * zero.
 */
package com.melrerix.video.core.data.model

data class VideoFormVehicleData(
    var videoFormUuid: String,
    var stockNumber: String? = "",
    var make: String? = "",
    var model: String? = "",
    var year: Int? = 0,
    var vin: String? = "",
    var trim: String? = ""
)
