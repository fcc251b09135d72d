/*
 * Declares the reactive contract for voice-over recordings of a video form: stream the list, save
 * one recording, or clear them all by form uuid.
 */
package com.melrerix.video.core.data.local

import com.melrerix.data.database.model.DBTempVoiceOver

import io.reactivex.Completable
import io.reactivex.Observable

interface VoiceAudioLocalSource {
    fun getVoiceAudio(videoFormUuid: String): Observable<List<DBTempVoiceOver>>
    fun updateVoiceAudio(
        videoFormUuid: String,
        voiceover: DBTempVoiceOver
    ): Completable

    fun deleteVoiceAudio(videoFormUuid: String): Completable
}
