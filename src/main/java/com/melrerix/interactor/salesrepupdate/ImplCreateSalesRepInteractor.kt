/*
 * Adds a sales rep in one Single chain: a local duplicate-name check, the backend create call,
 * then a local write of the profile the backend returned. Errors from any step reach the view as
 * Failure. The work runs on the io scheduler and the result arrives on the main thread. The ids of
 * the user and dealer group are read from SalesRepSource each time a step runs.
 */
package com.melrerix.interactor.salesrepupdate

import com.melrerix.interactor.mapper.ContactExistsThrowable
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.interactor.sellercontact.model.SellerContact
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.model.api.ApiBaseModel.Companion.checkErrors
import com.melrerix.network.model.api.ApiCreateSalesRep
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Creates the sales rep on the backend (profile/create), then stores the profile the backend
 * answers in the local list. A name already in the list is refused with ContactExistsThrowable.
 */
class ImplCreateSalesRepInteractor internal constructor(private val source: SalesRepSource) :
    CreateSalesRepInteractor {

    override fun create(contact: SellerContact): Single<RxResult<None>> =
        Completable
            .fromAction {
                // Runs on subscription, before any request. A match on dealer group, first name
                // and last name ends the chain with ContactExistsThrowable, which toViewResult
                // turns into a Failure.
                if (source.dbHelper.selectSellerContact(source.dealerGroupId, contact.firstName, contact.lastName) != null)
                    throw ContactExistsThrowable()
            }
            .andThen(Single.defer {
                // Deferred so the request is built and sent only after the duplicate check
                // completes, and again on each new subscription.
                source.apiClient.createSalesRepProfile(
                    ApiCreateSalesRep.Request(contact.toRemote(source.userId)).getBody()
                )
            })
            .flatMapCompletable { response ->
                response.checkErrors(ApiCreateSalesRep.ErrResponse::class.java)
                val body = response.body()
                val remote = body?.contact
                // A null body, a false isSuccess or a missing contact all fail with the backend's
                // message, or the fallback text when the body has none.
                if (body == null || !body.isSuccess || remote == null)
                    throw NetworkThrowable(body?.message ?: "The sales rep is not created")
                Completable.fromAction {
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
    class Provider : CreateSalesRepInteractor.Provider {
        private var instance: CreateSalesRepInteractor? = null

        // Builds the interactor on the first call and returns that same one until clear() drops
        // it.
        override fun getInstance(): CreateSalesRepInteractor =
            instance ?: ImplCreateSalesRepInteractor(SalesRepSource()).also { instance = it }

        override fun clear() {
            instance = null
        }
    }
}
