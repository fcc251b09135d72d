/*
 * Turns the upload use cases into the interactor contract, so callers get RxResult streams keyed
 * by a video form UUID. Each media upload first loads the temporary item for that form, then
 * switches to that item's upload stream, whose Progress emissions pass through toViewResult.
 * Landing page create and update go straight to their use cases.
 */
package com.melrerix.video.upload.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.usecase.GetTempPipVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVoiceAudioUseCase
import com.melrerix.video.upload.domain.usecase.CreateLandingPageUseCase
import com.melrerix.video.upload.domain.usecase.UpdateLandingPageUseCase
import com.melrerix.video.upload.domain.usecase.UploadPipVideoUseCase
import com.melrerix.video.upload.domain.usecase.UploadTempVideoUseCase
import com.melrerix.video.upload.domain.usecase.UploadVoiceAudioUseCase

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Keeps no mutable state. Every method builds a new chain on each call, and nothing is shared
 * between calls except the injected use cases.
 */
class ImplUploadVideoToLandingInteractor(
    private val getTempVideoUseCase: GetTempVideoUseCase,
    private val uploadTempVideoUseCase: UploadTempVideoUseCase,
    private val getTempPipVideoUseCase: GetTempPipVideoUseCase,
    private val uploadPipVideoUseCase: UploadPipVideoUseCase,
    private val getTempVoiceAudioUseCase: GetTempVoiceAudioUseCase,
    private val uploadVoiceAudioUseCase: UploadVoiceAudioUseCase,
    private val createLandingPageUseCase: CreateLandingPageUseCase,
    private val updateLandingPageUseCase: UpdateLandingPageUseCase
) : UploadVideoToLandingInteractor {

    /**
     * Uploading temp videos only!
     */
    override fun uploadTempVideos(videoFormUuid: String): Observable<RxResult<Progress>> =
        getTempVideoUseCase.execute(videoFormUuid)
            .flatMapObservable { uploadTempVideoUseCase.execute(it) }
            .toViewResult()

    /**
     * Uploading temp PIP video only!
     */
    override fun uploadPipVideo(videoFormUuid: String): Observable<RxResult<Progress>> =
        getTempPipVideoUseCase.execute(videoFormUuid)
            .firstOrError()
            .flatMapObservable { uploadPipVideoUseCase.execute(it) }
            .toViewResult()

    /**
     * The lookup here gives a stream rather than a single value. firstOrError keeps only the first
     * item and ignores any later ones. An empty lookup becomes an error before any upload starts,
     * the same way as for the PIP video.
     */
    override fun uploadVoiceAudio(videoFormUuid: String): Observable<RxResult<Progress>> =
        getTempVoiceAudioUseCase.execute(videoFormUuid)
            .firstOrError()
            .flatMapObservable { uploadVoiceAudioUseCase.execute(it) }
            .toViewResult()

    /**
     * Passes the UUID to the use case unchanged. Completion carries no value, so the result type
     * holds None inside RxResult.
     */
    override fun createLandingPage(videoFormUuid: String): Single<RxResult<None>> =
        createLandingPageUseCase
            .execute(videoFormUuid)
            .toViewResult()

    /**
     * Mirrors createLandingPage for an existing landing page, using the update use case with the
     * same form UUID.
     */
    override fun updateLandingPage(videoFormUuid: String): Single<RxResult<None>> =
        updateLandingPageUseCase
            .execute(videoFormUuid)
            .toViewResult()
}
