/*
 * Contract for the dealer picker's domain calls: a stream of dealer lists and a one-shot update of
 * the selected dealer, each wrapped in RxResult.
 */
package com.melrerix.picker.dealer.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.model.Dealer
import io.reactivex.Observable
import io.reactivex.Single

interface DealerPickerInteractor {
    fun getDealerList(): Observable<RxResult<List<Dealer>>>
    fun updateSelectedDealer(dealer: Dealer): Single<RxResult<None>>
}
