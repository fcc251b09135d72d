/*
 * Holds the URI of a file to download, plus an error model whose text is read from the JSON
 * "message" key.
 */
package com.melrerix.network.model.api

import android.net.Uri

import com.google.gson.annotations.SerializedName

/**
 * Models to work with Download File API
 */
sealed class ApiDownloadFile : ApiBaseModel() {

    data class Request(val httpUri: Uri)

    class ErrResponse: ApiBaseModel.ErrorResponse(){
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

}
