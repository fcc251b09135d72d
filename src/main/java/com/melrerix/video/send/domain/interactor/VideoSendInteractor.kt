/*
 * Declares what the video send screen's logic needs: streams of vehicle and recipient details, the
 * current form uuid, and a way to mark the form as uploading, each wrapped in RxResult.
 */
package com.melrerix.video.send.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.core.domain.model.VideoFormVehicle

import io.reactivex.Observable
import io.reactivex.Single

interface VideoSendInteractor {

    fun getVehicleInfo(): Observable<RxResult<VideoFormVehicle>>
    fun getRecipientInfo(): Observable<RxResult<VideoFormRecipient>>
    fun getCurrentVideoFormUuid(): Single<RxResult<String>>
    fun setVideoFormStatusUploading(): Single<RxResult<None>>
}
