package com.melrerix.video.core.domain.model

import com.melrerix.video.core.data.model.VideoStatus

/**
 * Status of a video form
 * */
data class VideoFormStatus(
    val videoFormUuid: String,
    val status: VideoStatus
)
