/*
 * Contract for a login check: createRequest wraps a user id into a request, whose type is exactly
 * what callRequest takes.
 */
package com.melrerix.login.check.data.remote

import com.melrerix.network.model.api.ApiCheckLogin

import io.reactivex.Single

interface LoginCheckRemoteSource {
    fun createRequest(userId: Int): Single<ApiCheckLogin.Request>

    fun callRequest(request: ApiCheckLogin.Request): Single<ApiCheckLogin.Response>
}
