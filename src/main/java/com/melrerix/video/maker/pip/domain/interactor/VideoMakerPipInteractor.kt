/*
 * Declares the PiP video operations that callers use. One-shot lookups and removal return Single,
 * while the temp video, the progress of adding or downloading, the list and the settings return
 * Observable. Every result is wrapped in RxResult.
 */
package com.melrerix.video.maker.pip.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.pip.list.core.domain.model.PipVideo
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.domain.model.TempVideo

import io.reactivex.Observable
import io.reactivex.Single

interface VideoMakerPipInteractor {
    /**
     * Yields the latest temp video for the form, or an error when none is stored.
     */
    fun getTempVideo(videoFormUuid: String): Single<RxResult<TempVideo>>

    fun getPipTempVideo(videoFormUuid: String): Observable<RxResult<TempPipVideo>>
    fun addPipTempVideo(tempPipVideo: TempPipVideo): Observable<RxResult<Progress>>
    fun removePipVideo(tempPipVideo: TempPipVideo): Single<RxResult<None>>
    fun getPrerecordedPipList(): Observable<RxResult<List<PipVideo>>>
    fun downloadPrerecordedPipVideo(videoFormUuid: String, pipVideo: PipVideo): Observable<RxResult<Progress>>

    fun getSettings(): Observable<RxResult<SettingsGlobal>>

}
