/*
 * Keeps all files under the app's internal files directory. Every operation is wrapped in an
 * RxJava source, so its work happens on subscription. getFilesDir turns a FileType and an optional
 * form UUID into a directory, creating it if needed. The two create methods only build File
 * objects with timestamped names inside that directory; writeInputStreamToFile fills such a file
 * and reports progress. deleteTempFilesDir recursively removes everything stored under one form
 * UUID.
 */
package com.melrerix.filestorage

import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Millisecond precision, so two names made for the same type in the same millisecond come out
 * equal.
 */
private const val FILE_TIMESTAMP_PATTERN = "yyyyMMdd_HHmmssSSS"
private const val DIR_TEMP_FILE = "temp_files"
private const val DIR_MUSIC_FILE = "music_files"
private const val DIR_PIP_SAVED_FILE = "pip_saved_files"

class ImplFileStorage(private val appContext: Context) : FileStorage {

    /**
     * With UUID "abc", TEMP_VIDEO and TEMP_VOICE give filesDir/abc/temp_files, MUSIC and
     * PIP_PRERECORDED ignore the UUID, and null or NONE gives filesDir/abc. With no UUID, the form
     * segment is dropped, so temp types map to filesDir/temp_files.
     */
    private fun getFilesDir(filesType: FileType?, videoFormUuid: String? = null): File =
        appContext.filesDir.absolutePath
            .let { rootDir ->
                val videoFormDir = if (videoFormUuid != null) "${File.separator}$videoFormUuid" else ""
                when (filesType) {
                    FileType.TEMP_VIDEO, FileType.TEMP_VOICE -> "$rootDir$videoFormDir${File.separator}$DIR_TEMP_FILE"
                    FileType.MUSIC -> "$rootDir${File.separator}$DIR_MUSIC_FILE"
                    FileType.PIP_PRERECORDED -> "$rootDir${File.separator}$DIR_PIP_SAVED_FILE"
                    else -> "$rootDir$videoFormDir"
                }
            }.let {
                // mkdirs also creates missing parents, so the returned directory exists before a
                // file is placed in it or it is deleted.
                File(it).apply { if (!exists()) mkdirs() }
            }

    /**
     * The returned File is not created on disk. Only TEMP_VIDEO and TEMP_VOICE land in the form's
     * temp_files folder; MUSIC and PIP_PRERECORDED go to shared folders, and NONE goes to the form
     * folder itself.
     */
    override fun createTempFile(videoFormUuid: String, type: FileType): Single<File> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            val timestamp = SimpleDateFormat(FILE_TIMESTAMP_PATTERN, Locale.getDefault()).format(Date())

            val fileName = when (type) {
                FileType.TEMP_VIDEO -> "temp_video_$timestamp.mp4"
                FileType.TEMP_VOICE -> "temp_voice_over_$timestamp.mp3"
                FileType.MUSIC -> "temp_music_$timestamp.mp3"
                FileType.PIP_PRERECORDED -> "temp_pip_$timestamp.mp4"
                FileType.NONE -> "temp_$timestamp"
            }

            emitter.onSuccess(
                File(getFilesDir(type, videoFormUuid), fileName)
            )
        }

    /**
     * No UUID is passed, so temp types resolve to filesDir/temp_files. A caller-supplied fileName
     * replaces the generated name, but the directory is still chosen by type.
     */
    override fun createPermanentFile(type: FileType, fileName: String?): Single<File> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            val timestamp = SimpleDateFormat(FILE_TIMESTAMP_PATTERN, Locale.getDefault()).format(Date())

            val newFileName = fileName ?: when (type) {
                FileType.TEMP_VIDEO -> "video_$timestamp.mp4"
                FileType.TEMP_VOICE -> "voice_over_$timestamp.mp3"
                FileType.MUSIC -> "music_$timestamp.mp3"
                FileType.PIP_PRERECORDED -> "pip_$timestamp.mp4"
                FileType.NONE -> "$timestamp"
            }

            emitter.onSuccess(
                File(getFilesDir(type), newFileName)
            )
        }

    /**
     * A null type selects the form folder filesDir/<uuid>, so its temp_files subfolder is removed
     * with it. getFilesDir may first recreate the folder, which is then deleted. The boolean
     * result is ignored.
     */
    override fun deleteTempFilesDir(videoFormUuid: String): Completable = Completable.create { emitter ->
        if (emitter.isDisposed) return@create

        removeNonEmptyDir(getFilesDir(filesType = null, videoFormUuid = videoFormUuid))

        emitter.onComplete()
    }

    /**
     * Resolves content and file URIs through the ContentResolver. The caller owns the returned
     * stream and must close it.
     */
    override fun getFileInputStream(fileUri: Uri): Single<InputStream> = Single.create { emitter ->
        if (emitter.isDisposed) return@create

        appContext.contentResolver
            .openInputStream(fileUri)
            ?.let {
                emitter.onSuccess(it)
            }
            ?: throw RuntimeException("File input stream is null")

    }

    override fun writeInputStreamToFile(
        inputStream: InputStream,
        outFile: File
    ): Observable<Pair<File, Int>> = Observable.create { emitter ->

        if (emitter.isDisposed) return@create

        val startTime = System.currentTimeMillis()
        var timeForPublish = 1
        var totalBytesCopied = 0L
        // available() only estimates the remaining bytes. A result of 0 keeps every in-loop
        // progress value at 0.
        val totalFileSize = inputStream.available()
        var progress = 0
        var outputStream: FileOutputStream? = null

        try {
            outputStream = FileOutputStream(outFile.path)
            val buffer = ByteArray(4096)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytesCopied += bytesRead

                // For example, 2048 of 10000 bytes copied gives 20. The cap keeps 100 for the
                // final emission only.
                progress = if (totalFileSize > 0) ((totalBytesCopied * 100) / totalFileSize).toInt().coerceAtMost(99) else 0

                // Progress is published at most once per 500 ms
                if (System.currentTimeMillis() - startTime > timeForPublish * 500) {
                    // Publish thresholds sit at 500, 1000, 1500 ms after the start. Each emission
                    // moves to the next one.
                    timeForPublish++
                    emitter.onNext(Pair(outFile, progress))
                }
            }

            inputStream.close()
            outputStream.flush()
            outputStream.close()

            // Always sends a final 100, even when the copy ended before the first 500 ms or the
            // size was unknown; values sent during the copy stay below 100.
            emitter.onNext(Pair(outFile, 100))
            emitter.onComplete()

        } catch (e: IOException) {
            // The wrapped exception is turned into onError by Observable.create. The finally block
            // still closes both streams.
            throw RuntimeException(e)
        } finally {
            outputStream?.close()
            inputStream.close()
        }
    }

    /**
     * Deletes depth-first and returns only whether dir itself was deleted. Results for individual
     * children are ignored.
     */
    private fun removeNonEmptyDir(dir: File): Boolean {
        if (dir.exists()) {
            // listFiles gives null when the path is not a directory or cannot be read, which is
            // treated as no children.
            val files = dir.listFiles() ?: emptyArray()
            files.forEach { child ->
                if (child.isDirectory) removeNonEmptyDir(child) else child.delete()
            }
        }
        return dir.delete()
    }
}
