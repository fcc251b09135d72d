/*
 * Stores a temporary voice-over by mapping it to its data model and passing it to
 * VoiceAudioRepository.addTempVoiceAudio. The returned Completable completes or fails as that
 * repository call does.
 */
package com.melrerix.video.maker.pip.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.model.TempVoiceAudio
import com.melrerix.video.core.mapper.toData
import io.reactivex.Completable
import io.reactivex.Single

class AddNewVoiceOverUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val voiceAudioRepository: VoiceAudioRepository
) : CompletableUseCase<TempVoiceAudio>(threadExecutor, postExecutionThread) {
    /**
     * Because of the Single.just wrapper, nothing is mapped or saved until the Completable is
     * subscribed.
     */
    override fun buildUseCaseObservable(params: TempVoiceAudio): Completable {
        return Single
            .just(params)
            .flatMapCompletable { tempAudio ->
                saveAudioLocal(tempAudio)
            }
    }

    /**
     * toData runs inside map, so an exception from the mapper becomes onError and is not thrown to
     * the caller.
     */
    private fun saveAudioLocal(tempAudio: TempVoiceAudio) =
        Single
            .just(tempAudio)
            .map(TempVoiceAudio::toData)
            .flatMapCompletable { voiceAudioRepository.addTempVoiceAudio(it) }
}
