/*
 * Removes a temporary voice-over in two ordered steps. First it deletes the local audio file, then
 * it asks VoiceAudioRepository to delete the entry keyed by videoFormUuid. The steps are chained
 * with andThen, so the repository call runs only after the file step completes.
 */
package com.melrerix.video.maker.pip.domain.usecase

import androidx.core.net.toFile
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.model.TempVoiceAudio
import io.reactivex.Completable
import io.reactivex.Single

class RemoveVoiceOverUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val voiceAudioRepository: VoiceAudioRepository
) : CompletableUseCase<TempVoiceAudio>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: TempVoiceAudio): Completable {
        return Single
            .just(params)
            .flatMapCompletable { tempVoice ->
                removeAudioFile(tempVoice).andThen(removeAudioLocal(tempVoice))
            }
    }

    /**
     * The repository entry is found by videoFormUuid alone.
     */
    private fun removeAudioLocal(tempAudio: TempVoiceAudio) =
        Single.just(tempAudio)
            .map { it.videoFormUuid }
            .flatMapCompletable { voiceAudioRepository.deleteTempVoiceAudio(it) }

    /**
     * Unlike the PiP removal, this deletes the file without checking its path. A null Uri skips
     * deletion, and toFile throws for a non-file scheme, which fails the stream before the
     * repository step.
     */
    private fun removeAudioFile(tempAudio: TempVoiceAudio): Completable =
        Single
            .just(tempAudio)
            .flatMapCompletable { audio ->
                audio.localFileUri?.let { uri ->
                    uri
                        .toFile()
                        .delete()
                }
                // The boolean from delete is discarded, so removal continues even when the file
                // could not be deleted.
                Completable.complete()
            }
}
