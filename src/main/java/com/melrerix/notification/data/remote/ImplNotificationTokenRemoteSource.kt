/*
 * Builds a token-update request and sends it through the JSON API client; the response passes
 * downstream only when the server flags success, otherwise the Single ends in an error.
 */
package com.melrerix.notification.data.remote

import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.api.ApiUpdateNotificationToken
import io.reactivex.Single

class ImplNotificationTokenRemoteSource(private val apiClient: ApiMainJsonClient) :
        NotificationTokenRemoteSource {

    override fun createRequest(userId: Int, token: String): Single<ApiUpdateNotificationToken.Request> =
            Single.create<ApiUpdateNotificationToken.Request> {
                // Emits nothing to a subscriber that is already disposed; each subscription builds
                // a fresh request.
                if (it.isDisposed) return@create
                it.onSuccess(ApiUpdateNotificationToken.Request(userId, token))
            }

    override fun callRequest(request: ApiUpdateNotificationToken.Request): Single<ApiUpdateNotificationToken.Response> =
            apiClient.updateNotificationToken(request.getBody())
                    .handleResponseErrors(ApiUpdateNotificationToken.ErrResponse::class.java)
                    .map { it.body() as ApiUpdateNotificationToken.Response }
                    .map {
                        // A response that carries a failure flag becomes a NetworkThrowable with
                        // the server message, so callers receive it as an error rather than a
                        // value.
                        if (!it.isSuccess()) throw NetworkThrowable(it.message)
                        return@map it
                    }
}
