/*
 * Chains three use cases. It loads the form's temp videos, keeps those with a remote file,
 * downloads them one by one, and saves each progress update before passing it on as Progress.
 * Because of concatMap, the next video's download starts only after the previous one completes,
 * and each save finishes before its Progress is emitted. A null downloadProgress is reported as 0,
 * and the whole stream goes through toViewResult.
 */
package com.melrerix.video.download.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.UpdateTempVideoUseCase
import com.melrerix.video.download.domain.usecase.DownloadTempVideoUseCase
import io.reactivex.Observable

/**
 * The get and update use cases are only called from inside this chain, so they run when the
 * returned Observable is subscribed.
 */
class ImplDownloadVideoInteractor(
    private val downloadTempVideoUseCase: DownloadTempVideoUseCase,
    private val getTempVideoUseCase: GetTempVideoUseCase,
    private val updateTempVideoUseCase: UpdateTempVideoUseCase
) : DownloadVideoInteractor {

    /**
     * Each progress step is stored in the temp video row, where the recipient step reads it.
     */
    override fun downloadTempVideo(videoFormUuid: String): Observable<RxResult<Progress>> =
        getTempVideoUseCase.execute(videoFormUuid)
            .flattenAsObservable { list -> list.filter { it.remoteFileUri != null } }
            .concatMap { tempVideo ->
                downloadTempVideoUseCase.execute(tempVideo)
                    .concatMap { video ->
                        updateTempVideoUseCase.execute(video)
                            .andThen(Observable.just(Progress(video.downloadProgress ?: 0)))
                    }
            }
            .toViewResult()
}
