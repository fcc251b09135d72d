/*
 * Inventory query where every field except userId is a mutable var.
 */
package com.melrerix.inventory.domain.model

data class InventoryFilter(
    val userId: Int,
    var dealerId: Int = 0,
    var pagePosition: Int = 1,
    var stockNumber: String? = null,
    var searchQueryStr: String? = null
)
