/*
 * Remote contract in two steps: createRequest wraps a user id and token in a request, then
 * callRequest sends it and returns the response.
 */
package com.melrerix.notification.data.remote

import com.melrerix.network.model.api.ApiUpdateNotificationToken
import io.reactivex.Single

interface NotificationTokenRemoteSource {
    fun createRequest(userId: Int, token: String): Single<ApiUpdateNotificationToken.Request>
    fun callRequest(request: ApiUpdateNotificationToken.Request): Single<ApiUpdateNotificationToken.Response>
}
