package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.mapper.toData

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Update video form with selected video
 *
 * @param threadExecutor    - Thread to execute the use case in
 * @param postExecutionThread - Thread the use case will be executed on
 * @param videoFormRepository - Video form repository
 */
class UpdateTempVideoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<TempVideo?>(threadExecutor, postExecutionThread) {

    /**
     * The TempVideo must be non-null, because Single.just does not accept null. The use case
     * completes or fails exactly as the repository update does.
     */
    override fun buildUseCaseObservable(params: TempVideo?): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable { videoFormRepository.updateTempVideo(it) }
}
