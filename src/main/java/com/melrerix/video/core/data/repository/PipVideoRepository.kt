/*
 * Declares reactive get, add, update and delete for temporary pip video records keyed by a video
 * form uuid, plus copying an external video into temporary storage.
 */
package com.melrerix.video.core.data.repository

import com.melrerix.video.core.data.model.TempPipVideoData

import io.reactivex.Completable
import io.reactivex.Observable

interface PipVideoRepository {

    fun getTempPipVideo(videoFormUuid: String): Observable<List<TempPipVideoData>>

    fun addTempPipVideo(pipVideo: TempPipVideoData): Completable

    fun updateTempPipVideo(pipVideo: TempPipVideoData): Completable

    fun deleteTempPipVideo(videoFormUuid: String): Completable

    fun copyExternalVideoFileToTemp(pipVideo: TempPipVideoData): Observable<TempPipVideoData>

}
