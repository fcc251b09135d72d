/*
 * Uploads one picture-in-picture temp video for the logged-in user and reports the outcome as a
 * single Progress(100). The user id is fetched first. A null video, a missing local file or an
 * already-set remote URI each short-circuit to 100 without uploading. Otherwise the video is
 * mapped to its data model, sent through UploadVideoRepository, cast back to TempPipVideoData and
 * saved through PipVideoRepository before 100 is emitted. A failed attempt is retried on a
 * 5-second timer; the fifth failure marks the video form VIDEO_FORM_NOT_UPLOADED, and the error is
 * passed on and logged to Crashlytics.
 */
package com.melrerix.video.upload.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toDomain
import com.melrerix.video.upload.data.reository.UploadVideoRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class UploadPipVideoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val pipVideoRepository: PipVideoRepository,
    private val uploadVideoRepository: UploadVideoRepository,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<Progress, TempPipVideo?>(
    threadExecutor,
    postExecutionThread
) {
    companion object {
        /**
         * Delay in seconds between a failed upload attempt and the next subscription.
         */
        const val RETRY_INTERVAL_IN_SEC = 5L
        /**
         * Total number of upload attempts, counting the first one; createRetryObservable gives up
         * on the error numbered with this value.
         */
        const val RETRY_TIMES_COUNT = 5
    }


    /**
     * A null params value is not treated as an error: the stream emits Progress(100) once and
     * completes, the same as for a video that needs no upload.
     */
    override fun buildUseCaseObservable(params: TempPipVideo?): Observable<Progress> {
        return userInfoRepository.getLoggedInUserId()
            .flatMapObservable { userId ->
                if (params == null) Observable.just(Progress(100))
                else {
                    Observable.just(params)
                        .flatMap {
                            // The remote check also compares the URI's string form with "null", so
                            // a URI that prints as "null" counts as absent and the video goes to
                            // the upload branch.
                            when {
                                //Upload nothing
                                it.localFileUri == null -> Observable.just(Progress(100))

                                //Local and remote file exists in DB == uploaded
                                it.remoteFileUri != null
                                        && it.remoteFileUri.toString() != "null"
                                -> Observable.just(Progress(100))

                                //there is local file, but remote id is null
                                else -> uploadTempVideo(userId, it)
                            }
                        }
                }
            }.doOnError {
                // Crashlytics receives a new Throwable that carries only the failure's message, so
                // the recorded stack is this lambda's, not the original error's.
                val msg = "Failed to upload PiP video: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, this::class.java.simpleName, msg)
                Crashlytics.logException(Throwable(msg))
            }

    }

    private fun uploadTempVideo(userId: Int, video: TempPipVideo): Observable<Progress> {

        // Mapping, upload, cast and local save form one chain, so the retryWhen below resubscribes
        // the whole sequence, including a local save that failed after a successful upload.
        return Single.just(video)
            .map { video.toData() }
            .flatMap {
                uploadVideoRepository.uploadVideo(userId, it)
            }.map {
                // An upload result of any other type throws ClassCastException here, which is
                // retried like any other upload failure.
                it as TempPipVideoData
            }
            .map {
                it.toDomain()
            }
            .flatMapCompletable {
                // Persists the domain model rebuilt from the upload result, so the local record
                // reflects what the upload returned.
                updateTempVideoLocal(it)
            }
            .andThen(
                Observable.just(Progress(100))
            )
            .retryWhen { errors ->
                createRetryObservable(errors, video.videoFormUuid)
            }

    }

    private fun updateTempVideoLocal(video: TempPipVideo): Completable {
        return Single.just(video)
            .map { video.toData() }
            .flatMapCompletable {
                pipVideoRepository.updateTempPipVideo(it)
            }
    }

    private fun updateVideoFormStatusLocal(status: VideoFormStatus): Completable {
        return Single.just(status)
            .map { status.toData() }
            .flatMapCompletable {
                videoFormRepository.setVideoFormStatus(it)
            }
    }

    private fun createRetryObservable(
        errors: Observable<Throwable>,
        videoFormUuid: String
    ): Observable<Long> {
        // Each error is paired with its attempt number, 1 to 5. For example, errors 1 to 4 each
        // wait 5 s and resubscribe. Error 5 writes the status and then re-emits itself, which ends
        // the stream after five attempts and about 20 s of waiting.
        return errors.zipWith(Observable.range(1, RETRY_TIMES_COUNT), BiFunction { error: Throwable, retryCount: Int ->
            Pair(error, retryCount)
        })
            .flatMap { errorResetCountPair ->

                if (errorResetCountPair.second < RETRY_TIMES_COUNT) {
                    Observable.timer(RETRY_INTERVAL_IN_SEC, TimeUnit.SECONDS)
                } else {
                    // If writing this status fails, that Completable's error ends the stream
                    // instead of the upload error.
                    updateVideoFormStatusLocal(
                        VideoFormStatus(
                            videoFormUuid,
                            VideoStatus.VIDEO_FORM_NOT_UPLOADED
                        )
                    )
                        .andThen(Observable.error(errorResetCountPair.first))
                }
            }

    }
}
