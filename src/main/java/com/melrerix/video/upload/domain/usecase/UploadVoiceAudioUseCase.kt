package com.melrerix.video.upload.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempVoiceAudio
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toDomain
import com.melrerix.video.upload.data.reository.UploadVideoRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * This use case makes an upload voice audio file request to remote server.
 * If a file wasn't uploaded due to an error, make 5 attempts with 5 seconds interval.
 * After that do [VideoFormRepository.setVideoFormStatus]
 */
class UploadVoiceAudioUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val voiceAudioRepository: VoiceAudioRepository,
    private val uploadVideoRepository: UploadVideoRepository,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<Progress, TempVoiceAudio>(threadExecutor, postExecutionThread) {

    /**
     * Shared by createRetryObservable for both the wait and the attempt limit.
     */
    companion object {
        const val RETRY_INTERVAL_IN_SEC = 5L
        const val RETRY_TIMES_COUNT = 5
    }

    /**
     * Emits a single Progress(100) with no intermediate values. A null params, a missing local
     * file or an existing remote file all finish at once without any upload.
     */
    override fun buildUseCaseObservable(params: TempVoiceAudio?): Observable<Progress> =
        userInfoRepository
            .getLoggedInUserId()
            .flatMapObservable { userId ->
                params
                    ?.let {
                        Observable.just(params)
                            .flatMap { tempVoice ->
                                when {
                                    //No local file available
                                    tempVoice.localFileUri == null
                                    -> Observable.just(Progress(100))

                                    //Remote file already exists
                                    tempVoice.remoteFileUri != null
                                            && tempVoice.remoteFileUri.toString() != "null" ->
                                        Observable.just(Progress(100))

                                    //No remote file yet and local file available
                                    else -> uploadTempVoice(
                                        userId,
                                        tempVoice
                                    )
                                }
                            }
                    }
                    ?: Observable.just(Progress(100))
            }
            .doOnError {
                // Logging does not stop the error reaching the subscriber. The new Throwable
                // carries only the message, not the original stack trace.
                val errorMessage = "Failed to upload Voice Over: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, "UploadVoiceAudioUseCase", errorMessage)
                Crashlytics.logException(Throwable(errorMessage))
            }


    /**
     * execute upload request for only temp voice
     */
    private fun uploadTempVoice(userId: Int, voice: TempVoiceAudio): Observable<Progress> =
        Single.just(voice)
            .map { voice.toData() }
            .flatMap { tempVoiceData: TempVoiceAudioData ->
                uploadVideoRepository
                    .uploadVideo(userId, tempVoiceData)
            }
            //only temp voice
            .map { it as TempVoiceAudioData }
            .map { it.toDomain() }
            //update local (db) temp voice's file to remote file
            .flatMapCompletable { updatedTempVoiceAudio ->
                updateTempAudioLocal(updatedTempVoiceAudio)
            }
            .andThen(Observable.just(Progress(100)))
            .retryWhen { observable ->
                createRetryObservable(observable = observable, videoFormUuid = voice.videoFormUuid)
            }


    /**
     * Stores the URIs returned by the upload, so a later run finds the remote file and skips the
     * upload.
     */
    private fun updateTempAudioLocal(audio: TempVoiceAudio): Completable =
        Single.just(audio)
            .map { it.toData() }
            .flatMapCompletable { voiceAudioRepository.updateTempVoiceAudio(it) }


    private fun updateVideoFormStatusLocal(status: VideoFormStatus): Completable =
        Single.just(status)
            .map { it.toData() }
            .flatMapCompletable { videoFormRepository.setVideoFormStatus(it) }


    private fun createRetryObservable(
        observable: Observable<Throwable>,
        videoFormUuid: String
    ): Observable<Long> {
        // Each upload error is paired with an index from 1 to RETRY_TIMES_COUNT. Indexes 1 to 4
        // wait and resubscribe, so the upload runs five times in all, with 5-second gaps: 4 × 5 =
        // 20 seconds of waiting before the final error.
        return observable.zipWith(
            Observable.range(1, RETRY_TIMES_COUNT),
            BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, index -> Pair(error, index) })
            .flatMap { errorPair ->
                if (errorPair.second < RETRY_TIMES_COUNT) {

                    // The emitted timer value only triggers the resubscribe; retryWhen ignores the
                    // number itself.
                    Observable.timer(
                        RETRY_INTERVAL_IN_SEC,
                        TimeUnit.SECONDS
                    )
                } else {
                    // On the fifth failure the form is marked VIDEO_FORM_NOT_UPLOADED before the
                    // upload error is rethrown. If that status write fails, its error reaches the
                    // subscriber instead of the upload error.
                    updateVideoFormStatusLocal(
                        VideoFormStatus(
                            videoFormUuid,
                            VideoStatus.VIDEO_FORM_NOT_UPLOADED
                        )
                    )
                        .andThen(Observable.error<Long>(errorPair.first))
                }
            }
    }
}
