/*
 * Declares voice-over audio operations: fetching the temp audio as an Observable, and adding or
 * removing it as Singles that finish with None.
 */
package com.melrerix.video.maker.pip.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.TempVoiceAudio

import io.reactivex.Observable
import io.reactivex.Single

interface VideoMakerVoiceOverInteractor {
    fun getVoiceTempAudio(videoFormUuid: String): Observable<RxResult<TempVoiceAudio>>
    fun addVoiceTempAudio(tempAudio: TempVoiceAudio): Single<RxResult<None>>
    fun removeVoiceTempAudio(tempAudio: TempVoiceAudio): Single<RxResult<None>>
}
