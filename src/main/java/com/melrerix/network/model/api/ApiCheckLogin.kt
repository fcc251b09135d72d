/*
 * Models a login-check call: Request sends the user id as a multipart form, Response reads status
 * and message, and ErrResponse is an ErrorResponse subtype that checkErrors can build or parse on
 * failure.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

sealed class ApiCheckLogin : ApiBaseModel() {
    //Request class for API requests
    data class Request(
        val userId: Int,
    ) {
        /**
         * The form holds only one part, with userId sent as its decimal text under user_id.
         */
        fun getBody(): MultipartBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addFormDataPart("user_id", "$userId")
            }.build()
    }

    //Response class for API responses
    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = ""
    ) {
        /**
         * True only for status exactly "success". The match is case-sensitive, so "Success" or a
         * null status gives false.
         */
        val isSuccess
            get() = status.equals("success", false)

    }

    //Error response class for API error responses
    class ErrResponse : ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }
}
