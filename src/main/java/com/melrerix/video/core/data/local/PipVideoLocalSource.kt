/*
 * Declares the reactive contract for picture-in-picture video records of a video form: a list
 * stream to read, and Completables to save one record or clear them by form uuid.
 */
package com.melrerix.video.core.data.local

import com.melrerix.data.database.model.DBTempPipVideo

import io.reactivex.Completable
import io.reactivex.Observable

interface PipVideoLocalSource {

    fun getPipVideo(videoFormUuid: String): Observable<List<DBTempPipVideo>>
    fun updatePipVideo(
        videoFormUuid: String,
        video: DBTempPipVideo
    ): Completable

    fun deletePipVideo(videoFormUuid: String): Completable
}
