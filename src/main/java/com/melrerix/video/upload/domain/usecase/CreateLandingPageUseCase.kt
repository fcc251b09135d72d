/*
 * Creates a landing page on the server for a video form, stores the returned data locally and
 * tracks the form's upload status along the way. The chain first marks the form as uploading and
 * then reads the logged-in user id. Next it calls the remote create with retries and maps the
 * response to the domain model. It then maps that model back to data for the cache. On the last
 * failed attempt the form is marked not uploaded, and the error continues to the subscriber, where
 * it is also logged.
 */
package com.melrerix.video.upload.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.LandingPage
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toDomain
import com.melrerix.video.upload.data.reository.CreateLandingPageRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * Takes the video form UUID as its parameter and passes the two thread types to CompletableUseCase
 * unchanged.
 */
class CreateLandingPageUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val videoFormRepository: VideoFormRepository,
    private val landingPageRepository: CreateLandingPageRepository
) : CompletableUseCase<String>(threadExecutor, postExecutionThread) {

    companion object {
        /**
         * Delay before each new attempt. With three attempts, a create that keeps failing waits 5
         * s twice, about 10 s in all, before it gives up.
         */
        const val RETRY_INTERVAL_IN_SEC: Long = 5
        /**
         * Total number of remote create attempts, counting the first one. Attempts 1 and 2
         * schedule a retry, and attempt 3 ends the chain with an error.
         */
        const val RETRY_TIMES_COUNT = 3
    }

    /**
     * andThen makes the status write finish before the user id is read, so the form shows as
     * uploading while the create runs. The cache is written only after a successful create.
     */
    override fun buildUseCaseObservable(params: String): Completable =
        Single.just(params)
            .flatMapCompletable { videoFormUuid ->

                updateVideoFormStatusLocal(VideoFormStatus(videoFormUuid, VideoStatus.VIDEO_FORM_UPLOADING))
                    .andThen(
                        //get user id from cache
                        userInfoRepository.getLoggedInUserId()
                            //create landing page on remote server
                            .flatMapCompletable { userId ->

                                createLandingPageRemote(
                                    videoFormUuid = videoFormUuid,
                                    userId = userId
                                )
                                    //save landing page data in cache
                                    .flatMapCompletable { newLanding ->
                                        saveLandingPageDataLocal(newLanding)
                                    }
                            }
                    )
            }
            .doOnError {
                // doOnError only observes, so the failure still reaches the subscriber after it is
                // logged. It fires for errors from any step, including the status write, the user
                // id lookup and the cache save.
                val msg = "Failed to create Landing page: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, "CreateLandingPageUseCase", msg)
                Crashlytics.logException(Throwable(msg))
            }

    /**
     * Converted to an Observable so that the Observable retryWhen can be used, and each retry
     * subscribes to createLanding again. lastOrError turns the one successful item back into a
     * Single.
     */
    private fun createLandingPageRemote(userId: Int, videoFormUuid: String): Single<LandingPage> =
        landingPageRepository
            .createLanding(userId, videoFormUuid)
            .map { it.toDomain() }
            .toObservable()
            //retry with an interval of 5 seconds, give up on the 3rd failure
            .retryWhen { createRetryObservable(it, videoFormUuid) }
            .lastOrError()

    /**
     * Maps the domain model back to its data form before the repository stores it on the video
     * form.
     */
    private fun saveLandingPageDataLocal(landingPage: LandingPage): Completable =
        Single.just(landingPage).map { it.toData() }
            .flatMapCompletable { videoFormRepository.setLandingData(it) }

    private fun updateVideoFormStatusLocal(status: VideoFormStatus): Completable =
        Single.just(status).map { it.toData() }
            .flatMapCompletable { videoFormRepository.setVideoFormStatus(it) }

    /**
     * Pairs each failure with an attempt number from 1 to RETRY_TIMES_COUNT. A timer emission
     * tells retryWhen to subscribe again, and an error ends the chain. For example, three failures
     * give attempts 1, 2 and 3: two 5-second waits, then the status write and the third error.
     */
    private fun createRetryObservable(
        errors: Observable<Throwable>,
        videoFormUuid: String
    ): Observable<Long> =
        errors
            .zipWith(Observable.range(1, RETRY_TIMES_COUNT),
                BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, attempt ->
                    error to attempt
                })
            .flatMap {
                val (_, attempt) = it

                // The status write finishes before the error is emitted. So the form is already
                // marked not uploaded when the subscriber sees the failure.
                if (attempt < RETRY_TIMES_COUNT) {
                    //return timer
                    Observable.timer(RETRY_INTERVAL_IN_SEC, TimeUnit.SECONDS)
                } else {
                    //mark video form as not uploaded and pass the error on
                    updateVideoFormStatusLocal(
                        VideoFormStatus(videoFormUuid, VideoStatus.VIDEO_FORM_NOT_UPLOADED)
                    ).andThen(Observable.error<Long>(it.first))
                }
            }
}
