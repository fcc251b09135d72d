package com.melrerix.video.core.domain.model

/**
 * Keeps the preferred way to deliver video to the client
 * (email, phone or both)
 * */
data class VideoMessageChannel(
        val videoFormUuid: String,
        var isTextMessageOn: Boolean,
        var isEmailMessageOn: Boolean
)
