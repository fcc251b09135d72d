/*
 * Data-layer video record; localFileUri is null unless a local file is known.
 */
package com.melrerix.pip.list.core.data.model

import android.net.Uri

data class PipVideoData(
    val name: String,
    val remoteFileUri: Uri,
    val localFileUri: Uri? = null,
)
