package com.melrerix.video.core.domain.model

/**
 * Keeps a client and how to send them video:
 * email, phone, etc
 *
 * */
data class VideoFormRecipient(
        var videoFormUuid: String,
        var firstName: String,
        var lastName: String,
        var email: String? = "",
        var phone: String? = "",
        var country: String? = "",
        var city: String? = "",
        var state: String? = "",
        var spouseName: String? = "",
        var phonePrefix: String? = ""
) {

    /**
     * Trimmed so a blank first or last name leaves no stray space; both blank gives an empty
     * string.
     */
    val fullName: String
        get() = "$firstName $lastName".trim()

    val formattedPhone: String
        get() = "" //todo: format phone here

}
