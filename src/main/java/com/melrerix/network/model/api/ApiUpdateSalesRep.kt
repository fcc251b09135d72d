/*
 * Builds the multipart form that updates a seller's contact card and models the reply, which may
 * echo the updated card back. Request.getBody always sends user_id and adds each other field only
 * when it is present and non-empty. The caller checks Response.isSuccess before using the returned
 * contact.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.SellerContactRemote
import okhttp3.MultipartBody

sealed class ApiUpdateSalesRep : ApiBaseModel() {

    data class Request(
        val contact: SellerContactRemote
    ) {

        fun getBody(): MultipartBody =
            MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    with(contact) {

                        // user_id is the only part sent unconditionally.
                        addFormDataPart("user_id", userId.toString())

                        // Both null and "" skip the part, so this request cannot send a field as
                        // blank.
                        firstName?.let {
                            if (it.isNotEmpty()) addFormDataPart("first_name", it)
                        }

                        lastName?.let {
                            if (it.isNotEmpty()) addFormDataPart("last_name", it)
                        }

                        phone?.let {
                            if (it.isNotEmpty()) addFormDataPart("phone", it)
                        }

                        email?.let {
                            if (it.isNotEmpty()) addFormDataPart("email", it)
                        }

                        // The photo is sent as text under the "image" key, not as an uploaded file
                        // part.
                        photoUrl?.let {
                            if (it.isNotEmpty()) addFormDataPart("image", it)
                        }

                        address?.let {
                            if (it.isNotEmpty()) addFormDataPart("address", it)
                        }

                        city?.let {
                            if (it.isNotEmpty()) addFormDataPart("city", it)
                        }

                        state?.let {
                            if (it.isNotEmpty()) addFormDataPart("state", it)
                        }

                        country?.let {
                            if (it.isNotEmpty()) addFormDataPart("country", it)
                        }

                        // zipCode goes out under the key "zip".
                        zipCode?.let {
                            if (it.isNotEmpty()) addFormDataPart("zip", it)
                        }

                        // The CRM email and the contact email are separate fields with separate
                        // keys.
                        crmEmail?.let {
                            if (it.isNotEmpty()) addFormDataPart("crm_email", it)
                        }

                        website?.let {
                            if (it.isNotEmpty()) addFormDataPart("website", it)
                        }

                        title?.let {
                            if (it.isNotEmpty()) addFormDataPart("title", it)
                        }
                    }
                }.build()
    }

    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("contact_card") val contact: SellerContactRemote?,
    ) {

        /**
         * This is an exact, case-sensitive comparison, and a null status gives false.
         */
        fun isSuccess(): Boolean = status == "success"

    } //Response


    @Suppress("PropertyName") class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

} //ApiUpdateSalesRep
