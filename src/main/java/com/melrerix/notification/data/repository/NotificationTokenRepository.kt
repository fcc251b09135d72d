/*
 * Repository contract: read the locally held token, and push a user's token to the server.
 */
package com.melrerix.notification.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface NotificationTokenRepository {
    fun getLocal(): Single<String>
    fun updateRemote(userId: Int, token: String): Completable
}
