/*
 * Creates the Retrofit service for the main JSON API. The constructor prepares a builder with
 * Gson, RxJava2 and the given client, and build() adds the base URL.
 */
package com.melrerix.network.factory

import com.google.gson.Gson
import com.melrerix.network.client.ApiMainJsonClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client for main JSON requests
 */
class ApiMainJsonClientFactory constructor(
        client: OkHttpClient
) {

    //json converter
    private val jsonConverterFactory = GsonConverterFactory.create(Gson())

    private val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(jsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)

    fun build(): ApiMainJsonClient = retrofitBuilder
            .baseUrl(BASE_URL)
            .build()
            .create(ApiMainJsonClient::class.java)

    /**
     * Retrofit rejects a base URL that has a path unless it ends in a slash, as this one does, and
     * relative endpoint paths resolve under it.
     */
    companion object {
        private var BASE_URL: String = "https://api.dealer.example/mobile/"
    }
}
