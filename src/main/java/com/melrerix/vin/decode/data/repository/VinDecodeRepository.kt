package com.melrerix.vin.decode.data.repository

import com.melrerix.vin.decode.data.model.VinDecodeData
import io.reactivex.Single

/**
 * Data Repository for Vin Decode functionality
 *
 */

interface VinDecodeRepository {
    /**
     * Emits one decoded result for the vin, or an error.
     */
    fun getInfo(vin: String): Single<VinDecodeData>
}
