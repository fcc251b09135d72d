/*
 * Writes the video-type tooltip flag through the repository, handing both thread arguments to the
 * CompletableUseCase base.
 */
package com.melrerix.videotype.list.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.videotype.list.data.repository.VideoTypeListRepository

import io.reactivex.Completable
import io.reactivex.Single

class SetTooltipsRequiredUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val repository: VideoTypeListRepository
) : CompletableUseCase<Boolean?>(threadExecutor, postExecutionThread) {

    /**
     * Wrapping the value in a Single means the repository's Completable is created only when that
     * Single emits on subscription, not when this use case is built.
     */
    override fun buildUseCaseObservable(params: Boolean?): Completable = Single
            .just(params)
            .flatMapCompletable(repository::setTooltipsRequired)
}
