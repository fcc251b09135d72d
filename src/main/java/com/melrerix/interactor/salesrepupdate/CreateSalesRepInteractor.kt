package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import io.reactivex.Single

/**
 * Failures arrive as a Failure inside RxResult, so a successful Single does not by itself mean the
 * contact was created.
 */
interface CreateSalesRepInteractor {
    /**
     * Create sales representative request call
     * @param contact contains new user info (name, phone number, etc.)
     * @return [RxResult] instance with no [Some] value if data have been sent successfully
     * (REST Api OK result) or with a [Failure] if any error occurs
     * (REST Api error or emulated error)
     */
    fun create(contact: SellerContact): Single<RxResult<None>>


    /**
     * getInstance returns one cached instance until clear is called. After clear, the next call
     * builds a new one.
     */
    interface Provider {
        /**
         * Create instance of the [CreateSalesRepInteractor] class if it needed
         * (or use the old one if it have been created before)
         * @return new (or created before) [CreateSalesRepInteractor] instance
         */
        fun getInstance(): CreateSalesRepInteractor

        /**
         * Clear [CreateSalesRepInteractor] instance
         */
        fun clear()
    }
}
