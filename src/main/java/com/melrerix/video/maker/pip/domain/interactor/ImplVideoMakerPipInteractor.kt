/*
 * Exposes the picture-in-picture editing steps to callers as Rx streams. Each method delegates to
 * one injected use case, or chains two, and passes the outcome through toViewResult to get an
 * RxResult. The class holds no state of its own; calls are tied together only by the videoFormUuid
 * they pass in. getPipTempVideo creates a fresh temp file before reading the stored PiP video, so
 * the caller gets a local file URI even when the stored one is missing or empty.
 */
package com.melrerix.video.maker.pip.domain.interactor

import androidx.core.net.toFile
import androidx.core.net.toUri

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.VideoNotFound
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.pip.list.core.domain.model.PipVideo
import com.melrerix.pip.list.get.domain.usecase.DownloadPrerecordedPipUseCase
import com.melrerix.pip.list.get.domain.usecase.GetPipListUseCase
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.settings.get.domain.usecase.GetSettingsGlobalUseCase
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.domain.usecase.CreateTempVideoFileUseCase
import com.melrerix.video.core.domain.usecase.GetTempPipVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.maker.pip.domain.usecase.AddNewPipVideoUseCase
import com.melrerix.video.maker.pip.domain.usecase.RemovePipVideoUseCase

import io.reactivex.Observable
import io.reactivex.Single

class ImplVideoMakerPipInteractor(
    private val getTempVideoUseCase: GetTempVideoUseCase,
    private val getTempPipVideoUseCase: GetTempPipVideoUseCase,
    private val createTempVideoFileUseCase: CreateTempVideoFileUseCase,
    private val addNewTempPipVideoUseCase: AddNewPipVideoUseCase,
    private val removePipVideoUseCase: RemovePipVideoUseCase,
    private val getPipListUseCase: GetPipListUseCase,
    private val downloadPrerecordedPipUseCase: DownloadPrerecordedPipUseCase,
    private val getSettingsGlobalUseCase: GetSettingsGlobalUseCase
) : VideoMakerPipInteractor {
    /**
     * Reads the list of temp videos stored for the form and emits only the last entry; with
     * entries A, B, C it yields C.
     */
    override fun getTempVideo(videoFormUuid: String): Single<RxResult<TempVideo>> =
        getTempVideoUseCase
            .execute(videoFormUuid)
            .map {
                // Throwing inside map turns an empty list into an error signal carrying
                // VideoNotFound instead of an item.
                if (it.isEmpty()) {
                    throw VideoNotFound()
                } else {
                    it.last()
                }
            }
            .toViewResult()

    /**
     * A new temp file is created on every subscription, before the stored PiP video is read, so
     * that it is on hand as a fallback.
     */
    override fun getPipTempVideo(videoFormUuid: String): Observable<RxResult<TempPipVideo>> =
        createTempVideoFileUseCase
            .execute(videoFormUuid)
            .flatMapObservable { newTempFile ->
                getTempPipVideoUseCase
                    .execute(videoFormUuid)
                    .map { tempVideo ->
                        if (tempVideo.localFileUri == null || tempVideo.localFileUri?.toFile()?.length() == 0L) {
                            //use new temp file
                            tempVideo.apply {
                                // Runs when localFileUri is null or its file reads as zero length,
                                // which File.length also reports for a missing file. apply changes
                                // the emitted object in place, so the caller receives the use
                                // case's own instance with the new URI.
                                localFileUri = newTempFile.toUri()
                            }
                        }

                        // Emitted whether or not it was patched; a valid non-empty file keeps its
                        // URI, and the new temp file then goes unused.
                        tempVideo
                    }
            }
            .toViewResult()

    /**
     * Progress values come straight from the add use case; this method only wraps them.
     */
    override fun addPipTempVideo(tempPipVideo: TempPipVideo): Observable<RxResult<Progress>> =
        addNewTempPipVideoUseCase
            .execute(tempPipVideo)
            .toViewResult()

    override fun removePipVideo(tempPipVideo: TempPipVideo): Single<RxResult<None>> =
        removePipVideoUseCase
            .execute(tempPipVideo)
            .toViewResult()

    override fun getPrerecordedPipList(): Observable<RxResult<List<PipVideo>>> =
        getPipListUseCase
            .execute()
            .toViewResult()

    /**
     * Wrapping the pip in Single.just and then flatMapObservable defers execute until
     * subscription. Each download emission is mapped to a Progress built from its
     * downloadProgress.
     */
    override fun downloadPrerecordedPipVideo(
        videoFormUuid: String,
        pipVideo: PipVideo
    ): Observable<RxResult<Progress>> =
        Single
            .just(pipVideo)
            .flatMapObservable { pip -> downloadPrerecordedPipUseCase.execute(pip) }
            .map { Progress(it.downloadProgress) }
            .toViewResult()

    /**
     * Settings are passed through unchanged apart from the RxResult wrapping.
     */
    override fun getSettings(): Observable<RxResult<SettingsGlobal>> =
        getSettingsGlobalUseCase
            .execute()
            .toViewResult()

}
