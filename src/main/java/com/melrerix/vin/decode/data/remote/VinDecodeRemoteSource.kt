/*
 * Two-step VIN lookup: createRequest wraps a VIN, then callRequest sends that request and returns
 * the response.
 */
package com.melrerix.vin.decode.data.remote

import com.melrerix.network.model.api.ApiGetVinDecode
import io.reactivex.Single

/**
 * Get Vin Decoder from network source
 *
 */

interface VinDecodeRemoteSource {
    fun createRequest(vin: String): Single<ApiGetVinDecode.Request>
    fun callRequest(request: ApiGetVinDecode.Request): Single<ApiGetVinDecode.Response>
}
