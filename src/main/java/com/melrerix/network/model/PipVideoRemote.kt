/*
 * Gson-mapped video record: video_name becomes name, and pip_video becomes remoteFileUrl.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class PipVideoRemote(

    @SerializedName("video_name")
    val name: String,

    @SerializedName("pip_video")
    val remoteFileUrl: String
)
