/*
 * Deletes the vehicle information attached to a video form. Only the form's uuid is passed to the
 * repository, and the result completes or fails with the repository's Completable.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoForm
import io.reactivex.Completable
import io.reactivex.Single

class DeleteVideoVehicleInfoUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoForm>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: VideoForm): Completable {
        return Single.just(params)
                .map { it.uuid }
                .flatMapCompletable {
                    // Runs only when the Completable is subscribed, since the uuid reaches this
                    // block through the Single chain.
                    videoFormRepository.deleteVehicle(it)
                }
    }
}
