package com.melrerix.picker.dealer.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.toDomain
import com.melrerix.interactor.model.Dealer
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Observable

class GetDealerListUseCase constructor(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository
) : ObservableUseCase<List<Dealer>, None?>(threadExecutor, postExecutionThread) {

    /**
     * params is ignored. Each emission from the local source yields a newly mapped list, so
     * subscribers see later changes whenever the repository emits them.
     */
    public override fun buildUseCaseObservable(params: None?): Observable<List<Dealer>> {
        return userInfoRepository
            .getLoggedInUserId()
            .flatMapObservable { userID ->
                userInfoRepository
                    .getDealersListLocal(userID)
            }
            .map { it.toDomain() }
    }
}
