/*
 * Refreshes the local sales rep list from the backend in one Single. It reads the stored dealer
 * login, fetches the profile list with it, then rewrites the local table. Errors at any step reach
 * the view as Failure. The work runs on the io scheduler and the result arrives on the main
 * thread.
 */
package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.model.api.ApiBaseModel.Companion.checkErrors
import com.melrerix.network.model.api.ApiGetSalesRep
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Replaces the local list of sales reps with the backend's contact cards of the logged-in
 * dealer. As at login, the first card is the default sales rep; local avatar files are kept.
 */
class ImplSyncSalesRepListInteractor internal constructor(private val source: SalesRepSource) :
    SyncSalesRepListInteractor {

    override fun sync(): Single<RxResult<None>> =
        Single
            .defer {
                // Read inside defer, so the stored credentials are taken at subscription time.
                // With no dealer row, the chain fails before any request is sent.
                val dealer = source.dbHelper.selectDealerInfo(source.dealerGroupId)
                    ?: throw NetworkThrowable("The dealer is not logged in")
                source.apiClient.getSalesRepProfilesList(ApiGetSalesRep.Request(dealer.login, dealer.pass).body)
            }
            .flatMapCompletable { response ->
                response.checkErrors(ApiGetSalesRep.ErrResponse::class.java)
                val body = response.body()
                if (body == null || !body.isSuccess())
                    throw NetworkThrowable(body?.message ?: "The sales reps are not loaded")
                Completable.fromAction {
                    val dealerGroupId = source.dealerGroupId
                    // Read before the delete, because it is the only place the old local avatar
                    // paths survive.
                    val oldList = source.dbHelper.selectSellersList(dealerGroupId)
                    source.dbHelper.deleteAllSellerContactList()
                    body.contactsList.forEachIndexed { index, remote ->
                        val avatarLocalUrl = oldList.firstOrNull { it.id == remote.profileId }?.avatarLocalUrl ?: ""
                        source.dbHelper.updateSellerContact(dealerGroupId, remote.toLocal(avatarLocalUrl, index == 0))
                    }
                }
            }
            .toViewResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Loaded by java.util.ServiceLoader (META-INF/services).
     */
    class Provider : SyncSalesRepListInteractor.Provider {
        private var instance: SyncSalesRepListInteractor? = null

        override fun getInstance(): SyncSalesRepListInteractor =
            instance ?: ImplSyncSalesRepListInteractor(SalesRepSource()).also { instance = it }

        override fun clear() {
            instance = null
        }
    }
}
