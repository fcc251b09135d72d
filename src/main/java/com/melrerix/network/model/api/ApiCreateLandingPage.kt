/*
 * Models a landing-page creation call: Request posts user_id and uuid as a multipart form,
 * Response maps status, message, page url, thumbnail and HTML, and ErrResponse is an ErrorResponse
 * subtype for checkErrors.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

sealed class ApiCreateLandingPage : ApiBaseModel() {
    //Request class for API requests
    data class Request(
        val userId: Int,
        val uuid: String,
    ) {
        fun getBody(): MultipartBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addFormDataPart("user_id", "$userId")
                addFormDataPart("uuid", uuid)
            }.build()
    }

    //Response class for API responses
    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("url") var pageUrl: String? = null,
        @SerializedName("thumb") var thumbUrl: String? = null,
        @SerializedName("html") var htmlEmail: String? = null
    ) {
        /**
         * Status is lowercased before a case-sensitive match, so "SUCCESS" passes. A null status,
         * or a null or empty pageUrl, gives false; for example, status "success" with url "" is
         * not a success.
         */
        val isSuccess
            get() = status?.lowercase().equals(
                "success",
                ignoreCase = false
            ) && !pageUrl.isNullOrEmpty()
    }

    //Error response class for API error responses
    class ErrResponse : ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }
}
