/*
 * Builds the form-data request that asks for a user's settings, sending only user_id. It also
 * models an error reply whose text is read from the JSON "message" key, and declares no success
 * model.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName

import okhttp3.MultipartBody

/**
 * Models to work with Get Settings API
 */
sealed class ApiGetSettings : ApiBaseModel() {

    data class Request(val userId: Int) {
        val body: MultipartBody
            get() {
                val partBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                partBuilder.addFormDataPart("user_id", userId.toString())
                return partBuilder.build()
            }
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

}
