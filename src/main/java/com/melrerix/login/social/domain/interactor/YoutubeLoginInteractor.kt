/*
 * Contract the view layer uses for YouTube login: the stored login as an ongoing stream, the
 * channel lookup for a token, saving a login, and logout, each wrapped in RxResult.
 */
package com.melrerix.login.social.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.login.social.domain.model.YoutubeChannel
import com.melrerix.login.social.domain.model.YoutubeLogin
import com.melrerix.login.social.domain.model.YoutubeToken

import io.reactivex.Observable
import io.reactivex.Single

interface YoutubeLoginInteractor {
    fun getLogin(): Observable<RxResult<YoutubeLogin>>
    fun getYoutubeChannel(token: YoutubeToken): Single<RxResult<YoutubeChannel>>
    fun updateLogin(login: YoutubeLogin): Single<RxResult<None>>
    fun logout(): Single<RxResult<None>>

}
