/*
 * Wraps a user id into a settings request, then sends that request's body through the API client
 * and emits the response body after error handling.
 */
package com.melrerix.settings.sync.data.remote

import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.SettingsGlobalRemote
import com.melrerix.network.model.api.ApiGetSettings

import io.reactivex.Single

class ImplSettingsSyncRemoteSource(
    private val apiClient: ApiMainJsonClient
) : SettingsSyncRemoteSource {

    override fun createRequest(userId: Int): Single<ApiGetSettings.Request> =
        Single.create { emitter ->
            if (emitter.isDisposed)
                // If the subscriber has already disposed, nothing is emitted and no request is
                // built.
                return@create

            emitter.onSuccess(ApiGetSettings.Request(userId))

        }

    /**
     * Error responses are handled with ErrResponse as the error type before the body is taken.
     */
    override fun callRequest(request: ApiGetSettings.Request): Single<SettingsGlobalRemote> =
        apiClient.getSettings(request.body)
            .handleResponseErrors(ApiGetSettings.ErrResponse::class.java)
            .map { it.body() }
}
