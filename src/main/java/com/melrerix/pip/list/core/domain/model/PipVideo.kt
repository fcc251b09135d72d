package com.melrerix.pip.list.core.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.core.net.toFile
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so a picker's list item can be written to a parcel; the download progress is not kept.
 */
@Parcelize
data class PipVideo(
    val name: String,
    val remoteFileUri: Uri,
    var localFileUri: Uri? = null,
) : Parcelable {
    var downloadProgress: Int = 0

    val isLocalFileExist: Boolean
        get() {
            // No URI means no file. toFile accepts only file-scheme URIs.
            val localFile = localFileUri?.toFile() ?: return false

            // An empty file counts as missing.
            return localFile.exists() && localFile.length() > 0
        }
}
