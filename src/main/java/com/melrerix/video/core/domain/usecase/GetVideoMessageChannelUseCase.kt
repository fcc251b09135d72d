/*
 * Streams the message channel saved for one video form uuid. Each data-layer channel the
 * repository emits is mapped to the domain VideoMessageChannel.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoMessageChannel
import com.melrerix.video.core.mapper.toDomain

import io.reactivex.Observable
import io.reactivex.Single

class GetVideoMessageChannelUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<VideoMessageChannel, String?>(threadExecutor, postExecutionThread) {
    /**
     * A null params makes Single.just throw. The repository stream is only requested once the
     * chain is subscribed.
     */
    override fun buildUseCaseObservable(params: String?): Observable<VideoMessageChannel> =
        Single.just(params)
            .flatMapObservable { formUuid ->
                videoFormRepository.getMessageChannel(formUuid)
            }
            .map {
                // Runs once for each channel the repository emits, not just once.
                it.toDomain()
            }
}
