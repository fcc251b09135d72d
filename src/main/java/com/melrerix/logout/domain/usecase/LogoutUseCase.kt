/*
 * Exposes the user-info repository's logout as a Completable use case. The base class gets the
 * execution and post-execution threads. The params value is ignored, so None or null both work.
 */
package com.melrerix.logout.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Completable

class LogoutUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val userInfoRepository: UserInfoRepository
) : CompletableUseCase<None?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(params: None?): Completable =
            userInfoRepository.logout()
}
