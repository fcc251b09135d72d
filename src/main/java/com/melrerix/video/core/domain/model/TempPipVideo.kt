package com.melrerix.video.core.domain.model

import android.net.Uri
import androidx.core.net.toFile

data class TempPipVideo(
    val videoFormUuid: String,
    var localFileUri: Uri? = null,
    val remoteFileUri: Uri? = null,
) {
    //the pip video is recorded if file exist and its length > 0
    val isPipRecorded: Boolean get() {
        // A null uri counts as not recorded; toFile() throws unless the uri scheme is file.
        return localFileUri?.toFile()?.let {
            it.exists() && it.length() > 0
        } ?: false
    }
}
