/*
 * Turns a click on a list item into a one-shot selection event, casting the clicked item to
 * Customer, so screens sharing this view model receive the pick.
 */
package com.melrerix.customer.list.view

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler

/**
 * Shares the customer picked from the list with other screens.
 */
class CustomersListSharedViewModel : BaseViewModel() {

    val eventSelectResult = SingleLiveData<Customer>()

    val listEventHandler = object : RecyclerViewHandler {
        override fun onClickItem(item: Any) {
            // A clicked item that is not a Customer throws ClassCastException here.
            eventSelectResult.postValue(item as Customer)
        }
    }

}
