/*
 * Declares what the vehicle info screen needs: a stream of the form's vehicle, a one-shot save and
 * a one-shot VIN decode, each wrapped in RxResult.
 */
package com.melrerix.video.vehicleinfo.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.vin.decode.domain.model.VinDecode
import io.reactivex.Observable
import io.reactivex.Single

interface VideoVehicleInfoInteractor {

    /**
     * Get Vehicle of video form
     */
    fun getVehicle(): Observable<RxResult<VideoFormVehicle>>

    /**
     * Update vehicle of video
     */
    fun updateVehicle(vehicle: VideoFormVehicle): Single<RxResult<None>>

    /**
     * Decode VIN
     */
    fun decodeVin(vin: String): Single<RxResult<VinDecode>>
}
