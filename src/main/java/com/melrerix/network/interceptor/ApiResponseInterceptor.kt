/*
 * Turns exceptions thrown while a request runs into the app's NetworkThrowable subtypes, so
 * callers never see raw socket exceptions.
 */
package com.melrerix.network.interceptor

import com.melrerix.network.mapper.NetworkConnectionThrowable
import com.melrerix.network.mapper.NetworkNotFoundThrowable
import com.melrerix.network.mapper.NetworkUnknownThrowable
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import okhttp3.Interceptor
import okhttp3.Response

class ApiResponseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        return try {
            // A response with an HTTP error status returns normally and is not mapped, so only
            // thrown exceptions reach the catch.
            chain.proceed(chain.request())
        } catch (throwable: Throwable) {
            //map the error to a network throwable
            throw when (throwable) {
                is UnknownHostException -> NetworkConnectionThrowable(throwable.localizedMessage)
                is SocketTimeoutException -> NetworkConnectionThrowable(throwable.localizedMessage)
                is ConnectException -> NetworkConnectionThrowable(throwable.localizedMessage)
                is UnknownServiceException -> NetworkNotFoundThrowable(throwable.localizedMessage)
                else -> NetworkUnknownThrowable(throwable.localizedMessage)
            }
        }

    }
}
