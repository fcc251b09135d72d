/*
 * Uploads a batch of temp videos for the logged-in user and emits cumulative Progress as each one
 * finishes. An empty list fails immediately. Otherwise each video is given an equal share of 100,
 * and the list is fanned out through flatMap, which skips videos that already have a remote URI.
 * Each upload is mapped to its data model, sent through UploadVideoRepository and saved back
 * through VideoFormRepository. A failure resubscribes the whole list after 5 seconds, up to five
 * attempts; after that the form is marked VIDEO_FORM_NOT_UPLOADED and the error is logged to
 * Crashlytics.
 */
package com.melrerix.video.upload.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toDomain
import com.melrerix.video.upload.data.reository.UploadVideoRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class UploadTempVideoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val videoFormRepository: VideoFormRepository,
    private val uploadVideoRepository: UploadVideoRepository
) : ObservableUseCase<Progress, List<TempVideo>>(
    threadExecutor,
    postExecutionThread
) {

    companion object {
        const val RETRY_INTERVAL_IN_SEC = 5L
        const val RETRY_TIMES_COUNT = 5
    }

    /**
     * Running total in percent, shared by all inner emissions. It is reset to 0 on each build and
     * each retry subscription, so a rerun does not push it past 100.
     */
    private var progress: Float = 0f
    /**
     * Share of 100 that each video adds. For example, 3 videos give about 33.33 each, which round
     * to emitted values of 33, 67 and 100.
     */
    private var progressChunk: Float = 0f

    override fun buildUseCaseObservable(params: List<TempVideo>): Observable<Progress> {
        return userInfoRepository.getLoggedInUserId()
            .flatMapObservable { userId ->
                Observable.just(params)
                    .map {
                        // This exception reaches doOnError and the subscriber without being
                        // retried. Rejecting empty lists here also ensures that list[0] exists in
                        // uploadTempVideosList.
                        if (it.isEmpty())
                            throw RuntimeException("There are no videos to upload")
                        else {
                            progress = 0f
                            progressChunk = 100f / it.size
                            it
                        }
                    }
                    .flatMap { tempVideosList ->
                        uploadTempVideosList(userId, tempVideosList)
                    }
            }.doOnError {
                val msg = "Failed to upload videos: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, this::class.java.simpleName, msg)
                Crashlytics.logException(Throwable(msg))
            }

    }


    /**
     * A retry restarts the whole list, but videos already in the uploaded set are skipped. On
     * final failure, the form status is written only for the first video's videoFormUuid.
     */
    private fun uploadTempVideosList(userId: Int, list: List<TempVideo>): Observable<Progress> {
        // The set tracks videos uploaded during this call and survives across retries. It compares
        // by reference identity, not equals, so two equal TempVideo objects are tracked
        // separately.
        val uploaded = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<TempVideo, Boolean>()))
        // defer reruns this block on each retry subscription, resetting progress so that every
        // video's chunk is counted again from zero.
        return Observable.defer {
            progress = 0f
            Observable.fromIterable(list)
        }
            .flatMap { video ->
                when {
                    //Local and remote file exists in DB == uploaded
                    (video.remoteFileUri != null && video.remoteFileUri.toString() != "null") || uploaded.contains(video) -> Observable.just(
                        true
                    )
                        .map {
                            // Skipped and previously uploaded videos still add their chunk, so the
                            // total still reaches 100.
                            progress += progressChunk
                            Progress(progress.roundToInt())
                        }

                    //there is local file, but remote id is null
                    else -> uploadTempVideo(userId, video)
                        .doOnSuccess { uploaded.add(video) }
                        .map {
                            // Progress rises in completion order rather than list order, because
                            // flatMap emits as each inner upload finishes.
                            progress += progressChunk
                            Progress(progress.roundToInt())
                        }
                        .toObservable()
                }
            }.retryWhen { errors ->
                createRetryObservable(errors, list[0].videoFormUuid)
            }
    }


    /**
     * Emits true only after the upload result has been saved locally; a failure at any step
     * surfaces as an error for the retry logic.
     */
    private fun uploadTempVideo(userId: Int, video: TempVideo): Single<Boolean> {

        return Single.just(video)
            .map { video.toData() }
            .flatMap {
                uploadVideoRepository.uploadVideo(userId, it)
            }.map {
                // An upload result of any other type throws ClassCastException here, which counts
                // as a failed attempt.
                it as TempVideoData
            }
            .map {
                it.toDomain()
            }
            .flatMap {
                updateTempVideoLocal(it)
                    .andThen(
                        //result success
                        Single.just(true)
                    )

            }

    }

    private fun updateTempVideoLocal(video: TempVideo): Completable {
        return Single.just(video)
            .map { video.toData() }
            .flatMapCompletable {
                videoFormRepository.updateTempVideo(it)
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

        // The retry timing matches UploadPipVideoUseCase: errors 1 to 4 wait 5 s and resubscribe
        // the list, and error 5 records the status and is re-emitted.
        return errors.zipWith(Observable.range(1, RETRY_TIMES_COUNT), BiFunction { error: Throwable, retryCount: Int ->
            Pair(error, retryCount)
        })
            .flatMap { errorResetCountPair ->

                if (errorResetCountPair.second < RETRY_TIMES_COUNT) {
                    Observable.timer(RETRY_INTERVAL_IN_SEC, TimeUnit.SECONDS)
                } else {
                    // If this status write fails, its own error ends the stream in place of the
                    // upload error.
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

    //For test only
    @Suppress("unused")
    private fun fakeUploadVideo(userId: Int, tempVideo: Any): Single<Boolean> {
        // Blocks the subscribing thread for 5 seconds and then always fails, which exercises the
        // retry path without a network call.
        return Single.create { emitter ->
            if (emitter.isDisposed) return@create

            Log.d("dvs_debug", "fakeUploadVideo: START")
            Thread.sleep(5000)
            Log.d("dvs_debug", "fakeUploadVideo: STOP")
            emitter.onError(Throwable("Test error"))
        }
    }
}
