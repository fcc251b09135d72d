/*
 * Downloads a remote file and writes it to local storage while tracking progress. Fetching chains
 * the remote source's request creation and call. Saving asks the local source for an empty file,
 * then runs a progress Observable that copies the stream into it, and emits the file once the copy
 * ends. The copy reports percentages from 0 to 100, throttled by elapsed time, and stops early if
 * the subscriber disposes.
 */
package com.melrerix.download.file.data.repository

import android.net.Uri
import android.util.Log

import com.melrerix.download.file.data.local.DownloadFileLocalSource
import com.melrerix.download.file.data.remote.DownloadFileRemoteSource

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlin.math.ceil

import okio.Buffer
import okio.BufferedSource

class ImplDownloadFileRepository(
        private val localSource: DownloadFileLocalSource,
        private val remoteSource: DownloadFileRemoteSource
) : DownloadFileRepository {

    companion object {
        /**
         * Minimum gap in milliseconds between two intermediate progress emissions.
         */
        const val DOWNLOAD_PROGRESS_DELAY_MS = 200
    }

    override fun getFileDataRemote(httpFileUri: Uri): Single<BufferedSource> {
        return remoteSource.createRequest(httpFileUri)
                .flatMap { remoteSource.callRequest(it) }
    }

    override fun saveFileDataLocal(fileDataSource: BufferedSource, fileName: String): Single<File> {
        // Progress values are dropped. lastOrError waits for the copy to finish and fails if it
        // errors, and only then is the written file emitted.
        return localSource.getEmptyFile(fileName)
                .flatMap { outputFileLocal ->
                    writeFileDataLocal(fileDataSource, outputFileLocal)
                            .lastOrError()
                            .flatMap {
                                Single.just(outputFileLocal)
                            }
                }
    }

    private fun writeFileDataLocal(fileDataSource: BufferedSource, outputFile: File): Observable<Int> {
        return Observable.create<Int> {

            if (it.isDisposed) return@create

            it.onNext(0)

            val sink = Buffer()

            var inputStream: InputStream? = null
            var opt: OutputStream? = null

            var totalRead: Long = 0
            var lastMessageSendTime = System.currentTimeMillis()

            // progress in percent, rounded up
            fun Long.percent(total: Long): Int {
                // Example: 1,500 of 4,096 bytes gives 150000 / 4096 ≈ 36.6, rounded up to 37.
                val percent = (this * 100).toDouble().div(total)
                return ceil(percent).toInt()
            }

            try {
                // peek reads ahead without consuming the source, so the whole body is buffered
                // here to learn its total size, and the later input stream still starts at the
                // first byte.
                sink.writeAll(fileDataSource.peek())
                val buffer = ByteArray(4096)

                val contentLength = sink.size
                inputStream = fileDataSource.inputStream()
                opt = FileOutputStream(outputFile.absolutePath)

                // Each pass copies up to 4,096 bytes. The pass that sees -1 still checks for a
                // progress update before breaking.
                while (!it.isDisposed) {

                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead > -1) {
                        opt.write(buffer, 0, bytesRead)
                        totalRead += bytesRead
                    }

                    // throttle progress updates
                    if (System.currentTimeMillis() - DOWNLOAD_PROGRESS_DELAY_MS > lastMessageSendTime) {
                        lastMessageSendTime = System.currentTimeMillis()
                        it.onNext(totalRead.percent(contentLength))
                        Log.d("TEST", "saveStream: downloaded = $totalRead | progress = ${totalRead.percent(contentLength)}")
                    }

                    if (bytesRead <= -1) break
                }

            } catch (e: IOException) {
                Log.d(this::class.java.name, "saveStream: ${e.localizedMessage}")
                // Once onError is delivered the emitter counts as disposed, so the finally block
                // emits no 100 and no completion.
                if (!it.isDisposed) it.onError(RuntimeException(e))
            } finally {
                // The peeked copy is released and both streams are closed whether the copy
                // finished, failed or was cancelled.
                sink.clear()
                inputStream?.close()

                opt?.flush()
                opt?.close()

                if (!it.isDisposed) {
                    // On normal completion, 100 is emitted even if throttled updates never reached
                    // it.
                    it.onNext(100)
                    it.onComplete()
                }
            }
        }
    }

}
