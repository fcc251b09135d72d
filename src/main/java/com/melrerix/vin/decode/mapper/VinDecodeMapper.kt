/*
 * Copies VIN fields between the domain, data and remote models; the domain and data conversions
 * keep every value as is.
 */
package com.melrerix.vin.decode.mapper

import com.melrerix.network.model.VinDecodeRemote
import com.melrerix.vin.decode.data.model.VinDecodeData
import com.melrerix.vin.decode.domain.model.VinDecode

fun VinDecode.toData(): VinDecodeData {
    return VinDecodeData(
        vin = vin,
        year = year,
        make = make,
        model = model,
        trim = trim
    )
}

fun VinDecodeData.toDomain(): VinDecode {
    return VinDecode(
        vin = vin,
        year = year,
        make = make,
        model = model,
        trim = trim
    )
}

/**
 * A null remote year becomes 0 rather than null, so an unknown year reaches the data and domain
 * models as 0.
 */
fun VinDecodeRemote.toData(): VinDecodeData {
    return VinDecodeData(
        vin = vin,
        year = year?.toInt() ?: 0,
        make = make,
        model = model,
        trim = trim
    )
}
