/*
 * Koin wiring: a shared interceptor list feeds OkHttpFactory, and the resulting client is
 * registered under the HTTP_CLIENT_DEFAULT name. That named client then builds the main API
 * client. Each single is created once, on first request.
 */
package com.melrerix.network.di

import com.melrerix.network.factory.ApiMainJsonClientFactory
import com.melrerix.network.factory.OkHttpFactory
import com.melrerix.network.interceptor.ApiRequestInterceptor
import com.melrerix.network.interceptor.ApiResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val HTTP_CLIENT_DEFAULT: String = "http_client_default"

val networkModule: Module = module {
    single {
        listOf(ApiResponseInterceptor(), ApiRequestInterceptor())
    }


    single<OkHttpClient>(qualifier = named(HTTP_CLIENT_DEFAULT)) {
        OkHttpFactory().buildOkHttpClient(get())
    }

    single {
        ApiMainJsonClientFactory(get(named(HTTP_CLIENT_DEFAULT))).build()
    }
}
