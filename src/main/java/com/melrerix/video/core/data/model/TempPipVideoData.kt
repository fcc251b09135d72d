/*
 * Holds a picture-in-picture video's URIs; loadingProgress sits outside the constructor, so
 * equals, hashCode and copy ignore it.
 */
package com.melrerix.video.core.data.model

import android.net.Uri

data class TempPipVideoData(
    val videoFormUuid: String,
    var localFileUri: Uri? = null,
    var remoteFileUri: Uri? = null
) {
    /**
     * Loading progress of the video
     */
    var loadingProgress: Int = 0
}
