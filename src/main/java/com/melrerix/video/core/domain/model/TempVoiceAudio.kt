package com.melrerix.video.core.domain.model

import android.net.Uri
import androidx.core.net.toFile

data class TempVoiceAudio(
    val videoFormUuid: String,
    var localFileUri: Uri? = null,
    val remoteFileUri: Uri? = null,
) {
    //the voice audio is recorded if file exist and its length > 0
    val isVoiceRecorded: Boolean get() {
        // A null uri means not recorded; a non-file uri makes toFile() throw.
        return localFileUri?.toFile()?.let {
            it.exists() && it.length() > 0
        } ?: false
    }
}
