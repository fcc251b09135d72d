/*
 * Streams the load progress of a video form's first temp video as Progress values, one for each
 * emission of the repository's first-temp-video stream.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.Progress
import io.reactivex.Observable
import io.reactivex.Single

class GetTempVideoLoadProgressUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<Progress, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String): Observable<Progress> {
        // A null downloadProgress is reported as 0, so a temp video with no recorded progress
        // reads as Progress(0) instead of failing the map.
        return Single.just(params)
                .flatMapObservable {
                    videoFormRepository.getFirstTempVideo(it)
                }
                .map { Progress(it.downloadProgress ?: 0) }
    }
}
