/*
 * Registers a device's push token. Request.getBody builds a form with the user id, the fixed
 * platform type and the token, and Response.isSuccess reads the reply status.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

sealed class ApiUpdateNotificationToken : ApiBaseModel() {

    companion object {
        const val TOKEN_TYPE = "android"
    }

    data class Request(
        val userId: Int,
        val token: String
    ) {

        fun getBody(): MultipartBody =
            MultipartBody.Builder()
                .setType(MultipartBody.FORM).apply {
                    addFormDataPart("user_id", userId.toString())
                    // Every request sends "android" as the type.
                    addFormDataPart("type", ApiUpdateNotificationToken.TOKEN_TYPE)
                    addFormDataPart("token", token)
                }
                .build()
    }

    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = ""
    ) {

        /**
         * This is a case-sensitive match, so "Success" or a null status counts as failure.
         */
        fun isSuccess(): Boolean = status == "success"

    } //Response


    @Suppress("PropertyName") class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

} //ApiUpdateNotificationToken
