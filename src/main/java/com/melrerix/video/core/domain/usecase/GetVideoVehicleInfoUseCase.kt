package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.core.mapper.toDomain

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Get video vehicle info
 */
class GetVideoVehicleInfoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<VideoFormVehicle, String?>(threadExecutor, postExecutionThread) {
    /**
     * Builds an [Observable] which will be used when executing the current [ObservableUseCase].
     *
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    override fun buildUseCaseObservable(params: String?): Observable<VideoFormVehicle> =
        Single.just(params)
            .flatMapObservable { formUuid ->
                videoFormRepository.getVehicle(formUuid)
            }
            .map { it.toDomain() }
}
