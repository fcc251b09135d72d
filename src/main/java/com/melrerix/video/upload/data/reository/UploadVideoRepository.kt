/*
 * Takes and emits Any; ImplUploadVideoRepository emits the same object it was given.
 */
package com.melrerix.video.upload.data.reository

import io.reactivex.Single

interface UploadVideoRepository {
    fun uploadVideo(userId: Int, tempVideo: Any): Single<Any>
}
