package com.melrerix.pip.list.core.domain.model

import android.net.Uri
import androidx.core.net.toFile

data class PipVideo(
    val name: String,
    val remoteFileUri: Uri,
    var localFileUri: Uri? = null,
) {
    var downloadProgress: Int = 0

    val isLocalFileExist: Boolean
        get() {
            // No URI means no file. toFile accepts only file-scheme URIs.
            val localFile = localFileUri?.toFile() ?: return false

            // An empty file counts as missing.
            return localFile.exists() && localFile.length() > 0
        }
}
