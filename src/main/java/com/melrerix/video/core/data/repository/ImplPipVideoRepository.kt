/*
 * Stores temporary Pip video records, keyed by video form UUID, through a local source, and copies
 * their video files through file storage. Reads map each stored list to data objects. Add and
 * update both write through updatePipVideo; update first reads the stored record and changes only
 * its remote URL. The copy streams the external file into a new temp file and re-emits the same
 * data object with its new URI and progress.
 */
package com.melrerix.video.core.data.repository

import android.net.Uri

import com.melrerix.filestorage.FileStorage
import com.melrerix.filestorage.FileType
import com.melrerix.video.core.data.local.PipVideoLocalSource
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.mapper.localToData
import com.melrerix.video.core.mapper.toLocal

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ImplPipVideoRepository(private val localSource: PipVideoLocalSource,
                             private val fileStorage: FileStorage
) : PipVideoRepository {


    override fun getTempPipVideo(videoFormUuid: String): Observable<List<TempPipVideoData>> {
        return localSource.getPipVideo(videoFormUuid)
            .map { list -> list.localToData(videoFormUuid) as List<TempPipVideoData> }
    }

    override fun addTempPipVideo(pipVideo: TempPipVideoData): Completable {
        return Single.just(pipVideo)
            .map { it.toLocal() }
            .flatMapCompletable {
                localSource.updatePipVideo(pipVideo.videoFormUuid, it)
            }
    }

    override fun updateTempPipVideo(pipVideo: TempPipVideoData): Completable {
        return localSource.getPipVideo(pipVideo.videoFormUuid)
            .firstOrError() //return first time from Observable DB
            .map { it[0] } //return first value from list
            .map {
                it.apply {
                    // A null remoteFileUri stores a null URL.
                    videoRemoteUrl = pipVideo.remoteFileUri?.toString()
                }
            }
            .flatMapCompletable {
                localSource.updatePipVideo(pipVideo.videoFormUuid, it)
            }
    }

    override fun deleteTempPipVideo(videoFormUuid: String): Completable {
        return localSource.deletePipVideo(videoFormUuid)
    }

    override fun copyExternalVideoFileToTemp(pipVideo: TempPipVideoData): Observable<TempPipVideoData> {
        // The temp file is created before the source stream is opened; a null localFileUri is
        // opened as Uri.EMPTY.
        return fileStorage.createTempFile(pipVideo.videoFormUuid, FileType.TEMP_VIDEO)
            .flatMapObservable { tempFile ->
                fileStorage.getFileInputStream(pipVideo.localFileUri ?: Uri.EMPTY)
                    .flatMapObservable { inputStream ->
                        fileStorage.writeInputStreamToFile(inputStream, tempFile)
                    }
            }
            .map { (outFile, loadingProgress) ->

                pipVideo.localFileUri = Uri.fromFile(outFile)
                pipVideo.loadingProgress = loadingProgress

                // The same pipVideo instance is changed and emitted on every progress emission, so
                // subscribers all hold one object.
                pipVideo
            }
    }
}
