/*
 * Declares the VIN lookup as separate Single-returning steps: check connectivity, build a request
 * from a VIN, send it, then turn the raw Retrofit response into a vehicle item.
 */
package com.melrerix.data.repositories.vincodecheck

import com.melrerix.data.network.model.RestAPIVINItem
import com.melrerix.data.network.model.RestApiGetDataByVin
import io.reactivex.Single
import retrofit2.Response

interface IVinCodeCheckRepository {
    fun isDeviceOnline(): Single<Boolean>
    fun createRequestGetVehicleData(vinCode: String): Single<RestApiGetDataByVin.Request>
    fun callRequestGetVehicleData(request: RestApiGetDataByVin.Request): Single<Response<RestApiGetDataByVin.Response>>
    fun handleResponseGetVehicleData(response: Response<RestApiGetDataByVin.Response>?): Single<RestAPIVINItem>
}
