/*
 * Supplies voice-over audio operations as Rx streams wrapped by toViewResult, following the same
 * pattern as the PiP video flow. getVoiceTempAudio first creates a new temp audio file for the
 * form, then reads the stored voice audio and falls back to that file when the stored one is
 * unusable. Adding and removing each delegate to a single use case.
 */
package com.melrerix.video.maker.pip.domain.interactor

import androidx.core.net.toFile
import androidx.core.net.toUri

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.domain.model.TempVoiceAudio
import com.melrerix.video.core.domain.usecase.CreateTempAudioFileUseCase
import com.melrerix.video.core.domain.usecase.GetTempVoiceAudioUseCase
import com.melrerix.video.maker.pip.domain.usecase.AddNewVoiceOverUseCase
import com.melrerix.video.maker.pip.domain.usecase.RemoveVoiceOverUseCase

import io.reactivex.Observable
import io.reactivex.Single

class ImplVideoMakerVoiceOverInteractor(
    private val createTempVoiceFileUseCase: CreateTempAudioFileUseCase,
    private val getTempVoiceAudioUseCase: GetTempVoiceAudioUseCase,
    private val addTempVoiceOverUseCase: AddNewVoiceOverUseCase,
    private val removeVoiceOverUseCase: RemoveVoiceOverUseCase
) : VideoMakerVoiceOverInteractor {

    override fun getVoiceTempAudio(videoFormUuid: String): Observable<RxResult<TempVoiceAudio>> =
        createTempVoiceFileUseCase
            .execute(videoFormUuid)
            .flatMapObservable { newTempFile ->
                getTempVoiceAudioUseCase
                    .execute(videoFormUuid)
                    .map { tempAudio ->
                        if (tempAudio.localFileUri == null || tempAudio.localFileUri?.toFile()?.length() == 0L) {
                            //use new temp file
                            tempAudio.apply {
                                // When localFileUri is null or points at a zero-length or missing
                                // file, the stored audio is switched in place to the temp file
                                // created for this subscription.
                                localFileUri = newTempFile.toUri()
                            }
                        }

                        // Otherwise the audio keeps its own URI, and the freshly created file is
                        // left unused.
                        tempAudio
                    }
            }
            .toViewResult()

    /**
     * Both add and remove complete once with None inside an RxResult.
     */
    override fun addVoiceTempAudio(tempAudio: TempVoiceAudio): Single<RxResult<None>> =
        addTempVoiceOverUseCase
            .execute(tempAudio)
            .toViewResult()

    override fun removeVoiceTempAudio(tempAudio: TempVoiceAudio): Single<RxResult<None>> =
        removeVoiceOverUseCase
            .execute(tempAudio)
            .toViewResult()
}
