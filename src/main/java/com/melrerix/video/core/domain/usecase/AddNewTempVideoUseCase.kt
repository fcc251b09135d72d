/*
 * Adds a temporary video to a video form and reports progress as Progress values.
 * buildUseCaseObservable picks a path from the URI scheme. File URIs are recorded in the database
 * straight away at 100%. Any other URI first clears the form's existing temp videos, then copies
 * the file to a temp location and records it once the copy reaches 100. Errors from either path
 * are logged to Crashlytics and still passed on to the subscriber.
 */
package com.melrerix.video.core.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempVideo
import io.reactivex.Observable
import io.reactivex.Single

class AddNewTempVideoUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<Progress, TempVideo>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: TempVideo): Observable<Progress> {

        val addVideoLocallyObservable: Observable<Progress> =
                Single.just(params)
                        .flatMapObservable {
                            Log.d("THREAD", "AddNewTempVideoUseCase: ${Thread.currentThread().name}")
                            // Only the exact scheme "file" counts as internal; content, any other
                            // scheme, or a null scheme takes the copy path.
                            when (it.localFileUri.scheme) {
                                "file" -> addInternalVideoLocally(it)
                                else -> addExternalVideoLocally(it)
                            }
                        }

        // doOnError only logs, so the error still reaches the subscriber; the reported exception
        // is a new Throwable built from the message.
        return addVideoLocallyObservable
                .doOnError {
                    val message = "Failed to add a new temp video: ${it.localizedMessage}"
                    Crashlytics.log(Log.ERROR, "AddNewTempVideoUseCase", message)
                    Crashlytics.logException(Throwable(message))
                }
    }

    /**
     * Emits a single Progress(100) once the database insert completes; if the insert fails,
     * nothing is emitted and the error propagates.
     */
    private fun addInternalVideoLocally(tempVideo: TempVideo): Observable<Progress> {
        //internal videos are added to database with 100% status
        return videoFormRepository
                .addNewTempVideoToDatabase(tempVideo.videoFormUuid,
                                           tempVideo.localFileUri,
                                           tempVideo.remoteFileUri)
                .andThen(Observable.just(Progress(100)))
    }

    /**
     * The deletion of the form's existing temp videos must complete before the copy starts,
     * because andThen subscribes to the copy only afterwards. Example: a copy emitting (uri, 40)
     * then (uri, 100) yields Progress(40), then the database insert, then Progress(100).
     */
    private fun addExternalVideoLocally(tempVideo: TempVideo): Observable<Progress> {
        //external videos are copied to a temp file and saved to database
        return Single
                .just(tempVideo)
                .flatMapObservable { video: TempVideo ->
                    videoFormRepository
                            .deleteAllTempVideos(tempVideo.videoFormUuid)
                            .andThen(videoFormRepository
                                             .copyExternalVideoFileToTemp(
                                                     videoFormUuid = tempVideo.videoFormUuid,
                                                     fileUri = tempVideo.localFileUri
                                             )
                                             .flatMap {
                                                 // it.first is the temp file URI and it.second the
                                                 // copy progress.
                                                 if (it.second == 100) {
                                                     //only 100% progress is added to DB
                                                     videoFormRepository
                                                             .addNewTempVideoToDatabase(
                                                                     videoFormUuid = tempVideo.videoFormUuid,
                                                                     localFileUri = it.first,
                                                                     remoteFileUri = null
                                                             ).andThen(Observable.just(it))
                                                 } else {
                                                     // Intermediate copy progress passes through
                                                     // unchanged and is never written to the database.
                                                     Observable.just(it)
                                                 }
                                             }
                                             .map { Progress(it.second) })
                }
    }
}
