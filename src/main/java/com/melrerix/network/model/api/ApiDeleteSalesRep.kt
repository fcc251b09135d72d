/*
 * Builds the form-data request that deletes a sales rep and reads the status reply. Callers send
 * Request.body as the HTTP payload, check Response.isSuccess, and map an error reply's message
 * onto ErrResponse.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName

import okhttp3.MultipartBody

/**
 * Models to work with Delete Sales Rep API
 */
sealed class ApiDeleteSalesRep : ApiBaseModel() {

    data class Request(val profileId: Int, val userId: Int) {

        val body: MultipartBody
            get() {
                val partBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // The form carries only user_id; profileId stays on the Request and is not written
                // into the body.
                partBuilder.addFormDataPart("user_id", userId.toString())
                return partBuilder.build()
            }
    }

    data class Response(
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("message")
        val message: String? = ""
    ) {
        /**
         * The match is exact and case-sensitive, so a null or missing status counts as failure.
         */
        fun isSuccess(): Boolean = status == "success"
    }

    class ErrResponse: ApiBaseModel.ErrorResponse(){
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

}
