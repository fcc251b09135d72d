package com.melrerix.video.core.domain.model

import android.net.Uri

/**
 * videoRemoteUrlList can be null as well as empty, so check both.
 */
data class VideoForm(
    val uuid: String,
    val type: VideoFormType,
    var dealerId: Int? = null,
    //Video urls
    var videoRemoteUrlList: List<Uri>? = emptyList(),
    //Url of Video pip or Audio voice
    var pipOrVoiceRemoteUrl: Uri? = null
)
