/*
 * Saves a YouTube login under the currently signed-in dealer group. The domain model is converted
 * to its data form, then the group id is fetched and the data written under it; the Completable
 * fails if either the lookup or the write fails.
 */
package com.melrerix.login.social.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.social.data.repository.YoutubeLoginRepository
import com.melrerix.login.social.domain.model.YoutubeLogin
import com.melrerix.login.social.mapper.toData

import io.reactivex.Completable
import io.reactivex.Single

class UpdateYoutubeLoginUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val youtubeLoginRepository: YoutubeLoginRepository
) : CompletableUseCase<YoutubeLogin>(threadExecutor, postExecutionThread) {

    /**
     * Because conversion runs inside map at subscription, a failing toData surfaces as an error of
     * the Completable rather than being thrown from this call.
     */
    override fun buildUseCaseObservable(params: YoutubeLogin): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable{ loginData ->
                userInfoRepository.getLoggedInDealerGroupId()
                    .flatMapCompletable { youtubeLoginRepository.updateCachedData(it, loginData) }
            }
}
