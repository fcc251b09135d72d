/*
 * Finds the uuid of the current draft video form for the logged-in dealer group and a given form
 * type. The domain form type is converted to its data model. The dealer group id is then fetched,
 * and both values are passed to the repository, whose uuid is emitted as the Single's only value.
 * If the form type is null, the lookup uses VideoFormType.UNKNOWN.
 */
package com.melrerix.video.core.domain.usecase

import android.util.Log

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormType
import com.melrerix.video.core.mapper.toData

import io.reactivex.Single

/**
 * Get current draft video form related to dealer group id and video form type
 */
class GetVideoFormUuidUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val userInfoRepository: UserInfoRepository,
    private val videoFormRepository: VideoFormRepository
) : SingleUseCase<String, VideoFormType?>(threadExecutor, postExecutionThread) {

    /**
     * In the null branch, getLoggedInDealerGroupId() is called while the chain is being built. In
     * the non-null branch it is called only at subscription, inside flatMap.
     */
    override fun buildUseCaseObservable(params: VideoFormType?): Single<String> =
        params?.let {
            // Wrapping the type in a Single means the conversion and both repository calls wait
            // until subscription.
            Single.just(it)
                .map { videoFormType -> videoFormType.toData() }
                .flatMap { videoFormType ->

                    Log.d(
                        "THREAD",
                        "GetVideoFormUuidUseCase: ${Thread.currentThread().name}"
                    )


                    // The dealer group lookup is nested inside the flatMap that holds the
                    // converted type, so both values are in scope for getCurrentVideoFormUUID.
                    userInfoRepository.getLoggedInDealerGroupId()
                        .flatMap { dealerGroupId ->
                            videoFormRepository.getCurrentVideoFormUUID(dealerGroupId, videoFormType)
                        }
                }
        } ?: run {
            // With no type given, the same lookup runs with UNKNOWN converted to its data model.
            userInfoRepository.getLoggedInDealerGroupId()
                .flatMap { dealerGroupId ->
                    videoFormRepository.getCurrentVideoFormUUID(dealerGroupId, VideoFormType.UNKNOWN.toData())
                }
        }


}
