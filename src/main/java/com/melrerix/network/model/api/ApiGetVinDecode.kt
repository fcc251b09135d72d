/*
 * Models a VIN decode call: Request holds the VIN, Response maps the capitalized Message and
 * Results keys, and getResult picks the first decoded entry.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.VinDecodeRemote

/**
 * Models to work with Decode VIN API
 */
sealed class ApiGetVinDecode : ApiBaseModel() {

    data class Request(val vin: String)

    data class Response(
        @SerializedName("Message")
        val message: String? = "",
        @SerializedName("Results")
        val vinList: List<VinDecodeRemote> = emptyList()
    ) {
        /**
         * Returns null when Results is empty, so callers must handle the case where nothing
         * decoded.
         */
        fun getResult(): VinDecodeRemote? =
            if (vinList.isNotEmpty()) vinList[0]
            else null
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {
        /**
         * The capital M matches this service's error key, unlike the lowercase "message" used by
         * the other models.
         */
        @SerializedName("Message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

}
