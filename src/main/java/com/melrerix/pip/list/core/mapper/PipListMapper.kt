/*
 * Converts video records between the network model, the database entity, the data model and the
 * domain model, and each list variant maps element by element. The entity keeps the URL and file
 * path as strings, while the data and domain models keep them as Uri; a record built from the
 * network model never has a local file.
 */
package com.melrerix.pip.list.core.mapper

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.melrerix.database.entity.PipVideoEntity
import com.melrerix.network.model.PipVideoRemote
import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.pip.list.core.domain.model.PipVideo
import java.io.File

fun List<PipVideoRemote>.remoteToData(): List<PipVideoData> = map { it.remoteToData() }

fun PipVideoRemote.remoteToData(): PipVideoData = PipVideoData(
    name = name,
    remoteFileUri = Uri.parse(remoteFileUrl)
)

fun List<PipVideoEntity>.localToData(): List<PipVideoData> = map { it.localToData() }

fun PipVideoEntity.localToData(): PipVideoData {
    return PipVideoData(
        name = this.name,
        remoteFileUri = Uri.parse(this.remoteFileUrl),
        localFileUri = this.localFilePath?.let { File(it).toUri() }
    )
}

fun List<PipVideoData>.toDomain(): List<PipVideo> = map { it.toDomain() }

fun PipVideoData.toDomain(): PipVideo {
    return PipVideo(
        name = name,
        remoteFileUri = remoteFileUri,
        localFileUri = localFileUri
    )
}

fun List<PipVideoData>.toLocal(userId: Int): List<PipVideoEntity> = map { it.toLocal(userId) }

/**
 * toFile accepts only file-scheme Uris and throws on other schemes, so localFileUri must come from
 * a file path, as localToData builds it.
 */
fun PipVideoData.toLocal(userId: Int): PipVideoEntity = PipVideoEntity(
    userId = userId,
    name = name,
    remoteFileUrl = remoteFileUri.toString(),
    localFilePath = localFileUri?.let { uri -> uri.toFile().absolutePath }
)

/**
 * downloadProgress is not copied, since only the domain model holds it.
 */
fun PipVideo.toData(): PipVideoData {
    return PipVideoData(
        name = name,
        remoteFileUri = remoteFileUri,
        localFileUri = localFileUri
    )
}
