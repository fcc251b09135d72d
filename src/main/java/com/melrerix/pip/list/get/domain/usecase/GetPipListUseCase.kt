/*
 * Loads the stored PiP videos of the logged-in user and converts them to domain models.
 */
package com.melrerix.pip.list.get.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.pip.list.core.domain.model.PipVideo
import com.melrerix.pip.list.core.mapper.toDomain
import com.melrerix.pip.list.get.data.repository.PipListGetRepository

import io.reactivex.Observable

class GetPipListUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val pipListGetRepository: PipListGetRepository
) : ObservableUseCase<List<PipVideo>, String?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String?): Observable<List<PipVideo>> =
        userInfoRepository.getLoggedInUserId().flatMapObservable { userId ->
            pipListGetRepository.getLocal(userId)
        }.map { list ->
            list.toDomain()
        }
}
