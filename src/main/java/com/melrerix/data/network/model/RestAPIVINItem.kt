/*
 * Gson model for one decoded VIN result, with year, make, model and VIN as nullable strings.
 * @Expose lets the fields through a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.melrerix.data.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One element of "Results" in the VIN decode answer.
 */
class RestAPIVINItem {
    @Expose
    @SerializedName("ModelYear")
    var modelYear: String? = null

    @Expose
    @SerializedName("Make")
    var make: String? = null

    @Expose
    @SerializedName("Model")
    var model: String? = null

    @Expose
    @SerializedName("VIN")
    var vin: String? = null
}
