/*
 * Checks that the current login is still valid. The logged-in user id is read from the user info
 * repository and passed to the login check repository. The returned Completable completes when
 * that check completes and fails when either step fails.
 */
package com.melrerix.login.check.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.check.data.repository.LoginCheckRepository

import io.reactivex.Completable

class CheckLoginUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val userInfoRepository: UserInfoRepository,
        private val loginCheckRepository: LoginCheckRepository
) : CompletableUseCase<None?>(threadExecutor, postExecutionThread) {

    /**
     * The params value is never read, so callers can pass null.
     */
    override fun buildUseCaseObservable(params: None?): Completable {
        return userInfoRepository
                .getLoggedInUserId()
                .flatMapCompletable {
                    // Each id that getLoggedInUserId emits is checked here, and any check error
                    // ends the whole chain.
                    loginCheckRepository.checkIsLoginValid(it)
                }
    }
}
