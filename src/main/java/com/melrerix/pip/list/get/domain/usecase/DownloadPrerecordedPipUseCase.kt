/*
 * Turns a PipVideo into a stream of progress updates that ends with a stored local copy. If the
 * video already has a local file, it is emitted once at 100 percent progress. Otherwise a new file
 * is created, the remote URI is downloaded into it through DownloadFileHelper callbacks, and the
 * same mutable PipVideo is re-emitted on each progress tick. The final emission is held back until
 * the video has been saved with updatePip for the logged-in user.
 */
package com.melrerix.pip.list.get.domain.usecase

import android.content.Context
import android.net.Uri

import androidx.core.net.toFile

import com.melrerix.data.helper.DownloadFileHelper
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.pip.list.core.domain.model.PipVideo
import com.melrerix.pip.list.core.mapper.toData
import com.melrerix.pip.list.get.data.repository.PipPrerecordedRepository

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

class DownloadPrerecordedPipUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val context: Context,
    private val userInfoRepository: UserInfoRepository,
    private val pipPrerecordedRepository: PipPrerecordedRepository
) : ObservableUseCase<PipVideo, PipVideo>(threadExecutor, postExecutionThread) {

    /**
     * publish shares one subscription to the download between two branches, so the file is fetched
     * once. skipLast(1) passes every emission except the last, and lastOrError routes that last
     * one to persistence. A download that completes without emitting ends in an error.
     */
    override fun buildUseCaseObservable(params: PipVideo): Observable<PipVideo> =
        Single.just(params)
            .flatMapObservable {
                // Local copy present: no download and no database write, just one emission marked
                // complete.
                if (it.isLocalFileExist) {
                    it.downloadProgress = 100
                    Observable.just(it)
                } else
                    getPipVideoRemote(it).publish<PipVideo> { shared ->
                        Observable.merge(
                            shared.skipLast(1),
                            shared.lastOrError()
                                .flatMapObservable {
                                    updatePipVideoLocal(it)
                                }
                        )
                    }
            }


    /**
     * The fresh file's Uri is stored on the video first, because downloadVideoFile reads the
     * destination path from it.
     */
    private fun getPipVideoRemote(pipVideo: PipVideo): Observable<PipVideo> =
        pipPrerecordedRepository.createNewFile()
            .map { newLocalFile: File ->
                val localFileUri = Uri.fromFile(newLocalFile)
                //set local file uri
                pipVideo.localFileUri = localFileUri
                pipVideo
            }
            .flatMapObservable { pip ->
                downloadVideoFile(pip)
            }


    /**
     * Saves the finished video under the logged-in user's id, then emits it once the write
     * completes.
     */
    private fun updatePipVideoLocal(pipVideo: PipVideo): Observable<PipVideo> =
        userInfoRepository.getLoggedInUserId().flatMapObservable { userId ->
            pipPrerecordedRepository.updatePip(userId, pipVideo.toData())
                .andThen(Observable.just(pipVideo))
        }


    private fun downloadVideoFile(pipVideo: PipVideo): Observable<PipVideo> {
        return Observable.create { emitter ->
            if (emitter.isDisposed) return@create


            // This is null when localFileUri is null; toFile only accepts file-scheme Uris.
            val destinationFilePath = pipVideo.localFileUri?.toFile()?.absolutePath

            DownloadFileHelper.getInstance().download(
                context,
                pipVideo.remoteFileUri.toString(),
                destinationFilePath,
                object : DownloadFileHelper.IDownloadResultCallbacks {
                    override fun onSuccess(message: String?, localFile: File?) {

                        // The helper's reported file replaces the Uri set earlier; if localFile is
                        // null, localFileUri becomes null.
                        pipVideo.apply {
                            downloadProgress = 100
                            localFileUri = localFile?.let { Uri.fromFile(it) }
                        }

                        //emit with local file uri and progress at 100%
                        emitter.onNext(pipVideo)
                        //done
                        emitter.onComplete()
                    }

                    override fun onProgress(progress: Int, message: String?) {
                        //set progress
                        pipVideo.downloadProgress = progress
                        // The same instance is emitted every time, so any earlier reference a
                        // subscriber holds also reflects later mutations.
                        emitter.onNext(pipVideo)
                    }

                    // Failure and cancellation both end the stream with an error carrying the
                    // message, so updatePipVideoLocal never runs.
                    override fun onFail(errMessage: String?) {
                        emitter.onError(Throwable(errMessage))
                    }

                    override fun onCancelled(message: String?) {
                        emitter.onError(Throwable(message))
                    }

                })
        }
    }
}
