/*
 * Declares reactive get, add, update and delete for temporary voice audio records, each keyed by
 * the video form uuid.
 */
package com.melrerix.video.core.data.repository

import com.melrerix.video.core.data.model.TempVoiceAudioData

import io.reactivex.Completable
import io.reactivex.Observable

interface VoiceAudioRepository {

    fun getTempVoiceAudio(videoFormUuid: String): Observable<List<TempVoiceAudioData>>

    fun addTempVoiceAudio(voiceAudio: TempVoiceAudioData): Completable

    fun updateTempVoiceAudio(voiceAudio: TempVoiceAudioData): Completable

    fun deleteTempVoiceAudio(videoFormUuid: String): Completable

}
