/*
 * Holds the inventory screen's state: the vehicle list, the current filter, the progress flag and
 * the search query. On creation it shows progress and subscribes to the interactor's default
 * filter. Each filter it receives is stored, copied into the search query, and restarts the
 * inventory-list subscription. Search, clear and page-load actions send a changed filter to the
 * interactor. Each list result either replaces or extends the shown items, depending on the
 * filter's page position. inventorySubscription lives apart from the base class's subscriptions
 * and is disposed in onCleared.
 */
package com.melrerix.inventory.view

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.inventory.data.mapper.recyclerToList
import com.melrerix.inventory.data.mapper.toRecyclerView
import com.melrerix.inventory.domain.interactor.InventoryInteractor
import com.melrerix.inventory.domain.model.InventoryFilter
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.videosuite.ui.recyclerview.RecyclerItem

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class InventoryViewModel(private val interactor: InventoryInteractor) : BaseViewModel() {

    val eventNavigateTo = SingleLiveData<Navigation>()
    val eventShowError = SingleLiveData<String>()

    private val _inventoryList = MutableLiveData<List<RecyclerItem>>()
    val inventoryList: LiveData<List<RecyclerItem>> = _inventoryList

    private val _inventoryFilter = MutableLiveData<InventoryFilter>()
    val inventoryFilter: LiveData<InventoryFilter> = _inventoryFilter

    private val _progressVisibility = MutableLiveData<Boolean>()
    val progressVisibility: LiveData<Boolean> = _progressVisibility

    /**
     * Public and mutable so the view can write the typed query; it is overwritten by each received
     * filter and set to "" by onClearSearch.
     */
    val searchQuery: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * A var because reSubscribeOnInventory replaces it after disposing; a disposed
     * CompositeDisposable would immediately dispose anything added to it.
     */
    private var inventorySubscription = CompositeDisposable()


    init {
        Log.d("dvs_debug", "InventoryViewModel.INIT")

        // Progress is shown before any filter arrives; only fillList or an inventory failure sets
        // it back to false.
        _progressVisibility.value = true
        observeInventoryFilter()
    }


    fun onClickSearch() {

        // A null or empty query does nothing here, and progress is not shown.
        if (searchQuery.value.isNullOrEmpty()) return

        _progressVisibility.value = true

        // Until the first filter arrives _inventoryFilter is null and no filter is sent.
        _inventoryFilter.value?.let {
            // Changes a copy, so the held filter is untouched; page is reset to the first so
            // fillList replaces rather than appends.
            interactor.setFilter(it.copy().apply {
                searchQueryStr = searchQuery.value
                pagePosition = PAGE_FIRST_INDEX
            })
        }
    }

    fun onClearSearch() {
        _progressVisibility.value = true

        searchQuery.value = ""

        _inventoryFilter.value?.let {
            interactor.setFilter(it.copy().apply {
                searchQueryStr = ""
                pagePosition = PAGE_FIRST_INDEX
            })
        }
    }

    fun onClickClose() {
        eventNavigateTo.postValue(Navigation(NavigateTo.CLOSE_DIALOG))
    }

    fun onLoadPage(position: Int) {
        // Unlike search, this changes the held filter in place and reassigns it so inventoryFilter
        // observers are notified; position 1 requests page 2.
        _inventoryFilter.value.also {
            _inventoryFilter.value =
                it?.apply {
                    searchQueryStr = searchQuery.value ?: ""
                    pagePosition = position + 1
                    interactor.setFilter(this)
                }
        }
    }


    /**
     *  Fill RecyclerView adapter with new items
     */
    private fun fillList(items: List<InventoryVehicle>) {

        // Rebuilds the shown items from the recycler list, keeping only InventoryVehicle entries.
        val listFromRecycler = _inventoryList.value.recyclerToList().filterIsInstance<InventoryVehicle>()

        val newItems = ArrayList<InventoryVehicle>()

        //page position > 1 - append the new page to the current items
        if ((_inventoryFilter.value?.pagePosition ?: PAGE_FIRST_INDEX) > PAGE_FIRST_INDEX) {

            newItems.addAll(listFromRecycler)
            newItems.addAll(items)

        }
        //first page - replace the current items
        else {
            newItems.addAll(items)
        }

        _progressVisibility.value = false

        _inventoryList.value = newItems.toRecyclerView()
        eventShowError.postValue("")
    }

    private fun observeInventoryVideos() {
        interactor.getInventoryList()
            .subscribeBy(
                onNext = {

                    when (it) {
                        is RxResult.Success -> fillList(it.data)

                        is RxResult.Failure -> {
                            // On failure the list is emptied, progress is hidden and the error
                            // text is posted.
                            _progressVisibility.value = false
                            _inventoryList.value = emptyList()
                            eventShowError.postValue(it.throwable.localizedMessage)
                        }
                    }
                }
            )
            .addTo(inventorySubscription)
    }


    /**
     * Each successful filter replaces the held one, syncs the query and restarts inventory
     * observation; a failure only posts an error.
     */
    private fun observeInventoryFilter() {
        interactor.getDefaultFilter()
            .subscribeBy(

                onNext = {
                    when (it) {
                        is RxResult.Success -> {
                            _inventoryFilter.value = it.data
                            // A null query in the filter becomes "".
                            searchQuery.value = it.data.searchQueryStr ?: ""

                            // Resubscribing on each filter means only the newest inventory stream
                            // feeds fillList.
                            reSubscribeOnInventory()
                            Log.d(
                                "dvs_debug",
                                "FILTER by: ${it.data.dealerId} | ${it.data.searchQueryStr}"
                            )
                        }
                        is RxResult.Failure -> {
                            eventShowError.postValue(it.throwable.localizedMessage)
                        }
                    }

                }
            )
            .addTo(subscriptions)
    }

    /**
     *  Unsubscribe subscription from current event and subscribe again
     */
    private fun reSubscribeOnInventory() {
        // The old stream is stopped first so it can no longer call fillList, then a fresh
        // container is made for the new one.
        if (!inventorySubscription.isDisposed) inventorySubscription.dispose()
        inventorySubscription = CompositeDisposable()
        observeInventoryVideos()
    }

    override fun onCleared() {
        // inventorySubscription is not in subscriptions, so it must be disposed here explicitly.
        inventorySubscription.dispose()
        super.onCleared()
    }

    /**
     * The view model comes from the fragment's scope, not a ViewModelStore, so nothing else calls
     * onCleared; the fragment's destroy does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = onCleared()

    companion object {
        // Pages are numbered from 1; any page above this one is appended.
        const val PAGE_FIRST_INDEX = 1
    }
}
