/*
 * Asks the repository to delete the temp videos of a video form, identified only by its uuid. The
 * result completes or fails with the repository's Completable, and nothing is deleted until it is
 * subscribed.
 */
package com.melrerix.video.core.domain.usecase

import android.util.Log
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoForm
import io.reactivex.Completable
import io.reactivex.Single

class DeleteAllTempVideosUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoForm>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: VideoForm): Completable {
        return Single.just(params)
                .flatMapCompletable {
                    // Debug log of the thread the deletion starts on, which shows which scheduler
                    // the subscription is running on.
                    Log.d("THREAD", "DeleteAllTempVideosUseCase: ${Thread.currentThread().name}")
                    videoFormRepository.deleteAllTempVideos(it.uuid)
                }
    }
}
