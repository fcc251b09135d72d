/*
 * Decodes a VIN by creating the request, calling the remote source with it, and mapping the result
 * into VinDecodeData.
 */
package com.melrerix.vin.decode.data.repository

import com.melrerix.network.model.VinDecodeRemote
import com.melrerix.vin.decode.data.model.VinDecodeData
import com.melrerix.vin.decode.data.remote.VinDecodeRemoteSource
import com.melrerix.vin.decode.mapper.toData
import io.reactivex.Single

/**
 * Data Repository for Vin Decode functionality
 *
 */

class ImplVinDecodeRepository(private val remoteSource: VinDecodeRemoteSource) :
    VinDecodeRepository {
    override fun getInfo(vin: String): Single<VinDecodeData> =
        remoteSource.createRequest(vin)
            .flatMap { remoteSource.callRequest(it) }
            .map { response -> response.getResult() ?: VinDecodeRemote(vin) }
            .map(VinDecodeRemote::toData)
}
