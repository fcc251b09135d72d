/*
 * Looks up the current video form uuid once, keeps it in videoFormUuid, and passes it to the use
 * cases that load vehicle info, load recipient info and update the form status. Every public
 * method starts from getVideoFormUuid and ends with toViewResult, so callers get their results
 * wrapped in RxResult.
 */
package com.melrerix.video.send.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.core.domain.model.VideoFormStatus
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase
import com.melrerix.video.core.domain.usecase.GetVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoFormStatusUseCase

import io.reactivex.Observable
import io.reactivex.Single

class ImplVideoSendInteractor(
    private val getVideoFormUuidUseCase: GetVideoFormUuidUseCase,
    private val getVideoRecipientUseCase: GetVideoRecipientUseCase,
    private val getVideoVehicleInfoUseCase: GetVideoVehicleInfoUseCase,
    private val getTempVideoUseCase: GetTempVideoUseCase,
    private val updateVideoFormStatusUseCase: UpdateVideoFormStatusUseCase
) : VideoSendInteractor {

    /**
     * Stays null until the first uuid lookup succeeds; an empty value counts the same as null, so
     * the lookup runs again.
     */
    private var videoFormUuid: String? = null

    override fun getVehicleInfo(): Observable<RxResult<VideoFormVehicle>> =
        getVideoFormUuid()
            .flatMapObservable { uuid ->
                getTempVideoUseCase.execute(uuid)
                    .flatMapObservable { localVideoList ->
                        val localVideo = localVideoList[0]
                        // The vehicle info object is changed in place, so each emission carries
                        // the local file uri of the first temp video for this uuid.
                        getVideoVehicleInfoUseCase.execute(uuid).map {
                            it.apply { localTempVideoUri = localVideo.localFileUri }
                        }
                    }
            }.toViewResult()

    override fun getRecipientInfo(): Observable<RxResult<VideoFormRecipient>> =
        getVideoFormUuid()
            .flatMapObservable { getVideoRecipientUseCase.execute(it) }
            .toViewResult()

    override fun getCurrentVideoFormUuid(): Single<RxResult<String>> =
        getVideoFormUuid().toViewResult()

    /**
     * Builds a VideoFormStatus marked as uploading for the current uuid, then completes when the
     * status update completes.
     */
    override fun setVideoFormStatusUploading(): Single<RxResult<None>> =
        getVideoFormUuid().map { VideoFormStatus(it, VideoStatus.VIDEO_FORM_UPLOADING) }
            .flatMapCompletable { updateVideoFormStatusUseCase.execute(it) }
            .toViewResult()

    /**
     * Returns the cached uuid when it is present. Otherwise it asks the use case and stores the
     * value inside the map, so later calls skip the lookup.
     */
    private fun getVideoFormUuid(): Single<String> =
        if (!videoFormUuid.isNullOrEmpty())
            Single.just(videoFormUuid!!)
        else
            getVideoFormUuidUseCase.execute()
                .map { videoFormUuid = it; it }
}
