/*
 * Gives Gson the shape of a seller's contact profile. SerializedName ties each property to its
 * JSON key, so some names differ from the wire: "id" becomes profileId, "image" becomes photoUrl
 * and "zip" becomes zipCode.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only the two Int ids have defaults (0). Every text field is a nullable String with no default,
 * so readers must null-check each one.
 */
data class SellerContactRemote(
    @SerializedName("id")
    val profileId: Int = 0,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("image")
    val photoUrl: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("zip")
    val zipCode: String?,
    @SerializedName("crm_email")
    val crmEmail: String?,
    @SerializedName("website")
    val website: String?,
    @SerializedName("title")
    val title: String?
)
