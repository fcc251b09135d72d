/*
 * Wraps DBHelper as the voice-audio local source: reads pass the database Observable straight
 * through, while saves and deletes are wrapped in Completables that run the database call on
 * subscription and then complete.
 */
package com.melrerix.video.core.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBTempVoiceOver

import io.reactivex.Completable
import io.reactivex.Observable

internal class ImplVoiceAudioLocalSource(
    private val oldDatabase: DBHelper
) : VoiceAudioLocalSource {

    override fun getVoiceAudio(videoFormUuid: String): Observable<List<DBTempVoiceOver>> =
        oldDatabase.getVoiceAudioListObservable(videoFormUuid)

    override fun updateVoiceAudio(videoFormUuid: String, voiceover: DBTempVoiceOver): Completable =
        Completable.create { e ->
            if (e.isDisposed) return@create
            // Each new subscription repeats this insert on whatever thread the caller subscribes
            // on.
            oldDatabase.insertTempVoiceOver(voiceover, videoFormUuid)
            e.onComplete()
        }

    override fun deleteVoiceAudio(videoFormUuid: String): Completable =
        Completable.create { e ->
            if (e.isDisposed) return@create
            oldDatabase.deleteTempVoiceOvers(videoFormUuid)
            e.onComplete()
        }
}
