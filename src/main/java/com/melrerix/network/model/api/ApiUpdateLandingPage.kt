/*
 * Builds the multipart form for updating a landing page from one video form, one vehicle and one
 * customer contact, and models the server's status/message reply and its error reply.
 * Request.getBody writes plain fields first, then a pip[...] group, then vehicle fields under
 * items[0], then one video filename per remote URI, then the customer fields. The caller then uses
 * Response.isSuccess to read the outcome.
 */
package com.melrerix.network.model.api

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.melrerix.network.model.CustomerContactRemote
import com.melrerix.network.model.VehicleRemote
import com.melrerix.network.model.VideoFormRemote
import com.melrerix.network.model.toInt
import com.melrerix.network.model.toStr
import okhttp3.MultipartBody

sealed class ApiUpdateLandingPage : ApiBaseModel() {

    data class Request(
        val userId: Int,
        val videoForm: VideoFormRemote,
        val vehicle: VehicleRemote,
        val customerContactRemote: CustomerContactRemote,
    ) {

        fun getBody(): MultipartBody =
            MultipartBody.Builder()
                .setType(MultipartBody.FORM).apply {
                    // Optional values are still sent, with an empty string when missing, so the
                    // body always carries the same part names apart from the per-video filenames.
                    addFormDataPart("user_id", userId.toString())
                    addFormDataPart("uuid", videoForm.uuid)
                    addFormDataPart("dealer_id", videoForm.dealerId.toString())
                    // Always sent as "0".
                    addFormDataPart("additional_profile", "0")
                    // Both slider and videoType go through the project's toInt extension, and the
                    // resulting number is sent as decimal text.
                    addFormDataPart("slider", videoForm.slider.toInt().toString())
                    addFormDataPart("source", videoForm.source.toString())
                    addFormDataPart("type", videoForm.videoType.toInt().toString())

                    // A null URL still sends the pip[url] part, with an empty value.
                    addFormDataPart("pip[url]", videoForm.pipOrVoiceRemoteUrl?.toString().orEmpty())
                    Log.d(this@Request::class.java.name, "pip[url]: ${videoForm.pipOrVoiceRemoteUrl}")
                    // Both a null and a false pipSave send "0".
                    addFormDataPart("pip[save]", if (videoForm.pipSave == true) "1" else "0")
                    addFormDataPart("pip[name]", videoForm.pipName.orEmpty())
                    // Position is only sent when a PiP/voice file has been uploaded
                    addFormDataPart("pip[position]", videoForm.pipOrVoiceRemoteUrl?.let { videoForm.pipPosition.toStr() }.orEmpty())

                    addFormDataPart("items[0][stock_number]", vehicle.stockNumber.orEmpty())
                    addFormDataPart("items[0][vin]", vehicle.vin.orEmpty())
                    // A missing or non-positive year sends an empty value, so 2019 becomes "2019"
                    // while null or 0 becomes "".
                    addFormDataPart("items[0][year]", if ((vehicle.year ?: 0) > 0) vehicle.year.toString() else "")
                    addFormDataPart("items[0][make]", vehicle.make.orEmpty())
                    addFormDataPart("items[0][model]", vehicle.model.orEmpty())
                    addFormDataPart("items[0][trim]", vehicle.trim.orEmpty())

                    // Each URI takes its own index, so with two URIs the second filename goes to
                    // items[1], which has no vehicle fields. An empty list sends no video_filename
                    // part.
                    videoForm.videoRemoteUriList.forEachIndexed { i, uri ->
                        addFormDataPart("items[$i][video_filename]", uri.toString())
                        // This logs the whole list on every pass, not just the current URI.
                        Log.d(this@Request::class.java.name, "items[$i][video_filename]: ${videoForm.videoRemoteUriList}")
                    }

                    // These two item fields are always sent empty.
                    addFormDataPart("items[0][vehicle_vdp_page_url]", "")
                    addFormDataPart("items[0][imagelist]", "")

                    // First and last name are passed as they are, while email and phone fall back
                    // to an empty string.
                    addFormDataPart("customer[first_name]", customerContactRemote.firstName)
                    addFormDataPart("customer[last_name]", customerContactRemote.lastName)
                    addFormDataPart("customer[email]", customerContactRemote.email.orEmpty())
                    addFormDataPart("customer[phone]", customerContactRemote.phone.orEmpty())
                }.build()
    }

    data class Response(
        @SerializedName("status") val status: String? = "",
        @SerializedName("message") val message: String? = ""
    ) {

        /**
         * The match ignores case, so "Success" counts as success, while a null status counts as
         * failure.
         */
        fun isSuccess(): Boolean = status?.lowercase() == "success"

    } //Response

    @Suppress("PropertyName") class ErrResponse : ApiBaseModel.ErrorResponse() {
        @SerializedName("message")
        override fun setMessage(value: String) {
            super.setMessage(value)
        }
    }

} //ApiUpdateLandingPage
