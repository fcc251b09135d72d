/*
 * Network side of VIN decoding: it wraps a VIN in a request object, sends that request through the
 * API client, and reduces the reply to its body.
 */
package com.melrerix.vin.decode.data.remote

import com.melrerix.network.client.ApiVinDecodeClient
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.api.ApiGetVinDecode
import io.reactivex.Single

/**
 * Get Vin Decoder from network source
 *
 */

class ImplVinDecodeRemoteSource(private val apiVinDecodeClient: ApiVinDecodeClient) :
    VinDecodeRemoteSource {
    override fun createRequest(vin: String): Single<ApiGetVinDecode.Request> {
        return Single.create { singleEmitter ->
            if (singleEmitter.isDisposed) return@create

            singleEmitter.onSuccess(ApiGetVinDecode.Request(vin))
        }
    }

    /**
     * The error response class is passed to handleResponseErrors for failed calls, and a
     * successful reply is reduced to its body.
     */
    override fun callRequest(request: ApiGetVinDecode.Request): Single<ApiGetVinDecode.Response> =
        apiVinDecodeClient.getVehicleInfoByVin(request.vin).handleResponseErrors(ApiGetVinDecode.ErrResponse::class.java)
            .map { response -> response.body() }

}
