/*
 * Declares the file-handling contract used by callers: creating temp or permanent files by type,
 * opening a URI as a stream, copying a stream with progress, and deleting one form's temp
 * directory, each returned as an RxJava type.
 */
package com.melrerix.filestorage

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.InputStream

interface FileStorage {

    fun createTempFile(videoFormUuid: String, type: FileType): Single<File>

    fun createPermanentFile(type: FileType = FileType.NONE, fileName: String? = null): Single<File>

    fun getFileInputStream(fileUri: Uri): Single<InputStream>

    /**
     * Each emitted pair holds the target file and a copy progress percentage.
     */
    fun writeInputStreamToFile(
        inputStream: InputStream,
        outFile: File
    ): Observable<Pair<File, Int>>

    fun deleteTempFilesDir(videoFormUuid: String): Completable
}
