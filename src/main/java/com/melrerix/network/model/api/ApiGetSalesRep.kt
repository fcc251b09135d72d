/*
 * Sends login credentials as a JSON body to fetch a seller's contact cards and reads the reply.
 * Request serializes itself with Gson under the login and pass keys. Response carries the status,
 * the message and the cards, and the card list defaults to empty.
 */
package com.melrerix.network.model.api

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.SellerContactRemote

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Models to work with Sales Rep API
 */
sealed class ApiGetSalesRep : ApiBaseModel() {

    data class Request(
        @SerializedName("login")
        val login: String,
        @SerializedName("pass")
        val pass: String
    ) {
        val body: RequestBody
            get() {
                // With serializeNulls, null fields stay in the JSON instead of being dropped.
                val gson = GsonBuilder().serializeNulls().create()
                val json = gson.toJson(this)
                return json.toRequestBody("application/json".toMediaTypeOrNull())
            }
    }

    data class Response(
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("message")
        val message: String? = "",
        @SerializedName("contact_cards")
        val contactsList: List<SellerContactRemote> = emptyList()
    ) {
        /**
         * Only the exact string "success" passes.
         */
        fun isSuccess(): Boolean = status == "success"
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

}
