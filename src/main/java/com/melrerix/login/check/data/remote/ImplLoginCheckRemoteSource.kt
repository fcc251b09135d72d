/*
 * Builds the login-check request for a user id and sends it through the JSON API client. The HTTP
 * response becomes either the response body or a specific error.
 */
package com.melrerix.login.check.data.remote

import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.NetworkLoginInvalid
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.model.api.ApiCheckLogin

import io.reactivex.Single

class ImplLoginCheckRemoteSource(private val apiClient: ApiMainJsonClient) :
    LoginCheckRemoteSource {

    override fun createRequest(userId: Int): Single<ApiCheckLogin.Request> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            emitter.onSuccess(ApiCheckLogin.Request(userId = userId))
        }


    override fun callRequest(request: ApiCheckLogin.Request): Single<ApiCheckLogin.Response> =
        apiClient
            .checkLogin(request.getBody())
            .map { response ->
                if (response.code() == 422) throw  NetworkLoginInvalid("Login is not valid")

                if (!response.isSuccessful || response.body() == null)
                    throw NetworkThrowable("Cannot check login. Network error. Response: ${response.code()} - ${response.message()}")

                // The body is known to be non-null from the check above.
                response.body() as ApiCheckLogin.Response
            }
}
