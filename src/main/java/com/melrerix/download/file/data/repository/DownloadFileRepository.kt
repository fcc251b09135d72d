/*
 * Repository contract: fetch a file's bytes remotely as a stream, then persist that stream under a
 * given file name.
 */
package com.melrerix.download.file.data.repository

import android.net.Uri

import io.reactivex.Single

import java.io.File

import okio.BufferedSource

interface DownloadFileRepository {

    fun getFileDataRemote(httpFileUri: Uri): Single<BufferedSource>

    fun saveFileDataLocal(fileDataSource: BufferedSource, fileName: String): Single<File>
}
