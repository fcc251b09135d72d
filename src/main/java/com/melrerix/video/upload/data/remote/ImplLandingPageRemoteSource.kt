/*
 * Builds and sends the create and update landing-page calls as Rx Singles. Each operation is a
 * pair: a createRequest method wraps the API request object in a Single, and the matching
 * callRequest method posts its body through the JSON client and casts the reply to a typed
 * response. A reply with a false success flag ends the chain as an error.
 */
package com.melrerix.video.upload.data.remote

import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.mapper.NetworkThrowable
import com.melrerix.network.mapper.handleResponseErrors
import com.melrerix.network.model.CustomerContactRemote
import com.melrerix.network.model.VehicleRemote
import com.melrerix.network.model.VideoFormRemote
import com.melrerix.network.model.api.ApiCreateLandingPage
import com.melrerix.network.model.api.ApiUpdateLandingPage
import io.reactivex.Single

internal class ImplLandingPageRemoteSource(private val apiClient: ApiMainJsonClient) :
    LandingPageRemoteSource {
    override fun createRequestInsert(
        userId: Int,
        videoFormUuid: String
    ): Single<ApiCreateLandingPage.Request> {
        // Builds the request only on subscription, and emits nothing if the subscriber has already
        // disposed.
        return Single.create {
            if (!it.isDisposed)
                it.onSuccess(ApiCreateLandingPage.Request(userId, videoFormUuid))
        }
    }

    override fun callRequestInsert(request: ApiCreateLandingPage.Request): Single<ApiCreateLandingPage.Response> {
        // A body that is not an ApiCreateLandingPage.Response fails the cast. A false isSuccess is
        // thrown as NetworkThrowable with the server message, and RxJava delivers it as onError.
        return apiClient.createLanding(request.getBody())
            .handleResponseErrors(ApiCreateLandingPage.ErrResponse::class.java)
            .map { response -> response.body() as ApiCreateLandingPage.Response }
            .map { response ->
                if (!response.isSuccess)
                    throw NetworkThrowable(response.message)
                else
                    response
            }
    }

    override fun createRequestUpdate(
        userId: Int,
        videoForm: VideoFormRemote,
        vehicle: VehicleRemote,
        customer: CustomerContactRemote
    ): Single<ApiUpdateLandingPage.Request> {
        return Single.create {
            if (!it.isDisposed)
                it.onSuccess(ApiUpdateLandingPage.Request(userId, videoForm, vehicle, customer))
        }
    }

    override fun callRequestUpdate(request: ApiUpdateLandingPage.Request): Single<ApiUpdateLandingPage.Response> {
        // Follows the same steps as the insert call, except that the success check here is a
        // method call rather than a property.
        return apiClient.updateLanding(request.getBody())
            .handleResponseErrors(ApiUpdateLandingPage.ErrResponse::class.java)
            .map { response -> response.body() as ApiUpdateLandingPage.Response }
            .map { response ->
                if (!response.isSuccess())
                    throw NetworkThrowable(response.message)
                else
                    response
            }
    }

}
