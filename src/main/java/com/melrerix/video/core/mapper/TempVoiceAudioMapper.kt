/*
 * Converts voice-over audio records between database, data and domain shapes, mapping stored path
 * and URL strings to Uri values and back.
 */
package com.melrerix.video.core.mapper

import android.net.Uri

import androidx.core.net.toFile

import com.melrerix.data.database.model.DBTempVoiceOver
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.core.domain.model.TempVoiceAudio

import java.io.File

fun DBTempVoiceOver.localToData(videoFormUuid: String) = TempVoiceAudioData(
    videoFormUuid = videoFormUuid,
    localFileUri = takeIf { !voiceLocalPath.isNullOrEmpty() }
        ?.run { Uri.fromFile(File(voiceLocalPath!!)) },

    remoteFileUri = takeIf { !voiceRemoteUrl.isNullOrEmpty() }
        ?.run { Uri.parse(voiceRemoteUrl) }
)

fun TempVoiceAudio.toData() = TempVoiceAudioData(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri
)

fun TempVoiceAudioData.toDomain() = TempVoiceAudio(
    videoFormUuid = videoFormUuid,
    localFileUri = localFileUri,
    remoteFileUri = remoteFileUri
)


/**
 * A null local Uri is written as "", and localToData reads that back as null. The remote Uri is
 * stored as its string form, or as null.
 */
fun TempVoiceAudioData.toLocal() = DBTempVoiceOver(
    localFileUri?.toFile()?.absolutePath ?: "", 0, 0, 0, 0
).apply {
    voiceRemoteUrl = remoteFileUri?.toString()
}
