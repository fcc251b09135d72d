/*
 * Creates the Retrofit service for the storage host, decoding bodies with Gson and returning
 * RxJava2 types over the supplied OkHttpClient.
 */
package com.melrerix.network.factory

import com.google.gson.Gson
import com.melrerix.network.client.ApiGoogleCloudClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Build Rerofit client for Google Cloud Storage
 */
class ApiGoogleCloudClientFactory constructor(
    client: OkHttpClient
) {

    //json converter
    private val jsonConverterFactory = GsonConverterFactory.create(Gson())

    private val retrofitBuilder = Retrofit.Builder()
        .addConverterFactory(jsonConverterFactory)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)

    /**
     * Each call builds a fresh Retrofit instance from the shared builder, so repeated calls give
     * separate service proxies that still share one OkHttpClient.
     */
    fun build(): ApiGoogleCloudClient = retrofitBuilder
        .baseUrl(BASE_URL)
        .build()
        .create(ApiGoogleCloudClient::class.java)

    companion object {
        private var BASE_URL = "https://storage.googleapis.com/"
    }
}
