/*
 * Contract for getting a new local file by name, asynchronously.
 */
package com.melrerix.download.file.data.local

import io.reactivex.Single

import java.io.File

interface DownloadFileLocalSource {

    fun getEmptyFile(fileName: String): Single<File>

}
