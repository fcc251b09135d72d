/*
 * Converts temp video records between database, data and domain shapes, carrying download progress
 * through each step unchanged.
 */
package com.melrerix.video.core.mapper

import android.net.Uri

import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.domain.model.TempVideo

import java.io.File

fun DBTempVideo.localToData(videoFormUuid: String) = TempVideoData(
    videoFormUuid = videoFormUuid,
    localFileUri = Uri.fromFile(File(videoLocalPath)),
    remoteFileUri = takeIf { videoRemoteUrl != null }
        ?.run { Uri.parse(videoRemoteUrl) },
    downloadProgress = downloadProgress
)

fun TempVideo.toData() = TempVideoData(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri,
    downloadProgress = downloadProgress
)

fun TempVideoData.toDomain() = TempVideo(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri,
    downloadProgress = downloadProgress
)
