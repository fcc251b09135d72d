/*
 * Creates the Retrofit service for file downloads over the given OkHttpClient with an RxJava2 call
 * adapter. No converter factory is added, so service methods rely on Retrofit's built-in
 * converters such as raw ResponseBody.
 */
package com.melrerix.network.factory

import com.melrerix.network.client.ApiDownloadFileClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Rerofit client factory for downloading file
 */
class ApiDownloadFileClientFactory constructor(
    client: OkHttpClient
) {

    private val retrofitBuilder = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)

    fun build(): ApiDownloadFileClient = retrofitBuilder
        .baseUrl(BASE_URL)
        .build()
        .create(ApiDownloadFileClient::class.java)

    companion object {
        private var BASE_URL: String = "https://api.dealer.example/mobile/"
    }
}
