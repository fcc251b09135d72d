/*
 * Turns a stream of inventory filters into inventory list results. Each stream merges filters
 * pushed through setFilter with a starting filter, which is either the last filter set or the
 * default from the use case. Each result stream is wrapped by toViewResult.
 */
package com.melrerix.inventory.domain.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.inventory.domain.model.InventoryFilter
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.inventory.domain.usecase.GetInventoryDefaultFilterUseCase
import com.melrerix.inventory.domain.usecase.GetInventoryListUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class ImplInventoryInteractor(
    private val getInventoryListUseCase: GetInventoryListUseCase,
    private val getInventoryDefaultFilterUseCase: GetInventoryDefaultFilterUseCase
) : InventoryInteractor {

    /**
     * PublishSubject replays nothing, so a filter set before subscribing reaches later subscribers
     * only through cachedFilter.
     */
    private val inventoryPublisher: PublishSubject<InventoryFilter> = PublishSubject.create()
    private var cachedFilter: InventoryFilter? = null

    /**
     * switchMapSingle drops the pending list request whenever a newer filter arrives, so only the
     * latest filter's list is emitted.
     */
    override fun getInventoryList(): Observable<RxResult<List<InventoryVehicle>>> =
        getFilter()
            .switchMapSingle { filter ->
                getInventoryListUseCase.execute(filter)
            }
            .toViewResult()

    override fun getDefaultFilter(): Observable<RxResult<InventoryFilter>> =
        getFilter()
            .toViewResult()

    override fun setFilter(filter: InventoryFilter) {
        cachedFilter = filter
        inventoryPublisher.onNext(filter)
    }

    // Emits the cached filter (or the default one when none is cached) plus any later filter updates
    private fun getFilter(): Observable<InventoryFilter> {
        // cachedFilter is read when getFilter is called, so a later setFilter reaches this stream
        // only through the publisher.
        return Observable.merge(
            inventoryPublisher,
            cachedFilter?.let { Observable.just(it) }
                ?: getInventoryDefaultFilter().toObservable()
        )
    }

    private fun getInventoryDefaultFilter(): Single<InventoryFilter> =
        getInventoryDefaultFilterUseCase.execute()

}
