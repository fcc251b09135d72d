/*
 * Copies inventory filter fields one-to-one between the domain, data and network models. Domain
 * and data convert both ways, while data converts only outward to the remote model.
 */
package com.melrerix.inventory.data.mapper

import com.melrerix.inventory.data.model.InventoryFilterData
import com.melrerix.inventory.domain.model.InventoryFilter
import com.melrerix.network.model.InventoryFilterRemote

fun InventoryFilter.toData(): InventoryFilterData =
    InventoryFilterData(
        userId = userId,
        dealerId = dealerId,
        pagePosition = pagePosition,
        stockNumber = stockNumber,
        searchQueryStr = searchQueryStr
    )

fun InventoryFilterData.toDomain(): InventoryFilter =
    InventoryFilter(
        userId = userId,
        dealerId = dealerId,
        pagePosition = pagePosition,
        stockNumber = stockNumber,
        searchQueryStr = searchQueryStr
    )

/**
 * The remote model names the search field searchQuery rather than searchQueryStr.
 */
fun InventoryFilterData.toRemote() = InventoryFilterRemote(
    userId = userId,
    dealerId = dealerId,
    pagePosition = pagePosition,
    stockNumber = stockNumber,
    searchQuery = searchQueryStr
)
