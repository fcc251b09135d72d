/*
 * Pairs a form's local video file with an optional remote URI and a nullable download progress
 * that starts at 0.
 */
package com.melrerix.video.core.domain.model

import android.net.Uri

data class TempVideo(
    val videoFormUuid: String,
    val localFileUri: Uri,
    val remoteFileUri: Uri? = null,
    var downloadProgress: Int? = 0
) {
}
