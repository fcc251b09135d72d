/*
 * Builds the multipart form sent to upload an image for a user and models the JSON reply. Request
 * turns a user id and a local file into a form with a text part and a file part. Response is
 * filled from the reply and counts as successful only when status equals "success" ignoring case
 * and the image field is non-empty, so "SUCCESS" with an empty image gives false.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Classes for API "Upload image"
 */
sealed class ApiUploadImage : ApiBaseModel() {
    /**
     * Request
     */
    data class Request(
            val userId: Int,
            val file: File
    ) {

        /**
         * The FORM type makes the body multipart/form-data, so each part carries its own form
         * field name.
         */
        fun getBody(): MultipartBody {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

            builder.addFormDataPart("user_id", userId.toString())
            builder.addFormDataPart(
                    "image",
                    file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            return builder.build()
        }
    }

    /**
     * Response
     */
    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("image") var imageUrl: String? = null
    ) {
        /**
         * Check if the response is success
         *
         * @return boolean
         */
        fun isSuccess(): Boolean =
                status?.lowercase(Locale.ROOT) == "success" && !imageUrl.isNullOrEmpty()
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {

        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }
}
