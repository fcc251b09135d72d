/*
 * Loads the customer list from the interactor as soon as the view model is created and exposes it
 * as recycler items, with failures reported through a one-shot error event. The init block
 * subscribes once. Each Success replaces the list and posts an empty error message. Each Failure
 * posts the throwable's localized message. The subscription joins the base class's subscriptions.
 */
package com.melrerix.customer.list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.customer.list.domain.interactor.CustomerListInteractor
import com.melrerix.customer.list.mapper.toRecyclerView
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.Navigation
import com.melrerix.videosuite.ui.recyclerview.RecyclerItem

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CustomerListDialogViewModel(
    private val interactor: CustomerListInteractor
) : BaseViewModel() {

    val eventNavigateTo = SingleLiveData<Navigation>()
    val eventShowError = SingleLiveData<String>()

    /**
     * The mutable holder stays private so only this class writes the list, while observers get the
     * read-only customerList view.
     */
    private val _customerList = MutableLiveData<List<RecyclerItem>>()
    val customerList: LiveData<List<RecyclerItem>> = _customerList


    init {
        observeCustomerList()
    }

    private fun observeCustomerList() {
        interactor.getAll()
            .subscribeBy(
                onNext = {
                    if (it is RxResult.Success) {
                        // LiveData's setValue must run on the main thread, so Success emissions
                        // are expected to arrive there.
                        _customerList.value = it.data.toRecyclerView()
                        // Each successful load posts an empty message after the list is set.
                        eventShowError.postValue("")
                    } else if (it is RxResult.Failure) {
                        eventShowError.postValue(it.throwable.localizedMessage)
                    }
                }
            ).addTo(subscriptions)
    }

}
