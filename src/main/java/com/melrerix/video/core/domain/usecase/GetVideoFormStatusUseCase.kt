/*
 * Streams the status of one video form. The form uuid given as the parameter is wrapped in a
 * Single and passed on to the repository's status stream, and each status the repository emits is
 * converted from its data model to the domain model.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.mapper.toDomain

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Get video form status
 */
class GetVideoFormStatusUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<VideoFormStatus, String?>(threadExecutor, postExecutionThread) {

    /**
     * params must not be null, because RxJava 2's Single.just throws a NullPointerException for
     * null even though the type is String?. The repository is called only once the chain is
     * subscribed, when flatMapObservable runs.
     */
    override fun buildUseCaseObservable(
        params: String?
    ): Observable<VideoFormStatus> =
        Single.just(params)
            .flatMapObservable { formUuid -> videoFormRepository.getVideoFormStatus(formUuid) }
            .map { it.toDomain() }

}
