/*
 * Exposes inventory list and filter streams wrapped in RxResult, plus setFilter for supplying a
 * new filter.
 */
package com.melrerix.inventory.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.inventory.domain.model.InventoryFilter
import com.melrerix.inventory.domain.model.InventoryVehicle
import io.reactivex.Observable

interface InventoryInteractor {

    fun getInventoryList(): Observable<RxResult<List<InventoryVehicle>>>

    fun getDefaultFilter(): Observable<RxResult<InventoryFilter>>

    fun setFilter(filter: InventoryFilter)

}
