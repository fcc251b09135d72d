/*
 * Converts landing page values between domain, data and database shapes. The domain and data
 * mappings copy the four fields by name.
 */
package com.melrerix.video.core.mapper

import android.net.Uri

import com.melrerix.data.database.model.DBMergedVideo
import com.melrerix.video.core.data.model.LandingPageData
import com.melrerix.video.core.domain.model.LandingPage

fun LandingPage.toData() = LandingPageData(
    videoFormUuid = videoFormUuid,
    url = url,
    thumbRemoteUrl = thumbRemoteUrl,
    htmlEmail = htmlEmail
)

fun LandingPageData.toDomain() = LandingPage(
    videoFormUuid = videoFormUuid,
    url = url,
    thumbRemoteUrl = thumbRemoteUrl,
    htmlEmail = htmlEmail
)

/**
 * These arguments are positional and follow LandingPageData's constructor order. The stored URL
 * and thumbnail path strings become Uri objects through Uri.parse.
 */
fun DBMergedVideo.toData() = LandingPageData(
    formId,
    Uri.parse(youtubeVideoUrl),
    Uri.parse(videoThumbnailRemotePath),
    htmlEmailText
)
