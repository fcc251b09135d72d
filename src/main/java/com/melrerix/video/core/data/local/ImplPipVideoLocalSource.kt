/*
 * Exposes the PiP video rows of a video form through RxJava. Reads pass straight through to the
 * database's observable. Writes and deletes are wrapped in Completables that run the database call
 * only when subscribed, then complete.
 */
package com.melrerix.video.core.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBTempPipVideo

import io.reactivex.Completable
import io.reactivex.Observable

class ImplPipVideoLocalSource(private val oldDatabase: DBHelper) : PipVideoLocalSource {

    override fun getPipVideo(videoFormUuid: String): Observable<List<DBTempPipVideo>> =
        oldDatabase.getPipVideoListObservable(videoFormUuid)

    override fun updatePipVideo(videoFormUuid: String, video: DBTempPipVideo): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            oldDatabase.insertPipVideo(video, videoFormUuid)

            emitter.onComplete()
        }

    override fun deletePipVideo(videoFormUuid: String): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            oldDatabase.deletePipVideos(videoFormUuid)

            emitter.onComplete()
        }
}
