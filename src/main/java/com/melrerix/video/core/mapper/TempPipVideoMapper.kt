/*
 * Converts picture-in-picture video records between database, data and domain shapes, turning
 * stored path and URL strings into Uri values and back.
 */
package com.melrerix.video.core.mapper

import android.net.Uri

import androidx.core.net.toFile

import com.melrerix.data.database.model.DBTempPipVideo
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.domain.model.TempPipVideo

import java.io.File

fun DBTempPipVideo.localToData(videoFormUuid: String) = TempPipVideoData(
    videoFormUuid = videoFormUuid,
    localFileUri = takeIf { videoLocalPath != null }
        ?.run { Uri.fromFile(File(videoLocalPath!!)) },

    remoteFileUri = takeIf { videoRemoteUrl != null }
        ?.run { Uri.parse(videoRemoteUrl) }
)

fun TempPipVideo.toData() = TempPipVideoData(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri
)

fun TempPipVideoData.toDomain() = TempPipVideo(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri
)


/**
 * A null local Uri is stored as an empty path string, and the four numeric arguments are passed as
 * 0. androidx toFile accepts only file-scheme Uris.
 */
fun TempPipVideoData.toLocal() = DBTempPipVideo(
    localFileUri?.toFile()?.absolutePath ?: "", 0, 0, 0, 0
).apply {
    videoRemoteUrl = remoteFileUri?.toString()
}
