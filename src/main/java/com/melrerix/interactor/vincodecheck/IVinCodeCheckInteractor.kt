/*
 * Contract for looking up vehicle data from a VIN code string.
 */
package com.melrerix.interactor.vincodecheck

import com.melrerix.interactor.model.VehicleVin

import io.reactivex.Single

interface IVinCodeCheckInteractor {
    fun getVehicleDataByVin(vinCode: String): Single<VehicleVin>
}
