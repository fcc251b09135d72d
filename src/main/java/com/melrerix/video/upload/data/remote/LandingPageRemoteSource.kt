/*
 * Declares the remote landing-page operations in pairs: one method builds the request and the
 * other sends it, so callers flatMap the first into the second.
 */
package com.melrerix.video.upload.data.remote

import com.melrerix.network.model.CustomerContactRemote
import com.melrerix.network.model.VehicleRemote
import com.melrerix.network.model.VideoFormRemote
import com.melrerix.network.model.api.ApiCreateLandingPage
import com.melrerix.network.model.api.ApiUpdateLandingPage
import io.reactivex.Single

internal interface LandingPageRemoteSource {
    fun createRequestInsert(
        userId: Int,
        videoFormUuid: String
    ): Single<ApiCreateLandingPage.Request>

    fun callRequestInsert(request: ApiCreateLandingPage.Request): Single<ApiCreateLandingPage.Response>

    /**
     * The form, vehicle and customer arrive already in their remote model types, so conversion
     * from app data happens before this call.
     */
    fun createRequestUpdate(
        userId: Int,
        videoForm: VideoFormRemote,
        vehicle: VehicleRemote,
        customer: CustomerContactRemote
    ): Single<ApiUpdateLandingPage.Request>

    fun callRequestUpdate(request: ApiUpdateLandingPage.Request): Single<ApiUpdateLandingPage.Response>
}
