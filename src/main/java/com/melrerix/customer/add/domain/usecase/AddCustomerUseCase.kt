package com.melrerix.customer.add.domain.usecase

import com.melrerix.customer.add.data.repository.CustomerAddRepository
import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.get.data.repository.CustomerGetRepository
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.customer.get.mapper.toData
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Use case to add data about customer.
 *
 * If the repository contains a contact with the same first and last name, that contact is reused
 * with the new email and/or phone (when they are not empty); otherwise the given customer is used.
 * Nothing is added if the first or last name is empty.
 *
 * @param threadExecutor executor
 * @param postExecutionThread executor
 * @param userInfoRepository [UserInfoRepository]
 * @param customerGetRepository [CustomerGetRepository]
 * @param customerAddRepository [CustomerAddRepository]
 */
class AddCustomerUseCase(
    threadExecutor: ExecutionThread, postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val customerAddRepository: CustomerAddRepository,
    private val customerGetRepository: CustomerGetRepository
) : CompletableUseCase<Customer>(threadExecutor, postExecutionThread) {

    /**
     * Looks up a contact with the same first and last name for the logged-in dealer group. If one
     * exists, it is saved with the new email and phone; otherwise the given customer is saved.
     * Only one of the two is ever passed to add().
     */
    override fun buildUseCaseObservable(params: Customer): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable { customer ->
                userInfoRepository.getLoggedInDealerGroupId()
                    .flatMapCompletable { dealerId ->
                        findCustomerLocal(dealerId, customer)
                            .defaultIfEmpty(customer)
                            .flatMapCompletable { customerData ->
                                when {
                                    // A matched contact has the same names as the input, so this
                                    // check is in effect on the input names. If either is empty,
                                    // the stream completes without writing anything.
                                    customerData.isEmpty() -> Completable.complete()
                                    else -> customerAddRepository
                                        .add(dealerId, customerData)
                                }
                            }
                    }
            }

    /**
     * If nothing matches, the Maybe completes empty and map is skipped, so defaultIfEmpty supplies
     * the input instead.
     */
    private fun findCustomerLocal(dealerId: Int, customer: CustomerData): Maybe<CustomerData> =
        customerGetRepository.getByName(
            dealerId,
            customer.firstName,
            customer.lastName
        )
            .map { updateTo(it, customer) }

    /**
     * Overrides email and phone of [target] with the ones of [customer] when they are not empty.
     */
    private fun updateTo(
        target: CustomerData,
        customer: CustomerData
    ): CustomerData {

        // Mutates target in place, because email and phone are var. A null or empty value keeps
        // the stored one: stored "a@x" with input "" stays "a@x".
        if (!customer.email.isNullOrEmpty()) {
            target.email = customer.email
        }

        if (!customer.phone.isNullOrEmpty()) {
            target.phone = customer.phone
        }

        return target
    }

}
