/*
 * Implements CongratulationInteractor by sending each request to a video-core use case with the
 * form UUID. Each result is reduced to the field needed, and toViewResult turns the stream into
 * RxResult values.
 */
package com.melrerix.congratulation.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.domain.model.LandingPage
import com.melrerix.video.core.domain.model.VideoMessageChannel
import com.melrerix.video.core.domain.usecase.GetLandingPageDataUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormStatusUseCase
import com.melrerix.video.core.domain.usecase.GetVideoMessageChannelUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase

import io.reactivex.Observable
import io.reactivex.Single

class ImplCongratulationInteractor(
    private val getVideoMessageChannelUseCase: GetVideoMessageChannelUseCase,
    private val getVideoRecipientUseCase: GetVideoRecipientUseCase,
    private val getVideoFormStatusUseCase: GetVideoFormStatusUseCase,
    private val getLandingPageDataUseCase: GetLandingPageDataUseCase
) : CongratulationInteractor {

    /**
     * Single.just with flatMapObservable delays the execute call until subscription, so nothing
     * runs before a subscriber arrives.
     */
    override fun getMessageChannel(videoFormUuid: String): Observable<RxResult<VideoMessageChannel>> =
        Single.just(videoFormUuid)
            .flatMapObservable { getVideoMessageChannelUseCase.execute(it) }
            .toViewResult()

    /**
     * Emits only the recipient's fullName, not the whole recipient record.
     */
    override fun getCustomerFullName(videoFormUuid: String): Observable<RxResult<String>> =
        Single.just(videoFormUuid)
            .flatMapObservable { getVideoRecipientUseCase.execute(it) }
            .map { it.fullName }
            .toViewResult()

    /**
     * Unlike the other methods, execute is called as soon as this method runs, not when the stream
     * is subscribed to.
     */
    override fun getLandingPageData(videoFormUuid: String): Observable<RxResult<LandingPage>> =
        getLandingPageDataUseCase.execute(videoFormUuid)
            .toViewResult()

    /**
     * Emits true only when the status equals VIDEO_FORM_UPLOADING; any other status gives false.
     */
    override fun isVideoUploading(videoFormUuid: String): Observable<RxResult<Boolean>> =
        Single.just(videoFormUuid)
            .flatMapObservable { getVideoFormStatusUseCase.execute(it) }
            .map { it.status == VideoStatus.VIDEO_FORM_UPLOADING }
            .toViewResult()
}
