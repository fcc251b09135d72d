/*
 * Reads the stored push token locally and sends a token update remotely by chaining the remote
 * source's two steps.
 */
package com.melrerix.notification.data.repository

import com.melrerix.notification.data.local.NotificationTokenLocalSource
import com.melrerix.notification.data.remote.NotificationTokenRemoteSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ImplNotificationTokenRepository(
        private val localSource: NotificationTokenLocalSource,
        private val remoteSource: NotificationTokenRemoteSource
) : NotificationTokenRepository {

    /**
     * observeOn moves only the downstream steps onto the IO scheduler.
     */
    override fun getLocal(): Single<String> =
            localSource.getToken().observeOn(Schedulers.io())


    /**
     * The response is discarded, so completion means the call succeeded, and an error from any
     * step passes through.
     */
    override fun updateRemote(userId: Int, token: String): Completable =
            remoteSource.createRequest(userId, token)
                    .flatMap { remoteSource.callRequest(it) }
                    .flatMapCompletable { Completable.complete() }
}
