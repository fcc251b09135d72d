/*
 * Adapts the three YouTube login use cases to the view layer, passing each result through
 * toViewResult so callers get RxResult-wrapped streams. Reading and saving delegate directly.
 * getYoutubeChannel wraps the token in Single.just, so the channel use case is only called on
 * subscription. logout chains both login use cases: read the stored login, clear it, write it
 * back.
 */
package com.melrerix.login.social.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.login.social.domain.model.YoutubeChannel
import com.melrerix.login.social.domain.model.YoutubeLogin
import com.melrerix.login.social.domain.model.YoutubeToken
import com.melrerix.login.social.domain.usecase.GetYoutubeChannelUseCase
import com.melrerix.login.social.domain.usecase.GetYoutubeLoginUseCase
import com.melrerix.login.social.domain.usecase.UpdateYoutubeLoginUseCase

import io.reactivex.Observable
import io.reactivex.Single

class ImplYoutubeLoginInteractor(
    private val getYoutubeLoginUseCase: GetYoutubeLoginUseCase,
    private val updateYoutubeLoginUseCase: UpdateYoutubeLoginUseCase,
    private val getYoutubeChannelUseCase: GetYoutubeChannelUseCase
) : YoutubeLoginInteractor {

    override fun getLogin(): Observable<RxResult<YoutubeLogin>> =
        getYoutubeLoginUseCase.execute()
            .toViewResult()

    override fun getYoutubeChannel(token: YoutubeToken): Single<RxResult<YoutubeChannel>> =
        Single.just(token)
            .flatMap { getYoutubeChannelUseCase.execute(it) }
            .toViewResult()

    override fun updateLogin(login: YoutubeLogin): Single<RxResult<None>> =
        updateYoutubeLoginUseCase.execute(login)
            .toViewResult()

    /**
     * Only the first cached login is used, and firstOrError fails if the stream completes without
     * one. The emitted instance is changed in place rather than copied before it is saved.
     */
    override fun logout(): Single<RxResult<None>> =
        getYoutubeLoginUseCase.execute()
            .firstOrError()
            .map { youtubeLogin ->
                youtubeLogin.isEnabled = false
                youtubeLogin.channelName = null
                youtubeLogin.token = null

                youtubeLogin
            }
            .flatMapCompletable { youtubeLogin -> updateYoutubeLoginUseCase.execute(youtubeLogin) }
            .toViewResult()

}
