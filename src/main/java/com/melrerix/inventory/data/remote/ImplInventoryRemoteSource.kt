package com.melrerix.inventory.data.remote

import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.InventoryFilterRemote
import com.melrerix.network.model.api.ApiGetInventory

import io.reactivex.Single

/**
 * API requests implementation for Inventory
 */
class ImplInventoryRemoteSource(private val apiClient: ApiMainJsonClient) :
    InventoryRemoteSource {

    /**
     * Create getInventory API request
     * @param filter Inventory filter class
     * @return API get inventory request
     */
    override fun createRequest(filter: InventoryFilterRemote): Single<ApiGetInventory.Request> {
        // Building inside Single.create defers the request until subscription, giving each
        // subscriber its own instance.
        return Single.create { emitter ->
            if (emitter.isDisposed)
                // A disposed subscriber gets no emission and no request is built.
                return@create

            //
            // New request entity instance
            //
            with(ApiGetInventory.Request(filter)) {
                emitter.onSuccess(this)
            }
        }
    }

    /**
     * Call getInventory API request
     * @param request ApiGetInventory request
     * @return ApiGetInventory response
     */
    override fun callRequest(request: ApiGetInventory.Request): Single<ApiGetInventory.Response> {

        //
        // Run network request
        //
        return apiClient.getInventory(request.body)
            .handleResponseErrors(ApiGetInventory.ErrResponse::class.java)
            .map { response ->
                response.body() as ApiGetInventory.Response
            }.map { body ->
                if (body.isSuccess().not())
                    // A reply that parsed but reports failure becomes an error, so subscribers get
                    // it in onError with the server message instead of as a result.
                    throw NetworkThrowable(body.message)
                else
                    body
            }
    }
}
