/*
 * Turns an inventory filter into vehicles by mapping it to the remote form, then building a
 * request and running it through the remote source, each step waiting on the one before. A private
 * variant blocks for two seconds, builds twenty vehicles in memory and applies the dealer and
 * search filters itself.
 */
package com.melrerix.inventory.data.repository

import android.net.Uri
import com.melrerix.inventory.data.mapper.toData
import com.melrerix.inventory.data.mapper.toRemote
import com.melrerix.inventory.data.model.InventoryFilterData
import com.melrerix.inventory.data.model.InventoryVehicleData
import com.melrerix.inventory.data.remote.InventoryRemoteSource
import io.reactivex.Single

class ImplInventoryRepository(private val remoteSource: InventoryRemoteSource) :
  InventoryRepository {
  override fun getInventoryList(filter: InventoryFilterData): Single<List<InventoryVehicleData>> =
    Single.just(filter)
      .map { it.toRemote() }
      .flatMap { remoteSource.createRequest(it) }
      .flatMap { remoteSource.callRequest(it) }
      .map { it.inventoryList ?: emptyList() }
      .map { it.toData() as List<InventoryVehicleData> }

  private fun getFakeListLocal(filter: InventoryFilterData): Single<List<InventoryVehicleData>> =
    Single.create<List<InventoryVehicleData>> {

      // Stops early if the subscriber has already disposed.
      if (it.isDisposed) return@create

      Thread.sleep(2000)

      val mockList: MutableList<InventoryVehicleData> =
        arrayListOf()

      for (index in 1..20) {
        // Even indices get dealer 4 and odd ones dealer 1, so filtering by either dealer leaves
        // ten vehicles.
        mockList.add(
          InventoryVehicleData(
            dealerId = if (index % 2 == 0) 4 else 1,
            stockNumber = "STOCKTEST $index",
            vin = "88888888888888888",
            year = 2020,
            make = "Make $index",
            model = "Model $index",
            trim = "LS",
            videoFileRemoteUri = Uri.parse("https://videos.example/dealer/sample_vehicle.mp4")
          )
        )
      }

      var tempList: List<InventoryVehicleData> = mockList

      //Filter by dealership
      if (filter.dealerId > 0)
        // A dealerId of zero or below keeps every dealer.
        tempList = tempList.filter {
          it.dealerId == filter.dealerId
        }

      //Filter by search query

      if (!filter.searchQueryStr.isNullOrEmpty())
        // Only exact, case-sensitive equality with one of these four fields counts as a match.
        tempList = tempList.filter {
          (it.stockNumber == filter.searchQueryStr) ||
                  (it.make == filter.searchQueryStr) ||
                  (it.model == filter.searchQueryStr) ||
                  (it.vin == filter.searchQueryStr)
        }


      it.onSuccess(tempList)
    }
}
