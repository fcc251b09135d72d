package com.melrerix.video.upload.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.Progress

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Upload temp videos to Landing Page
 */
interface UploadVideoToLandingInteractor {

    /**
     * Upload temp videos to Landing Page
     */
    fun uploadTempVideos(videoFormUuid: String): Observable<RxResult<Progress>>

    /**
     * Upload temp PIP video to Landing Page
     */
    fun uploadPipVideo(videoFormUuid: String): Observable<RxResult<Progress>>

    /**
     * Upload temp Voice Audio to Landing Page
     */
    fun uploadVoiceAudio(videoFormUuid: String): Observable<RxResult<Progress>>

    /**
     * Create Landing Page remotely
     */
    fun createLandingPage(videoFormUuid: String): Single<RxResult<None>>

    /**
     * Update Landing Page remotely
     */
    fun updateLandingPage(videoFormUuid: String): Single<RxResult<None>>
}
