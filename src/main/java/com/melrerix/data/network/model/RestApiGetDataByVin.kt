/*
 * Groups the Gson models for a by-VIN vehicle lookup. Request carries the VIN with a fixed json
 * format, and Response holds the parsed reply, exposing only the first Results entry through
 * getVehicleData.
 */
package com.melrerix.data.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * REST API models
 */
class RestApiGetDataByVin {

    private fun RestApiVehicleModels() {
    }

    class Request {
        val format: String = PARAM_RESPONSE_FORMAT
        var vin: String = ""
    }

    class Response {
        @Expose
        @SerializedName("Count")
        private var count: Int? = null

        @Expose
        @SerializedName("Message")
        private var message: String? = null

        @Expose
        @SerializedName("SearchCriteria")
        private var searchCriteria: String? = null

        /**
         * The other private fields have no getter, so Gson fills them but only this list is read.
         */
        @Expose
        @SerializedName("Results")
        private var results: List<RestAPIVINItem>? = null

        fun getVehicleData(): RestAPIVINItem? {
            // Returns null when Results is absent or empty.
            return results?.firstOrNull()
        }
    }

    companion object {
        private const val PARAM_RESPONSE_FORMAT = "json"
    }
}
