/*
 * Runs the steps for adding a video to a draft form. Each public method reads the current video
 * type, maps it to a form type and resolves the draft form uuid, then chains the matching use
 * cases and wraps the outcome with toViewResult. The uuid is fetched once and cached on the
 * instance, so every later call shares it. Call setVideoType before the other methods, since each
 * of them reads the type at call time; until then WALK_AROUND is used.
 */
package com.melrerix.video.add.domain.interactor

import android.net.Uri
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.navigation.VideoType
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.domain.model.VideoForm
import com.melrerix.video.core.domain.model.VideoFormType
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.core.domain.usecase.AddNewTempVideoUseCase
import com.melrerix.video.core.domain.usecase.CreateTempVideoFileUseCase
import com.melrerix.video.core.domain.usecase.DeleteAllTempVideosUseCase
import com.melrerix.video.core.domain.usecase.DeleteVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoVehicleInfoUseCase
import com.melrerix.video.core.mapper.toVideoFormType
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class ImplVideoAddInteractor(
    private val createNewVideoFileUseCase: CreateTempVideoFileUseCase,
    private val getDraftVideoFormUuidUseCase: GetVideoFormUuidUseCase,
    private val addNewTempVideoUseCase: AddNewTempVideoUseCase,
    private val deleteAllTempVideosUseCase: DeleteAllTempVideosUseCase,
    private val updateVideoVehicleInfoUseCase: UpdateVideoVehicleInfoUseCase,
    private val deleteVideoVehicleInfoUseCase: DeleteVideoVehicleInfoUseCase
) : VideoAddInteractor {

    /**
     * Read by Single.just when each public method is called, not when its stream is subscribed, so
     * a later setVideoType does not affect streams already built.
     */
    private var videoType: VideoType = VideoType.WALK_AROUND
    /**
     * Null or empty means the uuid has not been looked up yet; once filled it is never cleared
     * here.
     */
    private var currentVideoFormUuid: String? = null

    override fun setVideoType(videoType: VideoType) {
        this.videoType = videoType
    }

    override fun getNewTempVideoFile(): Single<RxResult<File>> {
        return Single.just(videoType)
            .map(VideoType::toVideoFormType)
            // Get video form with type
            .flatMap { videoFormType ->
                getVideoFormUuid(videoFormType)
                    .flatMap { formUuid ->
                        // remove old temp videos
                        val videoForm = VideoForm(formUuid, videoFormType)
                        // The old temp videos are deleted before the new file is created, and
                        // andThen starts file creation only after the delete completes. If the
                        // delete fails, no file is created and the error goes to toViewResult.
                        deleteAllTempVideosUseCase
                            .execute(videoForm)
                            .andThen(createNewVideoFileUseCase.execute(formUuid))
                    }
            }
            .toViewResult()
    }

    override fun addTempVideoFile(
        localFileUri: Uri,
        remoteFileUri: Uri?
    ): Observable<RxResult<Progress>> {
        // The progress stream from addNewTempVideoUseCase goes to the caller as it is emitted.
        return Single.just(videoType)
            .map(VideoType::toVideoFormType)
            .flatMapObservable { videoFormType ->
                getVideoFormUuid(videoFormType)
                    .map { uuid -> VideoForm(uuid, videoFormType) }
                    .flatMap { videoForm ->
                        val tempVideo = TempVideo(videoForm.uuid, localFileUri, remoteFileUri)
                        // Vehicle info is cleared first, and the temp video is added only after
                        // that delete completes.
                        deleteVideoVehicleInfoUseCase.execute(videoForm)
                            .andThen(Single.just(tempVideo))
                    }
                    .flatMapObservable { tempVideo ->
                        addNewTempVideoUseCase.execute(tempVideo)
                    }
            }
            .toViewResult()
    }

    override fun getCurrentVideoFormUuid(): Single<RxResult<String>> {
        return Single.just(videoType)
            .map(VideoType::toVideoFormType)
            .flatMap { videoFormType ->
                getVideoFormUuid(videoFormType)
            }
            .toViewResult()
    }

    /**
     * Copies the inventory fields into a VideoFormVehicle keyed by the form uuid, then waits for
     * the update to complete.
     */
    override fun addVehicleInfoFromInventory(vehicle: InventoryVehicle): Single<RxResult<None>> {
        return Single.just(videoType)
            .map(VideoType::toVideoFormType)
            .flatMap { videoFormType ->
                getVideoFormUuid(videoFormType)
                    .map { videoUuid ->
                        VideoFormVehicle(videoUuid,
                            vehicle.stockNumber,
                            vehicle.make,
                            vehicle.model,
                            vehicle.year,
                            vehicle.vin,
                            vehicle.trim
                        )
                    }
            }
            .flatMapCompletable { videoFormVehicle ->
                updateVideoVehicleInfoUseCase.execute(videoFormVehicle)
            }
            .toViewResult()
    }

    /**
    Use cached value or retrieve it via the use case and cache it
     */
    private fun getVideoFormUuid(videoFormType: VideoFormType): Single<String> {
        // An empty string is treated like null, so an empty uuid from the use case triggers a
        // fresh lookup on the next call. The videoFormType argument is used only for that lookup,
        // so once a uuid is cached it is returned for any form type.
        return if (currentVideoFormUuid.isNullOrEmpty()) {
            getDraftVideoFormUuidUseCase.execute(videoFormType)
                .map {
                    // The uuid is cached inside map, so it is stored only after the use case
                    // succeeds; an error leaves the cache empty.
                    currentVideoFormUuid = it
                    it
                }
        } else {
            // The null check above guarantees a non-empty value here.
            Single.just(currentVideoFormUuid)
        }
    }

}
