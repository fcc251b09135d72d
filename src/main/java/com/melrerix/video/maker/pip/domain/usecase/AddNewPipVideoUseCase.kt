/*
 * Turns a temporary picture-in-picture video into stored repository data and reports the work as a
 * stream of Progress values. The entry point looks at the video's local Uri. A file-scheme Uri is
 * stored right away. Any other Uri is first copied by the repository, which reports copy
 * percentages, and the video is stored once the copy reaches 100. A missing Uri fails the stream,
 * and every error is logged through Crashlytics before it reaches the subscriber.
 */
package com.melrerix.video.maker.pip.domain.usecase

import android.content.ContentResolver
import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.mapper.toData
import io.reactivex.Observable
import io.reactivex.Single

class AddNewPipVideoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val pipVideoRepository: PipVideoRepository
) : ObservableUseCase<Progress, TempPipVideo>(threadExecutor, postExecutionThread) {
    /**
     * Wrapping params in Single.just moves the branch choice into the stream. The RuntimeException
     * thrown for a null Uri therefore reaches subscribers as onError and does not escape this
     * call.
     */
    override fun buildUseCaseObservable(params: TempPipVideo): Observable<Progress> {
        return Single
            .just(params)
            .flatMapObservable { tempVideo: TempPipVideo ->
                when {
                    // Returning null here, together with the elvis throw below, turns a missing
                    // Uri into a RuntimeException.
                    tempVideo.localFileUri == null -> null
                    // Only a file-scheme Uri counts as already inside the app. Content Uris and
                    // every other scheme take the copy path, which turns each loadingProgress item
                    // into Progress. For example, items 40 then 100 give Progress(40), then
                    // addTempPipVideo, then Progress(100).
                    tempVideo.localFileUri?.scheme == ContentResolver.SCHEME_FILE -> saveInternalVideo(tempVideo)
                    else -> saveExternalVideoToInternal(tempVideo)
                } ?: throw RuntimeException("Local file Uri is null")
            }
            .doOnError {
                "Failed to add a new temp PiP video: ${it.localizedMessage}".also { errorMessage ->
                    Crashlytics.log(
                        Log.ERROR,
                        "AddNewPipVideoUseCase",
                        errorMessage
                    )
                    // doOnError only observes the error, so the original error still reaches the
                    // subscriber after both log calls.
                    Crashlytics.logException(Throwable(errorMessage))
                }
            }

    }

    /**
     * Save video that is stored in the app to internal storage
     */
    private fun saveInternalVideo(tempPip: TempPipVideo) =
        Single
            .just(tempPip)
            .map(TempPipVideo::toData)
            .flatMapObservable {
                // Progress(100) is emitted only after addTempPipVideo completes, so this path
                // yields exactly one item, or an error if the insert fails.
                pipVideoRepository
                    .addTempPipVideo(it)
                    .andThen(Observable.just(Progress(100)))
            }

    /**
     * Save video that is outside the app to internal storage
     */
    private fun saveExternalVideoToInternal(tempPip: TempPipVideo): Observable<Progress> =
        Single
            .just(tempPip)
            .map(TempPipVideo::toData)
            .flatMapObservable { tempPipData: TempPipVideoData ->
                pipVideoRepository
                    .copyExternalVideoFileToTemp(tempPipData)
                    .flatMap { pipVideo ->
                        if (pipVideo.loadingProgress == 100) pipVideoRepository
                            .addTempPipVideo(pipVideo)
                            .andThen(Observable.just(100))
                        else
                            Observable.just(pipVideo.loadingProgress)
                    }
                    .map { Progress(it) }
            }
}
