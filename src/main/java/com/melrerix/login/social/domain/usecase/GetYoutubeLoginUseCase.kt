/*
 * Streams the stored YouTube login of the currently signed-in dealer group. The group id is read
 * first, then the cached login for that group is observed, with each emitted data record mapped to
 * the domain model. The None? parameter is never read.
 */
package com.melrerix.login.social.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.social.data.repository.YoutubeLoginRepository
import com.melrerix.login.social.domain.model.YoutubeLogin
import com.melrerix.login.social.mapper.toDomain

import io.reactivex.Observable

class GetYoutubeLoginUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val youtubeLoginRepository: YoutubeLoginRepository
) : ObservableUseCase<YoutubeLogin, None?>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: None?): Observable<YoutubeLogin> =
        userInfoRepository.getLoggedInDealerGroupId()
            .flatMapObservable { youtubeLoginRepository.getCachedData(it) }
            .map { it.toDomain() }
}
