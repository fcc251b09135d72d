/*
 * Deletes a temporary picture-in-picture video in two ordered steps. First the file behind its
 * local Uri is removed, then the repository entry keyed by its videoFormUuid. The repository
 * delete starts only after the file step completes, so an error while converting the Uri means the
 * entry is never deleted.
 */
package com.melrerix.video.maker.pip.domain.usecase

import androidx.core.net.toFile
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.domain.model.TempPipVideo
import io.reactivex.Completable
import io.reactivex.Single

class RemovePipVideoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val pipVideoRepository: PipVideoRepository
) : CompletableUseCase<TempPipVideo>(threadExecutor, postExecutionThread) {
    
    override fun buildUseCaseObservable(params: TempPipVideo): Completable {
        return Single
            .just(params)
            .flatMapCompletable { tempVideo ->
                //remove video file
                removeVideoFile(tempVideo).andThen(removeVideoLocal(tempVideo))
            }
    }

    /**
     * The repository entry is found by videoFormUuid alone, so the Uri plays no part in this step.
     */
    private fun removeVideoLocal(tempVideo: TempPipVideo) =
        Single.just(tempVideo)
            .map { it.videoFormUuid }
            .flatMapCompletable { pipVideoRepository.deleteTempPipVideo(it) }

    /**
     * The file is deleted only when its absolute path contains videoFormUuid, compared ignoring
     * case. A file whose path lacks the uuid stays on disk, and a null Uri skips deletion. The
     * result of delete is ignored, so this step completes unless toFile throws for a non-file Uri.
     */
    private fun removeVideoFile(tempVideo: TempPipVideo): Completable =
        Single
            .just(tempVideo)
            .flatMapCompletable { video ->
                video.localFileUri?.toFile()?.also { file ->
                    if (file.absolutePath?.contains(
                            video.videoFormUuid,
                            true
                        ) == true
                    ) file.delete()
                }

                //complete
                Completable.complete()
            }
}
