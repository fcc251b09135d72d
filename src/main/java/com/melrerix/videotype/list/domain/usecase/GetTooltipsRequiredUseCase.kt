/*
 * Reads the video-type tooltip flag from the repository. The execution and post-execution threads
 * go to the SingleUseCase base, which supplies the execute method the interactor calls.
 */
package com.melrerix.videotype.list.domain.usecase

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.videotype.list.data.repository.VideoTypeListRepository

import io.reactivex.Single

class GetTooltipsRequiredUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val repository: VideoTypeListRepository
) : SingleUseCase<Boolean, None?>(threadExecutor, postExecutionThread) {

    /**
     * The None? parameter is ignored, so passing null gives the same result.
     */
    override fun buildUseCaseObservable(params: None?): Single<Boolean> = repository
            .isTooltipsRequired()

}
