/*
 * Turns a local file Uri into a video upload request and sends it, failing the Single when the
 * server reports no success.
 */
package com.melrerix.video.upload.data.remote

import android.net.Uri
import androidx.core.net.toFile
import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.api.ApiUploadVideo
import io.reactivex.Single

internal class ImplVideoRemoteSource(private val apiClient: ApiMainJsonClient) :
    VideoRemoteSource {
    override fun createRequest(userId: Int, localFileUri: Uri): Single<ApiUploadVideo.Request> {
        return Single.create {
            if (!it.isDisposed)
                // toFile accepts only file-scheme Uris. Any other scheme throws here, and
                // Single.create passes the exception on as an error.
                it.onSuccess(ApiUploadVideo.Request(userId, localFileUri.toFile()))
        }
    }

    override fun callRequest(request: ApiUploadVideo.Request): Single<ApiUploadVideo.Response> {
        // The reply goes through handleResponseErrors with ApiUploadVideo.ErrResponse before the
        // cast. A false isSuccess then becomes a NetworkThrowable carrying the reply's message.
        return apiClient.uploadVideo(request.getBody())
            .handleResponseErrors(ApiUploadVideo.ErrResponse::class.java)
            .map { response -> response.body() as ApiUploadVideo.Response }
            .map { response ->
                if (!response.isSuccess())
                    throw NetworkThrowable(response.message)
                else
                    response
            }
    }

}
