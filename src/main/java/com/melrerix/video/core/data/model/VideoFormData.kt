/*
 * Holds one video form's uuid and type, an optional dealer id, a list of remote video URIs, and
 * one further remote URI.
 */
package com.melrerix.video.core.data.model

import android.net.Uri

data class VideoFormData(
    val uuid: String,
    val type: VideoFormTypeData,
    var dealerId: Int? = null,

    var videoRemoteUrlList: List<Uri>? = emptyList(),
    var pipOrVoiceRemoteUrl: Uri? = null
)
