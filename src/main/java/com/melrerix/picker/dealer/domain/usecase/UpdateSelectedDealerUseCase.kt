/*
 * Makes one dealer the checked one in the logged-in user's locally stored list. It reads the
 * current list once, sets isChecked on every entry by comparing ids, converts the list back with
 * toData and writes it for the user. The user id is looked up separately for the read and for the
 * write.
 */
package com.melrerix.picker.dealer.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.toData
import com.melrerix.interactor.mapper.toDomain
import com.melrerix.interactor.model.Dealer
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Completable
import io.reactivex.Single

class UpdateSelectedDealerUseCase constructor(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository
) : CompletableUseCase<Dealer?>(threadExecutor, postExecutionThread) {
    public override fun buildUseCaseObservable(params: Dealer?): Completable =
        Single.just(params)
            .flatMapCompletable { newSelectedDealer ->

                getDealerListLocal()
                    .map { dealerList ->

                        dealerList.forEach {
                            // Only entries whose id equals the chosen dealer's id end up checked.
                            // For example, ids [1, 2, 3] with dealer 2 give false, true, false,
                            // and an id not in the list leaves every entry unchecked.
                            it.isChecked = it.id == newSelectedDealer.id
                        }

                        return@map dealerList
                    }
                    .flatMapCompletable { dealerList -> updateDealerListLocal(dealerList) }

            }

    private fun getDealerListLocal(): Single<List<Dealer>> {

        val userID = userInfoRepository.getLoggedInUserId()

        // firstOrError takes only the first emitted list, so the read finishes and the write can
        // follow; a source that completes without emitting ends in an error instead.
        return userID
            .flatMapObservable {
                userInfoRepository.getDealersListLocal(it)
            }
            .firstOrError()
            .map { it.toDomain() }
    }

    private fun updateDealerListLocal(dealerList: List<Dealer>): Completable =
        Single.just(dealerList)
            .map { it.toData() }
            .flatMapCompletable { data ->
                userInfoRepository.getLoggedInUserId()
                    .flatMapCompletable { userId ->
                        userInfoRepository.updateDealersListLocal(userId, data)
                    }
            }
}
