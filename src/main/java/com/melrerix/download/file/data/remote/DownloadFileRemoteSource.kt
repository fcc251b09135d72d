/*
 * A two-step remote contract: build a download request from a URI, then run it to get a readable
 * byte stream.
 */
package com.melrerix.download.file.data.remote

import android.net.Uri

import com.melrerix.network.model.api.ApiDownloadFile

import io.reactivex.Single

import okio.BufferedSource

interface DownloadFileRemoteSource {

    fun createRequest(httpUrl: Uri): Single<ApiDownloadFile.Request>

    fun callRequest(request: ApiDownloadFile.Request): Single<BufferedSource>

}
