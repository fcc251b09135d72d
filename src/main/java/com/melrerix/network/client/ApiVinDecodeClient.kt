/*
 * Looks up vehicle data by using the vin value as the path segment. Format defaults to json, so
 * vin "X" requests X?format=json.
 */
package com.melrerix.network.client

import com.melrerix.network.model.api.ApiGetVinDecode
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("FunctionName")
interface ApiVinDecodeClient {

    @GET("{VIN}")
    fun getVehicleInfoByVin(
        @Path("VIN") vin: String,
        @Query("format") format: String = "json"
    ): Single<Response<ApiGetVinDecode.Response>>

}
