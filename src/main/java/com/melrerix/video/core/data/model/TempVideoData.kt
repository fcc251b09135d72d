/*
 * Describes one temp video by form uuid and URIs; downloadProgress starts at 0 but may be null.
 */
package com.melrerix.video.core.data.model

import android.net.Uri

data class TempVideoData(
    val videoFormUuid: String,
    val localFileUri: Uri,
    var remoteFileUri: Uri? = null,
    val downloadProgress: Int? = 0
)
