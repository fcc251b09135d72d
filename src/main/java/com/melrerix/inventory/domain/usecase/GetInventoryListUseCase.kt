/*
 * Loads inventory vehicles for a filter by mapping the domain filter to its data form, querying
 * the repository, and mapping the result back to domain vehicles.
 */
package com.melrerix.inventory.domain.usecase

import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.inventory.data.mapper.toData
import com.melrerix.inventory.data.mapper.toDomain
import com.melrerix.inventory.data.repository.InventoryRepository
import com.melrerix.inventory.domain.model.InventoryFilter
import com.melrerix.inventory.domain.model.InventoryVehicle
import io.reactivex.Single

class GetInventoryListUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val inventoryRepository: InventoryRepository
) :
    SingleUseCase<List<InventoryVehicle>, InventoryFilter?>(threadExecutor, postExecutionThread) {

    /**
     * A null filter throws as soon as this method runs, because params!! is evaluated before
     * Single.just is called, so the error never reaches the stream.
     */
    override fun buildUseCaseObservable(params: InventoryFilter?): Single<List<InventoryVehicle>> =
        Single.just(params!!)
            .map(InventoryFilter::toData)
            .flatMap { inventoryRepository.getInventoryList(it) }
            .map { it.toDomain() as List<InventoryVehicle> }
}
