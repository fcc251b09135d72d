package com.melrerix.salesrep.get.domain.usecase

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBSellerContact
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Observable

/**
 * Emits the default sales rep of the logged-in dealer group from the legacy database, again on
 * every change of the sellers' table.
 */
class GetDefaultSalesRepUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val oldDatabase: DBHelper
) : ObservableUseCase<DBSellerContact, None?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: None?): Observable<DBSellerContact> =
        userInfoRepository.getLoggedInDealerGroupId()
            .flatMapObservable { dealerGroupId -> oldDatabase.getDefaultSalesRepObservable(dealerGroupId) }
}
