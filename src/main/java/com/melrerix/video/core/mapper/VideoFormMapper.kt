/*
 * Maps the video form from its data model to the network model, and from its domain model to its
 * data model.
 */
package com.melrerix.video.core.mapper

import com.melrerix.network.model.PipPosition
import com.melrerix.network.model.VideoFormRemote
import com.melrerix.network.model.VideoSliderRemote
import com.melrerix.video.core.data.model.VideoFormData
import com.melrerix.video.core.domain.model.VideoForm

/**
 * A missing dealerId becomes 0 and a missing URL list becomes empty. The slider and pip position
 * are fixed values, and the last two positional arguments are always null.
 */
fun VideoFormData.toRemote() = VideoFormRemote(
    uuid = uuid,
    dealerId = dealerId ?: 0,
    videoType = type.toRemote(),
    slider = VideoSliderRemote.VIDEO,
    videoRemoteUriList = videoRemoteUrlList ?: listOf(),
    pipOrVoiceRemoteUrl = pipOrVoiceRemoteUrl,
    pipPosition = PipPosition.LOWER_LEFT,
    null,
    null
)

fun VideoForm.toData() = VideoFormData(
    uuid = uuid,
    type = type.toData(),
    dealerId = dealerId,
    videoRemoteUrlList = videoRemoteUrlList,
    pipOrVoiceRemoteUrl = pipOrVoiceRemoteUrl
)
