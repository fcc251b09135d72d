/*
 * Inventory query parameters; stock number and search text default to null.
 */
package com.melrerix.network.model

data class InventoryFilterRemote(
    val userId: Int,
    val dealerId: Int,
    val pagePosition: Int,
    val stockNumber: String? = null,
    val searchQuery: String? = null
)
