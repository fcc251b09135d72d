/*
 * Extension mappers that convert models between layers. A domain promo video filter is copied
 * field by field into its data-layer form.
 */
package com.melrerix.interactor

import com.melrerix.data.model.DataPromoVideosFilter
import com.melrerix.data.network.model.RestAPIVINItem
import com.melrerix.interactor.model.PromoVideosFilter
import com.melrerix.interactor.model.VehicleVin

fun PromoVideosFilter.toDataPromoVideosFilter() = DataPromoVideosFilter(
    year = year,
    make = make,
    model = model,
    vin = vin,
    condition = condition
)

/**
 * A VIN API item becomes a VehicleVin. A null or empty model year becomes 0, and "2019" becomes
 * 2019. A non-numeric year throws from toInt. Null make, model and vin become empty strings.
 */
fun RestAPIVINItem.toVehicleVin() = VehicleVin(
        year = (if(!modelYear.isNullOrEmpty()) modelYear!!.toInt() else 0),
        make = make.orEmpty(),
        model = model.orEmpty(),
        vin = vin.orEmpty()
)
