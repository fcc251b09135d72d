/*
 * Pairs a form uuid with a recipient's required first and last names. The optional contact and
 * location fields default to empty strings rather than null.
 */
package com.melrerix.video.core.data.model

data class VideoFormRecipientData(
    var videoFormUuid: String,
    var firstName: String,
    var lastName: String,

    var email: String? = "",
    var phone: String? = "",
    var country: String? = "",
    var city: String? = "",
    var state: String? = "",
    var spouseName: String? = ""
)
