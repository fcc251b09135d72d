package com.melrerix.video.add.domain.interactor

import android.net.Uri
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.navigation.VideoType
import com.melrerix.video.core.domain.model.Progress
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * The form each call acts on follows the type set through setVideoType.
 */
interface VideoAddInteractor {
    /**
     * This applies only to calls made after it returns.
     */
    fun setVideoType(videoType: VideoType)

    /**
     * Get new temp video file
     * Temp videos already existing for the current form are removed first
     */
    fun getNewTempVideoFile(): Single<RxResult<File>>

    /**
     * Add temp video file to the current form
     * Vehicle info of the current form is removed first
     */
    fun addTempVideoFile(
        localFileUri: Uri,
        remoteFileUri: Uri?
    ): Observable<RxResult<Progress>>

    /**
     * Stores the vehicle's stock number, make, model, year, VIN and trim on the current form.
     */
    fun addVehicleInfoFromInventory(vehicle: InventoryVehicle): Single<RxResult<None>>

    fun getCurrentVideoFormUuid(): Single<RxResult<String>>

}
