/*
 * Resets the current draft video form for the logged-in dealer group. The VideoType is mapped to a
 * domain form type and then to the data type. The dealer group id is fetched, and the repository
 * reset is run for that pair. The Completable finishes when the reset does.
 */
package com.melrerix.video.core.domain.usecase

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.navigation.VideoType
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toVideoFormType

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reset current draft video form
 */
class ResetVideoFormUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoType?>(threadExecutor, postExecutionThread) {

    /**
     * Passing a null params makes Single.just throw while the chain is being built, before either
     * mapping runs.
     */
    override fun buildUseCaseObservable(params: VideoType?): Completable =
        Single.just(params)
            .map {
                // VideoType is a navigation type, so it is first turned into the video form type.
                it.toVideoFormType()
            }
            .map {
                // The data-layer form type is what resetDraftVideoForm takes.
                it.toData()
            }
            .flatMapCompletable { videoFormType ->
                userInfoRepository.getLoggedInDealerGroupId()
                    .flatMapCompletable { dealerGroupId ->
                        videoFormRepository.resetDraftVideoForm(dealerGroupId, videoFormType)
                    }
            }
}
