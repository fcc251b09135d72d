/*
 * Declares the data the congratulation screen asks for about one video form, each looked up by the
 * form's UUID and returned as an Observable of RxResult wrapping the value.
 */
package com.melrerix.congratulation.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.LandingPage
import com.melrerix.video.core.domain.model.VideoMessageChannel

import io.reactivex.Observable

interface CongratulationInteractor {

    fun getMessageChannel(videoFormUuid: String): Observable<RxResult<VideoMessageChannel>>

    fun getCustomerFullName(videoFormUuid: String): Observable<RxResult<String>>

    fun getLandingPageData(videoFormUuid: String): Observable<RxResult<LandingPage>>

    fun isVideoUploading(videoFormUuid: String): Observable<RxResult<Boolean>>
}
