/*
 * Creates the Retrofit service for VIN decode requests from a Gson converter, an RxJava2 call
 * adapter and the caller's OkHttpClient, so timeouts and interceptors come from that client.
 */
package com.melrerix.network.factory

import com.google.gson.Gson
import com.melrerix.network.client.ApiVinDecodeClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Build Rerofit client for VIN decode JSON requests
 */
class ApiVinDecodeClientFactory constructor(
        client: OkHttpClient
) {

    //json converter
    private val jsonConverterFactory = GsonConverterFactory.create(Gson())

    private val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(jsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)

    fun build(): ApiVinDecodeClient = retrofitBuilder
            .baseUrl(BASE_URL)
            .build()
            .create(ApiVinDecodeClient::class.java)

    /**
     * Endpoint paths without a leading slash are appended after this base path, while paths
     * starting with a slash would replace it.
     */
    companion object {
        private var BASE_URL = "https://vpic.nhtsa.dot.gov/api/vehicles/decodevinvalues/"

    }
}
