/*
 * Declares the video upload remote calls: build a request from a user id and a local Uri, then
 * send it.
 */
package com.melrerix.video.upload.data.remote

import android.net.Uri
import com.melrerix.network.model.api.ApiUploadVideo
import io.reactivex.Single

internal interface VideoRemoteSource {
    fun createRequest(userId: Int, localFileUri: Uri): Single<ApiUploadVideo.Request>
    fun callRequest(request: ApiUploadVideo.Request): Single<ApiUploadVideo.Response>
}
