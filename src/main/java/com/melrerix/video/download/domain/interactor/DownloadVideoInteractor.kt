package com.melrerix.video.download.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.Progress
import io.reactivex.Observable

interface DownloadVideoInteractor {

    /**
     * Downloads the form's temp videos that have a remote file, reporting the progress 0..100.
     */
    fun downloadTempVideo(videoFormUuid: String): Observable<RxResult<Progress>>
}
