/*
 * Implements the picker contract by handing each call to its use case and converting that use
 * case's output with toViewResult. The class keeps no state of its own, so the two calls do not
 * depend on each other.
 */
package com.melrerix.picker.dealer.domain.interactor

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.interactor.model.Dealer
import com.melrerix.picker.dealer.domain.usecase.GetDealerListUseCase
import com.melrerix.picker.dealer.domain.usecase.UpdateSelectedDealerUseCase
import io.reactivex.Observable
import io.reactivex.Single

class ImplDealerPickerInteractor constructor(
    private val getDealerListUseCase: GetDealerListUseCase,
    private val updateSelectedDealerUseCase: UpdateSelectedDealerUseCase
) : DealerPickerInteractor {

    override fun getDealerList(): Observable<RxResult<List<Dealer>>> =
        getDealerListUseCase.execute()
            .toViewResult()

    /**
     * The dealer becomes the use case parameter, and the result carries None because the update
     * yields no value, only success or failure.
     */
    override fun updateSelectedDealer(dealer: Dealer): Single<RxResult<None>> =
        updateSelectedDealerUseCase.execute(dealer)
            .toViewResult()
}
