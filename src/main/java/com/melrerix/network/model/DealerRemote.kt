/*
 * Dealer as read from JSON by Gson, under the keys id and name.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class DealerRemote(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
