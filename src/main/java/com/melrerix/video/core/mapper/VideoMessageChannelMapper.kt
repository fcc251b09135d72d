/*
 * Copies the form uuid and the text and email channel switches one-to-one between the data and
 * domain models of a video message channel, in either direction.
 */
package com.melrerix.video.core.mapper

import com.melrerix.video.core.data.model.VideoMessageChannelData
import com.melrerix.video.core.domain.model.VideoMessageChannel

fun VideoMessageChannelData.toDomain() = VideoMessageChannel(
    videoFormUuid = videoFormUuid,
    isTextMessageOn = isTextMessageOn,
    isEmailMessageOn = isEmailMessageOn
)

fun VideoMessageChannel.toData() = VideoMessageChannelData(
    videoFormUuid = videoFormUuid,
    isTextMessageOn = isTextMessageOn,
    isEmailMessageOn = isEmailMessageOn
)
