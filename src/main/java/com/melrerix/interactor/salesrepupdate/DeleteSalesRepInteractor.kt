package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import io.reactivex.Single

/**
 * The whole list goes in a single call with one RxResult, so a result cannot tell which contacts
 * failed.
 */
interface DeleteSalesRepInteractor {

    /**
     * Delete sales representative request call
     * @param contactList contains array of the info about the seller contact (name, phone number, etc.)
     * to delete
     * @return [RxResult] instance with no [Some] value if data have been sent successfully
     * (REST Api OK result) or with a [Failure] if any error occurs
     * (REST Api error or emulated error)
     */
    fun delete(contactList: List<SellerContact>): Single<RxResult<None>>

    /**
     * Instances are cached between getInstance calls and replaced only after clear.
     */
    interface Provider {
        /**
         * Create instance of the [DeleteSalesRepInteractor] class if it needed
         * (or use the old one if it have been created before)
         * @return new (or created before) [DeleteSalesRepInteractor] instance
         */
        fun getInstance(): DeleteSalesRepInteractor

        /**
         * Clear [DeleteSalesRepInteractor] instance
         */
        fun clear()
    }
}
