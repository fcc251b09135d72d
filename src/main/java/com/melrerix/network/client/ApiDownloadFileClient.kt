/*
 * Fetches a file from an absolute or relative URL, streaming the body rather than buffering it
 * whole.
 */
package com.melrerix.network.client

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiDownloadFileClient {

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Single<Response<ResponseBody>>

}
