/*
 * Groups a video form's landing page link, remote thumbnail link and optional HTML email.
 */
package com.melrerix.video.core.domain.model

import android.net.Uri

data class LandingPage(
    val videoFormUuid: String,
    val url: Uri,
    val thumbRemoteUrl: Uri,
    val htmlEmail: String? = null,
)
