/*
 * Converts vehicle info to its data form and stores it through the video form repository. Failures
 * are reported to Crashlytics and still passed on to the subscriber of the returned Completable.
 */
package com.melrerix.video.core.domain.usecase

import android.util.Log

import com.melrerix.data.helper.Crashlytics
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.core.mapper.toData

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Sets vehicle info in current VideoForm
 */
class UpdateVideoVehicleInfoUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val videoFormRepository: VideoFormRepository
) : CompletableUseCase<VideoFormVehicle>(threadExecutor, postExecutionThread) {

    /**
     * Mapping runs inside the chain, so an exception from toData fails the Completable and
     * triggers the error hook, the same as a repository failure.
     */
    override fun buildUseCaseObservable(params: VideoFormVehicle): Completable =
        Single.just(params)
            .map { it.toData() }
            .flatMapCompletable { videoFormRepository.setVehicle(it) }
            .doOnError {
                // localizedMessage may be null, in which case the message text ends in "null".
                val error = "Failed to update video Vehicle: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, "UpdateVideoVehicleInfoUseCase", error)
                Crashlytics.logException(Throwable(error))
            }
}
