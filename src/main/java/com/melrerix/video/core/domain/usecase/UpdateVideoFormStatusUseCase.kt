/*
 * Saves a new status for a video form. The domain status is mapped to its data model and handed to
 * the repository's status setter. The Completable that setter returns tells when the write is
 * done.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toData

import io.reactivex.Completable
import io.reactivex.Single

class UpdateVideoFormStatusUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoFormStatus?>(threadExecutor, postExecutionThread) {

    /**
     * params must not be null, since Single.just rejects null. The mapping and the write wait
     * until subscription.
     */
    override fun buildUseCaseObservable(params: VideoFormStatus?): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable { videoFormRepository.setVideoFormStatus(it) }

}
