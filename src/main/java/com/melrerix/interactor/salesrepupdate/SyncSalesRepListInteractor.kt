package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import io.reactivex.Single

/**
 * This contract says errors are emitted as a Throwable, so subscribers need an onError handler
 * besides checking for a Failure.
 */
interface SyncSalesRepListInteractor {

    /**
     * Sync request call
     * @return [RxResult] instance with no [Some] value if data have been sent successfully
     * (REST Api OK result) or with a [Failure] if any error occurs
     * (REST Api error or empty data)
     *
     * Error emitted by Throwable (See [AppException.Interactor.NetworkOperation])
     */
    fun sync(): Single<RxResult<None>>

    interface Provider {
        /**
         * Create instance of the [SyncSalesRepListInteractor] class if it needed
         * (or use the old one if it have been created before)
         * @return new (or created before) [SyncSalesRepListInteractor] instance
         */
        fun getInstance(): SyncSalesRepListInteractor

        /**
         * Clear [SyncSalesRepListInteractor] instance
         */
        fun clear()
    }
}
