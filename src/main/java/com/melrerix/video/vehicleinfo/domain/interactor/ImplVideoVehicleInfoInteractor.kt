/*
 * Implements the video vehicle info interactor by handing each operation to a domain use case and
 * passing the result through toViewResult, so callers receive RxResult values. Loading the vehicle
 * takes two steps: the current video form uuid is resolved first, and that uuid then opens the
 * vehicle info stream. Updating the vehicle and decoding a VIN are single calls.
 */
package com.melrerix.video.vehicleinfo.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoVehicleInfoUseCase
import com.melrerix.vin.decode.domain.model.VinDecode
import com.melrerix.vin.decode.domain.usecase.DecodeVinUseCase
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Real implementation for Video Vehicle Info Interactor
 */
class ImplVideoVehicleInfoInteractor(
    private val getVideoFormUuidUseCase: GetVideoFormUuidUseCase,
    private val getVideoVehicleInfoUseCase: GetVideoVehicleInfoUseCase,
    private val updateVideoVehicleInfoUseCase: UpdateVideoVehicleInfoUseCase,
    private val decodeVinUseCase: DecodeVinUseCase
) : VideoVehicleInfoInteractor {

    override fun getVehicle(): Observable<RxResult<VideoFormVehicle>> {
        // flatMapObservable waits for the single uuid and then switches to the vehicle info stream
        // for that uuid, so later emissions of that stream also reach the caller.
        return getVideoFormUuidUseCase.execute()
            .flatMapObservable { getVideoVehicleInfoUseCase.execute(it) }
            .toViewResult()
    }

    override fun updateVehicle(vehicle: VideoFormVehicle): Single<RxResult<None>> {
        return updateVideoVehicleInfoUseCase.execute(vehicle)
            .toViewResult()
    }

    override fun decodeVin(vin: String): Single<RxResult<VinDecode>> {
        return decodeVinUseCase.execute(vin)
            .toViewResult()
    }
}
