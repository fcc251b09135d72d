/*
 * Saves edits to an existing sales rep. The contact, converted with the logged-in user id, is sent
 * to the backend under its own id. Only a successful answer that carries a contact is written to
 * the local list. Unlike create, no local duplicate check runs.
 */
package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.model.api.ApiBaseModel.Companion.checkErrors
import com.melrerix.network.model.api.ApiUpdateSalesRep
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Updates the sales rep on the backend (profile/update/{id}), then stores the profile the
 * backend answers in the local list.
 */
class ImplUpdateSalesRepInteractor internal constructor(private val source: SalesRepSource) :
    UpdateSalesRepInteractor {

    override fun update(contact: SellerContact): Single<RxResult<None>> =
        Single
            .defer {
                // Deferred so the request body, including source.userId, is built on each
                // subscription rather than when update() is called.
                source.apiClient.updateSalesRepProfile(
                    contact.id,
                    ApiUpdateSalesRep.Request(contact.toRemote(source.userId)).getBody()
                )
            }
            .flatMapCompletable { response ->
                response.checkErrors(ApiUpdateSalesRep.ErrResponse::class.java)
                val body = response.body()
                val remote = body?.contact
                // A missing body, a false isSuccess() or no contact in it ends in
                // NetworkThrowable, with the backend message or the fallback text.
                if (body == null || !body.isSuccess() || remote == null)
                    throw NetworkThrowable(body?.message ?: "The sales rep is not updated")
                Completable.fromAction {
                    // The avatar path and the default flag come from the edited contact, not from
                    // the backend answer.
                    source.dbHelper.updateSellerContact(
                        source.dealerGroupId,
                        remote.toLocal(contact.avatarLocalUrl, contact.isDefaultSalesRep)
                    )
                }
            }
            .toViewResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Loaded by java.util.ServiceLoader (META-INF/services).
     */
    class Provider : UpdateSalesRepInteractor.Provider {
        private var instance: UpdateSalesRepInteractor? = null

        override fun getInstance(): UpdateSalesRepInteractor =
            instance ?: ImplUpdateSalesRepInteractor(SalesRepSource()).also { instance = it }

        override fun clear() {
            instance = null
        }
    }
}
