/*
 * Pushes a video form's landing page to the server and records the outcome as the form's local
 * status. The use case takes a form UUID, fetches the logged-in user ID, then builds a VideoForm
 * step by step from several repositories: form type, uploaded video URLs, picture-in-picture or
 * voice URL, dealer ID, and finally vehicle and recipient. The server's Boolean answer becomes an
 * uploaded or not-uploaded status. A failing build or request is retried from the start after a
 * fixed delay; once retries run out, the form is marked not uploaded and the error is logged to
 * Crashlytics and passed to the subscriber.
 */
package com.melrerix.video.upload.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.data.model.VideoFormStatusData
import com.melrerix.video.core.data.model.VideoFormVehicleData
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.model.VideoForm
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
 * The String parameter is the video form UUID, and the two thread arguments are only handed on to
 * the base class.
 */
class UpdateLandingPageUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val videoFormRepository: VideoFormRepository,
    private val landingPageRepository: CreateLandingPageRepository,
    private val pipVideoRepository: PipVideoRepository,
    private val voiceAudioRepository: VoiceAudioRepository
) : CompletableUseCase<String>(
    executionThread = threadExecutor,
    postExecutionThread = postExecutionThread
) {


    companion object {

        /**
         * The error count at which retrying stops: with 3, the first and second errors each cause
         * a retry and the third ends the chain, so the request is attempted three times in all.
         */
        const val RETRY_TIMES_COUNT = 3
        /**
         * Delay before each retry; with two retries the chain waits about 10 seconds in total
         * before giving up.
         */
        const val RETRY_INTERVAL_IN_SEC = 5L
    }

    override fun buildUseCaseObservable(params: String): Completable {

        val videoFormUuid = params

        // The steps are nested so that the user ID and the form UUID are both in scope for the
        // remote call, and the local status is written only after the remote call has produced a
        // result.
        return Single.just(videoFormUuid)
            .flatMapCompletable { formUuid ->
                userInfoRepository.getLoggedInUserId()
                    .flatMapCompletable { loggedInUserId ->
                        updateLandingPageRemote(loggedInUserId, formUuid)
                            .flatMapCompletable { isSuccess ->
                                updateVideoFormStatusLocal(formUuid, isSuccess)
                            }
                    }
            }
            .doOnError { e ->
                val message = "Failed to update Landing page: ${e.localizedMessage}"
                // Logging happens as the error passes through; the error is not swallowed and
                // still reaches the subscriber.
                Crashlytics.log(Log.ERROR, "UpdateLandingPageUseCase", message)
                Crashlytics.logException(Throwable(message))
            }
    }

    /**
     * Every repository read sits inside this one chain, so a retry reads all of them again and
     * rebuilds the form from scratch. The Single is turned into an Observable so retryWhen can
     * resubscribe it, and lastOrError turns the single result back into a Single.
     */
    private fun updateLandingPageRemote(userId: Int, videoFormUuid: String): Single<Boolean> {
        return videoFormRepository.getVideoFormType(videoFormUuid)
            .map { it.toDomain() }
            .map { formType ->
                VideoForm(
                    uuid = videoFormUuid,
                    type = formType
                )
            }
            .flatMap { videoForm ->
                videoFormRepository.getTempVideoList(videoForm.uuid)
                    .map { list ->
                        videoForm.videoRemoteUrlList = list.mapNotNull(TempVideoData::remoteFileUri)
                        // Videos whose remoteFileUri is null are left out of the URL list.
                        videoForm
                    }
            }
            .flatMap { videoForm ->
                pipVideoRepository.getTempPipVideo(videoForm.uuid)
                    .firstOrError()
                    .map { list ->
                        if (list.isEmpty()) {
                            // An empty PiP list falls back to an entry built from the UUID alone,
                            // so the chain goes on and the form gets whatever URL that entry
                            // carries.
                            TempPipVideoData(videoForm.uuid)
                        } else {
                            // Only the first PiP entry is used, even when more are stored.
                            list[0]
                        }
                    }
                    .map { tempPipVideoData ->
                        videoForm.pipOrVoiceRemoteUrl = tempPipVideoData.remoteFileUri
                        videoForm
                    }
            }
            .flatMap { videoForm ->
                voiceAudioRepository.getTempVoiceAudio(videoForm.uuid)
                    .firstOrError()
                    .map { list ->
                        if (list.isEmpty()) {
                            TempVoiceAudioData(videoForm.uuid)
                        } else {
                            list[0]
                        }
                    }
                    .map { tempVoiceAudioData ->
                        if (tempVoiceAudioData.remoteFileUri != null) {
                            // A voice URL replaces the PiP URL only when it is non-null, so voice
                            // wins when both exist and a missing voice URL keeps the PiP value.
                            videoForm.pipOrVoiceRemoteUrl = tempVoiceAudioData.remoteFileUri
                        }
                        videoForm
                    }
            }
            .flatMap { videoForm ->
                userInfoRepository.getSelectedDealerId()
                    .map { dealerId ->
                        videoForm.dealerId = dealerId
                        videoForm
                    }
            }
            .flatMap { videoForm ->
                Single.zip(
                    videoFormRepository.getVehicle(videoForm.uuid).firstOrError(),
                    videoFormRepository.getRecipient(videoForm.uuid).firstOrError(),
                    BiFunction { videoFormVehicleData: VideoFormVehicleData, videoFormRecipientData: VideoFormRecipientData ->
                        Pair(
                            videoFormVehicleData,
                            videoFormRecipientData
                        )
                    }
                ).flatMap { pair ->
                    landingPageRepository.updateLanding(
                        userId = userId,
                        videoForm = videoForm.toData(),
                        vehicle = pair.first,
                        recipient = pair.second
                    )
                }
            }
            .toObservable()
            .retryWhen { errors -> createRetryObservable(errors, videoFormUuid) }
            .lastOrError()
    }

    /**
     * Maps the remote result to a status: true gives VIDEO_FORM_UPLOADED and false gives
     * VIDEO_FORM_NOT_UPLOADED. It is called after a server answer and also when retries run out.
     */
    private fun updateVideoFormStatusLocal(videoFormUuid: String, isSuccess: Boolean): Completable =
        Single.just(videoFormUuid)
            .map { formUuid ->
                VideoFormStatus(
                    videoFormUuid = formUuid,
                    status = if (isSuccess) VideoStatus.VIDEO_FORM_UPLOADED else VideoStatus.VIDEO_FORM_NOT_UPLOADED
                )
            }
            .map { it.toData() }
            .flatMapCompletable { data: VideoFormStatusData ->
                videoFormRepository.setVideoFormStatus(data)
            }

    /**
     * Each upstream error is paired with a count starting at 1. The third pair returns an error,
     * so the chain ends there and later counts in the range are never reached.
     */
    private fun createRetryObservable(
        observable: Observable<Throwable>,
        videoFormUuid: String
    ): Observable<Long> =
        observable
            .zipWith(
                Observable.range(1, RETRY_TIMES_COUNT + 2),
                BiFunction { error: Throwable, retryCount: Int ->
                    Pair(
                        error,
                        retryCount
                    )
                }
            )
            .flatMap { errorPair ->
                // retry after a delay; once the limit is reached, mark the form as not uploaded and fail
                if (errorPair.second < RETRY_TIMES_COUNT) {
                    // Emitting the timer value makes retryWhen resubscribe the whole upstream
                    // chain after the delay.
                    Observable.timer(RETRY_INTERVAL_IN_SEC, TimeUnit.SECONDS)
                } else {
                    // The status write completes before the original error is re-emitted, so the
                    // form is already marked not uploaded when the use case fails. If the write
                    // itself fails, its error is propagated instead.
                    updateVideoFormStatusLocal(videoFormUuid, false)
                        .andThen(Observable.error<Long>(errorPair.first))
                }
            }
}
