/*
 * Passes a one-shot InventoryVehicle result out of the inventory dialog when a list item is
 * clicked.
 */
package com.melrerix.inventory.view

import android.util.Log

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler

class InventorySharedViewModel : BaseViewModel() {
    //Event: return result
    val eventInventoryResult = SingleLiveData<InventoryVehicle>()

    //Inventory list event handler
    val listEventHandler: RecyclerViewHandler = object : RecyclerViewHandler {
        // A non-InventoryVehicle item makes the cast throw. postValue may be called from any
        // thread.
        override fun onClickItem(item: Any) {
            Log.d("dvs_debug", "onClickItem: $item")
            //Return result
            eventInventoryResult.postValue(item as InventoryVehicle)
        }
    }
}
