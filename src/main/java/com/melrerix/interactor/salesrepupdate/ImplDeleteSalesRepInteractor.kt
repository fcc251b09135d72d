/*
 * Removes a batch of sales reps, sending one backend delete per contact in list order and waiting
 * for each to finish before starting the next. Local rows are removed per contact and then again
 * for all ids at once. The Single reports Success(None) or the first Failure.
 */
package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.model.api.ApiBaseModel.Companion.checkErrors
import com.melrerix.network.model.api.ApiDeleteSalesRep
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Deletes each sales rep on the backend (profile/delete/{id}), one after the other, removing each
 * from the local list once its backend delete succeeds.
 */
class ImplDeleteSalesRepInteractor internal constructor(private val source: SalesRepSource) :
    DeleteSalesRepInteractor {

    /**
     * An empty list emits nothing, so no request is made and only the final local delete runs,
     * with an empty id list.
     */
    override fun delete(contactList: List<SellerContact>): Single<RxResult<None>> =
        Observable
            .fromIterable(contactList)
            .concatMapCompletable { contact ->
                source.apiClient
                    .deleteSalesRepProfile(contact.id, ApiDeleteSalesRep.Request(contact.id, source.userId).body)
                    .flatMapCompletable { response ->
                        response.checkErrors(ApiDeleteSalesRep.ErrResponse::class.java)
                        val body = response.body()
                        // Any failure stops concatMapCompletable. Contacts before it are already
                        // deleted on both sides, later ones are untouched, and the final batch
                        // delete is skipped.
                        if (body == null || !body.isSuccess())
                            throw NetworkThrowable(body?.message ?: "The sales rep is not deleted")
                        Completable.fromAction {
                            source.dbHelper.deleteSellerContactList(ArrayList(listOf(contact.id)))
                        }
                    }
            }
            .andThen(Completable.fromAction {
                // Runs only when every contact's backend delete succeeded.
                source.dbHelper.deleteSellerContactList(ArrayList(contactList.map { it.id }))
            })
            .toViewResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Loaded by java.util.ServiceLoader (META-INF/services).
     */
    class Provider : DeleteSalesRepInteractor.Provider {
        private var instance: DeleteSalesRepInteractor? = null

        // Same caching as the other providers: one interactor until clear().
        override fun getInstance(): DeleteSalesRepInteractor =
            instance ?: ImplDeleteSalesRepInteractor(SalesRepSource()).also { instance = it }

        override fun clear() {
            instance = null
        }
    }
}
