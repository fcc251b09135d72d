/*
 * Builds the OkHttpClient handed to the Retrofit factories, with 360-second connect and read
 * timeouts.
 */
package com.melrerix.network.factory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Build OkHttpClient for Retrofit
 */
class OkHttpFactory {

    fun buildOkHttpClient(interceptors: List<Interceptor>): OkHttpClient {

        val okHttpBuilder = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)

        // Application interceptors run in list order, so the first one wraps all later ones and
        // sees their exceptions.
        okHttpBuilder.interceptors().addAll(interceptors)

        return okHttpBuilder.build()
    }

    companion object {
        private const val TIMEOUT: Long = 360
    }
}
