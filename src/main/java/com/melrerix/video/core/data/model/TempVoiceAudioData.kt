/*
 * Points to a form's voice-over files; both URIs may be null, and only remoteFileUri can be
 * reassigned.
 */
package com.melrerix.video.core.data.model

import android.net.Uri

data class TempVoiceAudioData(
    val videoFormUuid: String,
    val localFileUri: Uri? = null,
    var remoteFileUri: Uri? = null
)
