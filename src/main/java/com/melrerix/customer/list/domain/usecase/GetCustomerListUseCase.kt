package com.melrerix.customer.list.domain.usecase

import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.customer.list.data.repository.CustomerListRepository
import com.melrerix.customer.list.mapper.toDomain
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Observable

class GetCustomerListUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val customerRepository: CustomerListRepository
) : ObservableUseCase<List<Customer>, None>(threadExecutor, postExecutionThread) {

    /**
     * Resolves the logged-in dealer group id, then follows that group's customer stream, so every
     * repository emission becomes a newly mapped list.
     */
    override fun buildUseCaseObservable(params: None?): Observable<List<Customer>> =
        userInfoRepository
            .getLoggedInDealerGroupId()
            .flatMapObservable { dealerGroupId ->
                customerRepository.getAll(dealerGroupId)
            }
            .map {
                it.toDomain()
            }

}
