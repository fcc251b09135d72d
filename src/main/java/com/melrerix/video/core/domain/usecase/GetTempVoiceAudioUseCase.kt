package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempVoiceAudioData
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.model.TempVoiceAudio
import com.melrerix.video.core.mapper.toDomain

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Emits the saved temporary voice audio for one video form UUID, and a fresh empty entry for that
 * form when nothing is saved yet.
 */
class GetTempVoiceAudioUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val voiceAudioRepository: VoiceAudioRepository
) : ObservableUseCase<TempVoiceAudio, String?>(threadExecutor, postExecutionThread) {
    /**
     * Builds an [Observable] which will be used when executing the current [ObservableUseCase].
     *
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    override fun buildUseCaseObservable(params: String?): Observable<TempVoiceAudio> =
        Single.just(params)
            .flatMapObservable { videoFormUuid ->
                voiceAudioRepository.getTempVoiceAudio(videoFormUuid)
                    .map {
                        // No saved voice audio yet: fall back to an empty one for this form
                        if (it.isEmpty()) {
                            // The fallback carries the requested form UUID, so callers still know
                            // which form it belongs to.
                            TempVoiceAudioData(videoFormUuid)
                        } else {
                            // Only the first stored entry is used; any further entries in the list
                            // are ignored.
                            it[0]
                        }
                    }
            }
            .map {
                // Both the stored entry and the fallback go through the same domain mapping.
                it.toDomain()
            }

}
