/*
 * Groups a form's landing page URI and thumbnail URI; htmlEmail defaults to null.
 */
package com.melrerix.video.core.data.model

import android.net.Uri

data class LandingPageData(
    val videoFormUuid: String,
    val url: Uri,
    val thumbRemoteUrl: Uri,
    val htmlEmail: String? = null
)
