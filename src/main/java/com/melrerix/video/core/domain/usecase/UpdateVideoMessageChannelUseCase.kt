/*
 * Converts a selected message channel to its data-layer form and stores it through the video form
 * repository. The result is a Completable, and its scheduling comes from the two executors passed
 * to the base use case.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoMessageChannel
import com.melrerix.video.core.mapper.toData

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Sets selected message channel in current VideoForm
 */
class UpdateVideoMessageChannelUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoMessageChannel>(threadExecutor, postExecutionThread) {
    /**
     * Starting from Single.just delays toData until subscription, so an exception thrown during
     * mapping reaches the subscriber as onError instead of being thrown to the caller.
     */
    override fun buildUseCaseObservable(params: VideoMessageChannel): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable { videoFormRepository.setMessageChannel(it) }
}
