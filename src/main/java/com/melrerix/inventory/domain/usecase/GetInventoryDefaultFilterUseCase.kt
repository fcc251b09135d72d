/*
 * Builds the starting inventory filter for the logged-in user. The user id becomes the filter's
 * userId, then the locally stored dealers are read and the first checked one supplies dealerId.
 * The user id is fetched twice: once for the filter and once inside the dealer lookup.
 */
package com.melrerix.inventory.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.toDomain
import com.melrerix.interactor.model.Dealer
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.inventory.domain.model.InventoryFilter
import io.reactivex.Single

class GetInventoryDefaultFilterUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository
) :
    SingleUseCase<InventoryFilter, None?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: None?): Single<InventoryFilter> {
        return userInfoRepository.getLoggedInUserId()
            .map { InventoryFilter(userId = it) }
            .flatMap { inventoryFilter ->
                getDealerListLocal().map {
                    // With an empty list or no checked dealer, dealerId falls back to 0.
                    inventoryFilter.dealerId =
                        it.firstOrNull { dealer -> dealer.isChecked }?.id ?: 0
                    inventoryFilter
                }
            }
    }

    private fun getDealerListLocal(): Single<List<Dealer>> {
        // Only the first emission of the local dealer stream is used; if that stream completes
        // without emitting, firstOrError fails the Single.
        return userInfoRepository.getLoggedInUserId()
            .flatMapObservable { id ->
                userInfoRepository.getDealersListLocal(id)
            }
            .firstOrError()
            .map { it.toDomain() }
    }
}
