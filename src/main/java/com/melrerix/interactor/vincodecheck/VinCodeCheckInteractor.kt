/*
 * Fetches vehicle data for a VIN: checks connectivity, then builds, sends and handles a repository
 * request, and maps the result to VehicleVin.
 */
package com.melrerix.interactor.vincodecheck

import com.melrerix.data.repositories.vincodecheck.IVinCodeCheckRepository
import com.melrerix.interactor.model.VehicleVin
import com.melrerix.interactor.toVehicleVin

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @See IVinCodeCheckInteractor
 */
class VinCodeCheckInteractor(private val repository: IVinCodeCheckRepository) : IVinCodeCheckInteractor {

    /**
     * @See IVinCodeCheckInteractor.getVehicleDataByVin
     */
    override fun getVehicleDataByVin(vinCode: String): Single<VehicleVin> {
        // Connectivity is checked first, so no request is built while offline.
        return repository.isDeviceOnline()
            .flatMap<VehicleVin> { isOnline: Boolean ->
                if (isOnline) {
                    // Each step consumes the previous step's output, so the repository calls run
                    // strictly in this order.
                    repository
                        .createRequestGetVehicleData(vinCode)
                        .flatMap { repository.callRequestGetVehicleData(it) }
                        .flatMap { repository.handleResponseGetVehicleData(it) }
                        .map { it.toVehicleVin() }

                } else {
                    // Because this is thrown inside flatMap, subscribers receive it as an onError
                    // signal rather than the caller crashing.
                    throw RuntimeException("Please, check your internet connection and try again")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
