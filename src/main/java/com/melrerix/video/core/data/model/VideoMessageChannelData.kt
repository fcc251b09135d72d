/*
 * Records per form uuid whether text and email delivery are switched on.
 */
package com.melrerix.video.core.data.model

data class VideoMessageChannelData(
    val videoFormUuid: String,
    var isTextMessageOn: Boolean,
    var isEmailMessageOn: Boolean
)
