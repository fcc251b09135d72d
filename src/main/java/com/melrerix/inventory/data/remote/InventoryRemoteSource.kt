package com.melrerix.inventory.data.remote

import com.melrerix.network.model.InventoryFilterRemote
import com.melrerix.network.model.api.ApiGetInventory

import io.reactivex.Single

/**
 * API requests for Inventory Feature
 */
interface InventoryRemoteSource {

    /**
     * Create getInventory API request
     * @param filter Inventory filter class
     * @return API get inventory request
     */
    fun createRequest(filter: InventoryFilterRemote): Single<ApiGetInventory.Request>

    /**
     * Call getInventory API request
     * @param request ApiGetInventory request
     * @return ApiGetInventory response
     */
    fun callRequest(request: ApiGetInventory.Request): Single<ApiGetInventory.Response>
}
