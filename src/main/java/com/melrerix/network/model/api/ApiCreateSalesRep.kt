/*
 * Models a sales-rep contact creation call: Request flattens a SellerContactRemote into a
 * multipart form, Response maps status, message and the returned contact_card, and ErrResponse is
 * an ErrorResponse subtype that checkErrors can build or parse when the call fails.
 */
package com.melrerix.network.model.api

import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.SellerContactRemote
import okhttp3.MultipartBody

sealed class ApiCreateSalesRep : ApiBaseModel() {
    //Request class for API requests
    data class Request(
        val contact: SellerContactRemote
    ) {
        /**
         * Only user_id is always sent. Every other field becomes a part only when it is non-null
         * and non-empty, so blank values are left out instead of being sent as empty strings.
         */
        fun getBody(): MultipartBody =
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                addFormDataPart("user_id", "${contact.userId}")
                if (!contact.firstName.isNullOrEmpty()) {
                    addFormDataPart("first_name", contact.firstName)
                }
                if (!contact.lastName.isNullOrEmpty()) {
                    addFormDataPart("last_name", contact.lastName)
                }
                if (!contact.phone.isNullOrEmpty()) {
                    addFormDataPart("phone", contact.phone)
                }
                if (!contact.email.isNullOrEmpty()) {
                    addFormDataPart("email", contact.email)
                }
                if (!contact.photoUrl.isNullOrEmpty()) {
                    // photoUrl is posted under the key image, as a plain text value and not as a
                    // file part.
                    addFormDataPart("image", contact.photoUrl)
                }
                if (!contact.address.isNullOrEmpty()) {
                    addFormDataPart("address", contact.address)
                }
                if (!contact.city.isNullOrEmpty()) {
                    addFormDataPart("city", contact.city)
                }
                if (!contact.state.isNullOrEmpty()) {
                    addFormDataPart("state", contact.state)
                }
                if (!contact.country.isNullOrEmpty()) {
                    addFormDataPart("country", contact.country)
                }
                if (!contact.zipCode.isNullOrEmpty()) {
                    // zipCode is posted under the key zip.
                    addFormDataPart("zip", contact.zipCode)
                }
                if (!contact.crmEmail.isNullOrEmpty()) {
                    addFormDataPart("crm_email", contact.crmEmail)
                }
                if (!contact.website.isNullOrEmpty()) {
                    addFormDataPart("website", contact.website)
                }
            }.build()
    }

    //Response class for API responses
    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("contact_card") val contact: SellerContactRemote?
    ) {
        /**
         * True only when status equals "success" exactly, with case counted; a null status gives
         * false. The contact is not checked, so a success may still carry a null contact.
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
