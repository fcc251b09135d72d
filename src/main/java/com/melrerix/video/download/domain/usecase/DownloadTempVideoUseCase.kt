/*
 * Wraps DownloadFileHelper's callback-based download in an Observable. Each progress callback
 * emits a copy of the input video carrying that progress. Success emits a final copy at 100 and
 * then completes, while failure or cancellation end the stream with an error holding the helper's
 * message.
 */
package com.melrerix.video.download.domain.usecase

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.melrerix.data.helper.DownloadFileHelper
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.domain.model.TempVideo
import io.reactivex.Observable
import java.io.File

/**
 * Downloads a temp video's remote file into its local file, emitting the video with its download
 * progress until it reaches 100.
 */
class DownloadTempVideoUseCase(
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val context: Context
) : ObservableUseCase<TempVideo, TempVideo>(executionThread, postExecutionThread) {

    /**
     * Nothing starts until subscription, and each subscription starts its own download of the same
     * file. A null remoteFileUri is passed to the helper as a null string.
     */
    override fun buildUseCaseObservable(params: TempVideo): Observable<TempVideo> =
        Observable.create { emitter ->
            DownloadFileHelper.getInstance().download(
                context,
                params.remoteFileUri?.toString(),
                params.localFileUri.toFile().absolutePath,
                object : DownloadFileHelper.IDownloadResultCallbacks {
                    override fun onProgress(currentProgress: Int, message: String?) {
                        // params itself is never changed. Each emission is a copy, so earlier
                        // items keep their own progress value.
                        emitter.onNext(params.copy(downloadProgress = currentProgress))
                    }

                    override fun onSuccess(message: String?, localFile: File?) {
                        // If the helper gives no file, the input localFileUri is kept. For
                        // example, a null localFile yields the original uri with progress 100.
                        emitter.onNext(
                            params.copy(
                                localFileUri = localFile?.let { Uri.fromFile(it) } ?: params.localFileUri,
                                downloadProgress = 100
                            )
                        )
                        emitter.onComplete()
                    }

                    override fun onFail(errMessage: String?) {
                        // tryOnError drops the error instead of passing it to RxJavaPlugins when
                        // the downstream has already disposed.
                        emitter.tryOnError(Throwable(errMessage))
                    }

                    override fun onCancelled(message: String?) {
                        // Cancellation ends the stream like a failure, so downstream can tell the
                        // two apart only by the message.
                        emitter.tryOnError(Throwable(message))
                    }
                })
        }
}
