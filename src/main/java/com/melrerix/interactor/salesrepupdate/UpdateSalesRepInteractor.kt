package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import io.reactivex.Single

/**
 * Results and errors come back wrapped in RxResult, matching create and delete.
 */
interface UpdateSalesRepInteractor {
    /**
     * Update sales representative request call
     * @param contact contains updated info about the user (name, phone number, etc.)
     * @return [RxResult] instance with no [Some] value if data have been sent successfully
     * (REST Api OK result) or with a [Failure] if any error occurs
     * (REST Api error or emulated error)
     */
    fun update(contact: SellerContact): Single<RxResult<None>>

    /**
     * clear drops the cached instance, so the next getInstance creates a fresh one.
     */
    interface Provider {
        /**
         * Create instance of the [UpdateSalesRepInteractor] class if it needed
         * (or use the old one if it have been created before)
         * @return new (or created before) [UpdateSalesRepInteractor] instance
         */
        fun getInstance(): UpdateSalesRepInteractor

        /**
         * Clear [UpdateSalesRepInteractor] instance
         */
        fun clear()
    }
}
