package com.melrerix.interactor.model

/**
 * The promo videos search criteria; empty or 0 means any.
 */
data class PromoVideosFilter(
    var year: Int = 0,
    var make: String = "",
    var model: String = "",
    var vin: String = "",
    var condition: String = ""
)
