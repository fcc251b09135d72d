/*
 * Backs the login check with the remote source: a request is built, sent, and the outcome is
 * reduced to a Completable.
 */
package com.melrerix.login.check.data.repository

import com.melrerix.login.check.data.remote.LoginCheckRemoteSource
import io.reactivex.Completable

class ImplLoginCheckRepository(private val remoteSource: LoginCheckRemoteSource) : LoginCheckRepository {

    /**
     * Errors from creating or calling the request propagate to the subscriber as onError.
     */
    override fun checkIsLoginValid(userId: Int): Completable =
        remoteSource.createRequest(userId = userId)
            .flatMap { request -> remoteSource.callRequest(request) }
            // Any response is treated as a valid login
            .flatMapCompletable { Completable.complete() }
}
