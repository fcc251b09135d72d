/*
 * Holds promo video filter criteria, defaulting to zero year and empty strings.
 */
package com.melrerix.data.model

data class DataPromoVideosFilter(
    val year: Int = 0,
    val make: String = "",
    val model: String = "",
    val vin: String = "",
    val condition : String = ""
)
