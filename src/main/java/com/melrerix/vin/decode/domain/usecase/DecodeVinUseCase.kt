package com.melrerix.vin.decode.domain.usecase

import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.vin.decode.data.repository.VinDecodeRepository
import com.melrerix.vin.decode.domain.model.VinDecode
import com.melrerix.vin.decode.mapper.toDomain
import io.reactivex.Single

/**
 * Decode VIN-code.
 */
class DecodeVinUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val repository: VinDecodeRepository
) : SingleUseCase<VinDecode, String>(threadExecutor, postExecutionThread) {

    /**
     * Starting from Single.just defers repository.getInfo until subscription, so an exception
     * thrown inside it becomes an error signal instead of escaping this builder.
     */
    override fun buildUseCaseObservable(params: String): Single<VinDecode> =
        Single
            .just(params)
            .flatMap { repository.getInfo(it) }
            .map { it.toDomain() }
}
