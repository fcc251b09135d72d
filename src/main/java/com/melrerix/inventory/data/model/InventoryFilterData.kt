package com.melrerix.inventory.data.model

/**
 * Model for filtering vehicle data.
 */
data class InventoryFilterData(
    val userId: Int,
    val dealerId: Int = 0,
    var pagePosition: Int = 1,
    val stockNumber: String? = null,
    var searchQueryStr: String? = null
)
