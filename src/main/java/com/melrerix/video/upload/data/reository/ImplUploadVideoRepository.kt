/*
 * Uploads a temporary video, picture-in-picture video or voice recording and writes the resulting
 * remote Uri back onto the same object. The local Uri is pulled out by type, and a request is
 * built and sent through the video remote source. The reply's URL is then parsed and stored in
 * remoteFileUri before the input object itself is emitted.
 */
package com.melrerix.video.upload.data.reository

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.upload.data.remote.VideoRemoteSource
import io.reactivex.Single

@SuppressLint("CheckResult")
internal class ImplUploadVideoRepository(private val videoRemoteSource: VideoRemoteSource) :
    UploadVideoRepository {

    override fun uploadVideo(userId: Int, tempVideo: Any): Single<Any> {
        return Single.just(tempVideo)
            .map {
                // Any other type throws here, so the Single errors before any request is built.
                when (it) {
                    is TempVideoData -> it.localFileUri
                    is TempPipVideoData -> it.localFileUri
                    is TempVoiceAudioData -> it.localFileUri
                    else -> throw Throwable("Unknown type of $it")
                }
            }
            .flatMap { localFileUri -> videoRemoteSource.createRequest(userId, localFileUri) }
            .flatMap { request -> videoRemoteSource.callRequest(request) }
            .map {
                val url = it.videoUrl
                Log.d("dvs_debug", "Uploaded file : $url")
                // A null URL sets remoteFileUri to null rather than failing the upload.
                val remoteUri: Uri? = if (url != null) Uri.parse(url) else null

                when (tempVideo) {
                    is TempVideoData -> tempVideo.remoteFileUri = remoteUri
                    is TempPipVideoData -> tempVideo.remoteFileUri = remoteUri
                    is TempVoiceAudioData -> tempVideo.remoteFileUri = remoteUri
                    else -> throw Throwable("Unknown type of $tempVideo")
                }

                tempVideo
            }
    }

}
