/*
 * Streams the video files under a few top-level external-storage folders that pass a landscape
 * 16:9 check at least 960 px wide. getGalleryVideos first runs a Single that collects the
 * candidate top-level directories, then flat-maps that list into an Observable that walks each
 * directory recursively and emits each accepted file. Disposal is checked before and inside every
 * loop, and the loops are left by throwing an exception. Each file whose name passes the pattern
 * is probed with its own MediaMetadataRetriever, which is released on every path.
 */
package com.melrerix.data.repositories.mediagallery

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.melrerix.data.storage.StorageHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class VideoGalleryRepository(private val appContext: Context) : IVideoGalleryRepository {

    private val storageHelper = StorageHelper.get(appContext)
    private val findVideoPattern = Pattern.compile(VIDEO_PATTERN)
    /**
     * Applied twice: once to the width reported in the metadata and again to the width of the
     * decoded frame.
     */
    private val minVideoWidthInPx = 960

    /**
     * Nothing is scanned until subscription; the directory list is built once, and then a single
     * recursive walk emits files in directory order.
     */
    override fun getGalleryVideos(): Observable<File> =
        getStorageDirsToFindVideos()
            .flatMapObservable { findVideos(it) }


    //**********************
    // Start search videos
    private fun getStorageDirsToFindVideos(): Single<ArrayList<File>> = Single.create {

        if (it.isDisposed)
            return@create

        //get external storage path
        val externalStoragePath: File = storageHelper.getExternalStoragePath(appContext)

        //prepare "File" list
        val dirList = ArrayList<File>()

        try {
            // listFiles returns null when the path is not a readable directory, so the safe call
            // turns that case into an empty result.
            val externalStorageDirs = externalStoragePath.listFiles()

            externalStorageDirs?.forEach { file ->
                if (it.isDisposed)
                    // Thrown only to leave forEach early; the catch below swallows it, and the
                    // directories gathered so far still reach onSuccess.
                    throw RuntimeException("disposed")

                if (file.isDirectory) {
                    // The test is a substring match on the whole lowercased path, so
                    // "/storage/emulated/0/DCIM" passes through "dcim", and any folder name
                    // containing "movies" or "download" passes too. Top-level plain files are
                    // skipped.
                    val fullPathLowerCase = file.absolutePath.lowercase(Locale.ROOT)

                    //get only DCIM, Movies and Downloads dirs
                    val isAllowedDir = fullPathLowerCase.contains(
                        Environment.DIRECTORY_DCIM.lowercase(Locale.ROOT)
                    )
                            || (fullPathLowerCase.contains(
                        Environment.DIRECTORY_MOVIES.lowercase(Locale.ROOT)
                    ))
                            || (fullPathLowerCase.contains(
                        Environment.DIRECTORY_DOWNLOADS.lowercase(Locale.ROOT)
                    ))

                    if (isAllowedDir)
                        dirList.add(File(file.absolutePath))
                }
            }
        } catch (ignore: Exception) {
        }

        // Always succeeds, even with an empty list; an empty list makes the Observable complete
        // without emitting anything.
        it.onSuccess(dirList)
    }

    private fun findVideos(
        dirs: ArrayList<File>
    ): Observable<File> = Observable.create {

        if (it.isDisposed)
            return@create

        try {
            dirs.forEach { dir ->
                if (it.isDisposed)
                    throw RuntimeException("disposed")

                // A "disposed" exception raised deep in the recursion ends up in the catch below,
                // and the stream then completes rather than failing.
                findVideos(
                    dir = dir,
                    findPattern = findVideoPattern,
                    emitter = it
                )
            }
        } catch (ignore: Exception) {
        }

        it.onComplete()
    }

    //**********************
    // Finds videos in directories
    private fun findVideos(dir: File?, findPattern: Pattern, emitter: ObservableEmitter<File>) {
        if (emitter.isDisposed)
            return

        // An unreadable or missing directory ends this branch silently.
        val dirFiles = dir?.listFiles() ?: return

        dirFiles.forEach { file ->
            if (emitter.isDisposed)
                // This throw sits outside the per-file try, so it escapes this level. The parent
                // level's catch logs it, and the parent's next iteration throws again, so the
                // exception climbs one level at a time.
                throw RuntimeException("disposed")

            val filePath = file.absolutePath

            try {
                when {
                    file.isDirectory -> findVideos(
                        dir = file,
                        findPattern = findPattern,
                        emitter = emitter
                    )
                    else -> {
                        // The whole lowercased path must match: non-whitespace characters ending
                        // in ".mp4" or ".3gp". So "/sdcard/dcim/clip.mp4" matches, but
                        // "/sdcard/dcim/my clip.mp4" does not. Because && short-circuits, the
                        // costly metadata probe runs only for matching names.
                        val matcher = findPattern.matcher(filePath.lowercase(Locale.ROOT))

                        val isVideo = matcher.matches() && checkVideoFile(filePath)
                        // Disposal is checked again because the probe can take a long time.
                        if (isVideo && !emitter.isDisposed) {
                            Log.d(
                                TAG,
                                "Add a file $filePath"
                            )
                            emitter.onNext(file)
                        }
                    }
                }
            } catch (ex: NullPointerException) {
                Log.e(
                    "dvs_error",
                    "LoadPhoneMediaGalleryService.findVideos: NullPointerException - ${ex.localizedMessage}",
                    ex
                )
            } catch (ex: Exception) {
                Log.e(
                    "dvs_error",
                    "LoadPhoneMediaGalleryService.findVideos: Exception - ${ex.localizedMessage}",
                    ex
                )
            }
        }
    }


    @Throws(IOException::class)
    private fun checkVideoFile(filePath: String): Boolean {
        // "#.#" rounds to one decimal, and the comma replace below handles locales that use a
        // decimal comma. For example, 1920/1080 = 1.777… formats as "1.8", the same as 16/9, so
        // 1280x720 also passes, while 4:3 gives 1.3 and is rejected.
        val format = DecimalFormat("#.#")

        val metaRetriever = MediaMetadataRetriever()

        return try {
            if (TextUtils.isEmpty(filePath))
                return false

            metaRetriever.setDataSource(
                appContext,
                Uri.parse(filePath)
            )

            // The "0" prefix keeps digit strings at the same value ("1920" becomes "01920", which
            // is still 1920). A null result becomes "0null", whose NumberFormatException is an
            // IllegalArgumentException, so the catch below returns false.
            val videoWidth =
                ("0" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).toInt()
            val videoHeigh =
                ("0" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).toInt()
            val videoRotation =
                ("0" + metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)).toInt()

            //Get ratio and compare it with 16:9
            val videoRatio = format.format(videoWidth.toDouble() / videoHeigh).replace(",", ".")
                .toDouble()
            val needRatio =
                format.format(16.0 / 9)
                    .replace(",", ".").toDouble()

            when {
                // Any rotation tag, such as 90 or 270, rejects the file before its size is looked
                // at.
                videoRotation != 0 -> {
                    false
                }
                videoWidth < minVideoWidthInPx -> false
                videoRatio != needRatio -> false
                else -> {
                    //check first frame size
                    val firstFrame = metaRetriever.getFrameAtTime(1000)

                    val firstFrameWidth = firstFrame?.width ?: 0
                    val firstFrameHeight = firstFrame?.height ?: 0
                    val frameRatio =
                        format.format(firstFrameWidth.toDouble() / firstFrameHeight).replace(",", ".")
                            .toDouble()

                    Log.d(
                        TAG,
                        "$filePath : W = $firstFrameWidth | H = $firstFrameHeight | ratio = $frameRatio"
                    )

                    // The decoded frame must pass the same width and rounded-ratio rules as the
                    // metadata did.
                    firstFrameWidth >= minVideoWidthInPx && frameRatio == needRatio
                }
            }
        } catch (e: IllegalArgumentException) {
            Log.e(
                "dvs_error",
                "TempVideo.getVideoDuration " + filePath + ": IllegalArgumentException " + e.localizedMessage,
                e
            )
            false
        } catch (e: RuntimeException) {
            Log.e(
                "dvs_error",
                "TempVideo" + ".getVideoDuration " + filePath + ": RuntimeException - " + e.localizedMessage,
                e
            )
            false
        } finally {
            // Runs on every exit, including the early return for an empty path.
            metaRetriever.release()
        }
    }

    //**********************
    // End search videos
    companion object {
        private const val TAG = "VideoGalleryRepository"
        private const val VIDEO_PATTERN = "([^\\s]+(\\.(?i)(mp4|3gp))$)"
    }
}
