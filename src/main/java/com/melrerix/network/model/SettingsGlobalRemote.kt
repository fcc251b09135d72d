/*
 * Holds app-wide settings that Gson reads from JSON, mixing flat flags with nested dealer,
 * picture-in-picture video and template objects.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

/**
 * pipPositionStr keeps the position as a raw string. Every other property is nullable, with a
 * declared default of false, an empty list or null, so readers handle both null and the default.
 */
data class SettingsGlobalRemote(
    @SerializedName("pip_position")
    val pipPositionStr: String?,
    @SerializedName("required_name")
    val requiredName: Boolean? = false,
    @SerializedName("required_email")
    val requiredEmail: Boolean? = false,
    @SerializedName("required_phone")
    val requiredPhone: Boolean? = false,
    @SerializedName("autowatermarking")
    val autoWatermarking: Boolean? = false,
    @SerializedName("sendtxtimessage")
    val usePhoneTxtMessage: Boolean? = false,
    @SerializedName("bg_music")
    val bgMusicUrl: String? = null,
    @SerializedName("emailreleaseform")
    val emailReleaseForm: String? = null,
    @SerializedName("dealers")
    val dealerList: List<DealerRemote>? = emptyList(),
    @SerializedName("lp_share")
    val lpShare: String? = null,
    @SerializedName("pip_list")
    val pipVideosList: List<PipVideoRemote>? = emptyList(),
    @SerializedName("templates")
    val templates: TemplatesRemote? = null

)
