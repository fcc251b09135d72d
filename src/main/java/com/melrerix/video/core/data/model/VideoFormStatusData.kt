/*
 * Pairs a form uuid with a single VideoStatus value.
 */
package com.melrerix.video.core.data.model

data class VideoFormStatusData(
    val videoFormUuid: String,
    val status: VideoStatus
)
