/*
 * Streams the saved recipient of one video form. The uuid goes to the repository, and each result
 * is mapped to the domain recipient. Any failure along the chain is logged to Crashlytics before
 * it reaches the subscriber.
 */
package com.melrerix.video.core.domain.usecase

import android.util.Log

import com.melrerix.data.helper.Crashlytics
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.core.mapper.toDomain

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Get saved video form's recipient
 */
class GetVideoRecipientUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<VideoFormRecipient, String?>(threadExecutor, postExecutionThread) {
    /**
     * Builds an [Observable] which will be used when executing the current [ObservableUseCase].
     *
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    override fun buildUseCaseObservable(params: String?): Observable<VideoFormRecipient> =
        Single.just(params)
            .flatMapObservable { videoFormUuid ->
                videoFormRepository.getRecipient(videoFormUuid)
            }
            .map {
                // doOnError sits after this map, so it sees errors from the mapping as well as
                // from the repository stream.
                it.toDomain()
            }
            .doOnError {
                "Failed to get saved Recipient for video : ${it.localizedMessage}".let { errorMessage ->
                    Crashlytics.log(
                        Log.ERROR,
                        "GetVideoRecipientUseCase",
                        errorMessage
                    )

                    // The reported Throwable is built from the message text only, so it carries
                    // this call site's stack trace rather than the original error's. doOnError
                    // just observes, and the error still ends the stream. A null localizedMessage
                    // shows up as "null" in the text.
                    Crashlytics.logException(Throwable(errorMessage))

                }
            }

}
