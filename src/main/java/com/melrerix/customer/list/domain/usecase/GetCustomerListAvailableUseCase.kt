package com.melrerix.customer.list.domain.usecase

import com.melrerix.customer.list.data.repository.CustomerListRepository
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Single

class GetCustomerListAvailableUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val customerRepository: CustomerListRepository
) : SingleUseCase<Boolean, None>(threadExecutor, postExecutionThread) {

    /**
     * Only the first customer-list emission counts. firstOrError turns the stream into a Single,
     * and an empty stream fails with NoSuchElementException instead of completing.
     */
    override fun buildUseCaseObservable(params: None?): Single<Boolean> =
        userInfoRepository.getLoggedInDealerGroupId().flatMapObservable { dealerGroupId ->
            customerRepository.getAll(dealerGroupId)
        }.firstOrError()
            .map {
                // True when the dealer group has at least one customer. An empty list gives false,
                // not an error.
                it.isNotEmpty()
            }

}
