/*
 * Backs VoiceAudioRepository with VoiceAudioLocalSource, using the mapper extensions to convert
 * between local records and TempVoiceAudioData. Every call is keyed by the video form uuid. Reads
 * stream the mapped local list. Add and update both end in updateVoiceAudio, so both write through
 * the same local call.
 */
package com.melrerix.video.core.data.repository

import com.melrerix.video.core.data.local.VoiceAudioLocalSource
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.core.mapper.localToData
import com.melrerix.video.core.mapper.toLocal

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class ImplVoiceAudioRepository(
    private val localSource: VoiceAudioLocalSource
) : VoiceAudioRepository {

    override fun getTempVoiceAudio(videoFormUuid: String): Observable<List<TempVoiceAudioData>> =
        localSource
            .getVoiceAudio(videoFormUuid)
            .map { localList -> localList.localToData(videoFormUuid) as List<TempVoiceAudioData> }

    /**
     * The mapping runs only on subscription, then the converted record is written under the form
     * uuid carried by the data.
     */
    override fun addTempVoiceAudio(voiceAudio: TempVoiceAudioData): Completable =
        Single
            .just(voiceAudio)
            .map { data -> data.toLocal() }
            .flatMapCompletable { local ->
                localSource.updateVoiceAudio(voiceAudio.videoFormUuid, local)
            }

    /**
     * Reads only the first list the local stream emits and edits its first element; an empty list
     * makes it[0] throw inside map, so the Completable errors. Only voiceRemoteUrl is copied from
     * the argument, and a null remoteFileUri stores null. The record's other fields are kept.
     */
    override fun updateTempVoiceAudio(voiceAudio: TempVoiceAudioData): Completable =
        localSource
            .getVoiceAudio(voiceAudio.videoFormUuid)
            .firstOrError()
            .map { it[0] }
            .map { voiceData ->
                voiceData.apply {
                    voiceRemoteUrl = voiceAudio.remoteFileUri?.toString()
                }
            }
            .flatMapCompletable { localData ->
                localSource.updateVoiceAudio(voiceAudio.videoFormUuid, localData)
            }

    override fun deleteTempVoiceAudio(videoFormUuid: String): Completable =
        localSource.deleteVoiceAudio(videoFormUuid)

}
