/*
 * Declares how inventory vehicles are fetched for a filter, as one asynchronous result.
 */
package com.melrerix.inventory.data.repository

import com.melrerix.inventory.data.model.InventoryFilterData
import com.melrerix.inventory.data.model.InventoryVehicleData
import io.reactivex.Single

interface InventoryRepository {
  fun getInventoryList(filter: InventoryFilterData): Single<List<InventoryVehicleData>>
}
