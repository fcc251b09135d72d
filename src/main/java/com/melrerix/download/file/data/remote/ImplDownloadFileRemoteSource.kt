/*
 * Turns a URI into a download request and runs it through the API client, yielding the response
 * body as a buffered byte source. The request only wraps the URI. The call step turns it back into
 * a string, runs the client download, passes the result through the shared response-error
 * handling, and unwraps the body.
 */
package com.melrerix.download.file.data.remote

import android.net.Uri

import com.melrerix.network.client.ApiDownloadFileClient
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.api.ApiDownloadFile

import io.reactivex.Single

import okio.BufferedSource

class ImplDownloadFileRemoteSource(
        private val apiClient: ApiDownloadFileClient
) : DownloadFileRemoteSource {

    override fun createRequest(httpUrl: Uri): Single<ApiDownloadFile.Request> {
        return Single.just(httpUrl)
                .map { ApiDownloadFile.Request(it) }
    }

    override fun callRequest(request: ApiDownloadFile.Request): Single<BufferedSource> {
        return Single.just(request)
                .map { it.httpUri }
                .map(Uri::toString)
                .flatMap { apiClient.downloadFile(it) }
                .handleResponseErrors(ApiDownloadFile.ErrResponse::class.java)
                .map {
                    // A missing body fails the Single with a NetworkThrowable naming the requested
                    // URI, so no empty source is emitted.
                    if (it.body() != null) {
                        it.body()!!.source()
                    } else {
                        throw NetworkThrowable(
                                "Failed to get data for ${request.httpUri}"
                        )
                    }
                }
    }

}
