/*
 * Creates a new temporary video file through the repository for the given string parameter and
 * emits the resulting File, or the repository's error.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import io.reactivex.Single
import java.io.File

class CreateTempVideoFileUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val repository: VideoFormRepository
) : SingleUseCase<File, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String): Single<File> {
        return Single
                .just(params)
                .flatMap {
                    // Because this runs inside flatMap, the file is only requested at subscription
                    // time, once per subscription.
                    repository.createNewTempVideoFile(it)
                }
    }
}
