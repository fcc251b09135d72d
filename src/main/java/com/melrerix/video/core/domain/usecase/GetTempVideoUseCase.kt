package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.mapper.toDomain
import io.reactivex.Single

class GetTempVideoUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : SingleUseCase<List<TempVideo>, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String): Single<List<TempVideo>> {
        // The result is a single list snapshot, not a stream, so changes made after it is emitted
        // are not delivered to the subscriber.
        return Single.just(params)
                .flatMap { videoFormRepository.getTempVideoList(it) }
                .map { it.toDomain() as List<TempVideo> }
    }
}
