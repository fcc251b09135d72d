/*
 * Streams the temp pip video for a video form uuid. Each list the repository emits is reduced to
 * one element and then mapped to the domain TempPipVideo. As a result, subscribers get a value for
 * every emission, even when the list is empty.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.mapper.toDomain
import io.reactivex.Observable
import io.reactivex.Single

class GetTempPipVideoUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val pipVideoRepository: PipVideoRepository
) : ObservableUseCase<TempPipVideo, String>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(params: String): Observable<TempPipVideo> {
        return Single
                .just(params)
                .flatMapObservable { videoFormUuid ->
                    pipVideoRepository.getTempPipVideo(videoFormUuid).map { videoList ->
                        if (videoList.isEmpty())
                            // An empty list is replaced by a TempPipVideoData built from only the
                            // uuid, so the stream emits a placeholder rather than nothing; for a
                            // non-empty list only the first entry is used and the rest are
                            // dropped.
                            TempPipVideoData(videoFormUuid)
                        else
                            videoList[0]
                    }
                }
                .map { it.toDomain() }
    }
}
