/*
 * Builds the multipart form sent to upload a video for a user and models the JSON reply. Request
 * logs the user id and file path at debug level while it builds a form whose file part is named
 * "file". Response counts as successful only when status equals "success" ignoring case and the
 * video field is non-empty.
 */
package com.melrerix.network.model.api

import android.util.Log

import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Classes for API "Upload Video"
 */
sealed class ApiUploadVideo : ApiBaseModel() {
    /**
     * Request
     */
    data class Request(
        val userId: Int,
        val file: File
    ) {

        fun getBody(): MultipartBody {

            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("user_id", userId.toString())
            // The file is sent as a generic binary type, with the file's own name as the part
            // filename, and its bytes are read only when the body is written.
            builder.addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )

            Log.d(this.javaClass.name, "user_id: $userId")
            Log.d(this.javaClass.name, "file: ${file.absolutePath}")

            return builder.build()
        }
    }

    /**
     * Response
     */
    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("video") var videoUrl: String? = null
    ) {
        /**
         * Check if the response is success
         *
         * @return boolean
         */
        fun isSuccess(): Boolean =
                status?.lowercase(Locale.ROOT) == "success" && !videoUrl.isNullOrEmpty()
    }

    class ErrResponse : ApiBaseModel.ErrorResponse() {

        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }
}
