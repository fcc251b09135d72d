/*
 * Supplies a local file for a given name by deferring to the file storage's permanent-file
 * creation inside a Single.
 */
package com.melrerix.download.file.data.local

import com.melrerix.filestorage.FileStorage

import io.reactivex.Single

import java.io.File

class ImplDownloadFileLocalSource(
        private val fileStorage: FileStorage
) : DownloadFileLocalSource {

    override fun getEmptyFile(fileName: String): Single<File> {
        return Single.just(fileName)
                .flatMap { fileStorage.createPermanentFile(fileName = it) }
    }
}
