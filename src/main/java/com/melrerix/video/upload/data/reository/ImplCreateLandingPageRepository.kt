/*
 * Chains the landing-page remote source into repository results. Each method builds a request,
 * sends it through flatMap, and maps the reply to app data. In updateLanding the toRemote
 * conversions run as soon as the method is called, but nothing is sent until the returned Single
 * is subscribed.
 */
package com.melrerix.video.upload.data.reository

import android.annotation.SuppressLint
import android.net.Uri
import com.melrerix.video.core.data.model.LandingPageData
import com.melrerix.video.core.data.model.VideoFormData
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.data.model.VideoFormVehicleData
import com.melrerix.video.core.mapper.toRemote
import com.melrerix.video.upload.data.remote.LandingPageRemoteSource
import io.reactivex.Single

@SuppressLint("CheckResult")
internal class ImplCreateLandingPageRepository(private val remoteSource: LandingPageRemoteSource) :
    CreateLandingPageRepository {

    override fun createLanding(userId: Int, videoFormUuid: String): Single<LandingPageData> {
        return remoteSource.createRequestInsert(userId, videoFormUuid)
            .flatMap { request -> remoteSource.callRequestInsert(request) }
            .map {
                // The UUID in the result is the one passed in, not one read from the reply. The
                // page and thumbnail URLs are parsed into Uris, and the HTML email is passed
                // through unchanged.
                val pageUri = Uri.parse(it.pageUrl)
                val thumbUri = Uri.parse(it.thumbUrl)
                LandingPageData(
                    videoFormUuid,
                    pageUri,
                    thumbUri,
                    it.htmlEmail
                )
            }
    }

    override fun updateLanding(
        userId: Int,
        videoForm: VideoFormData,
        vehicle: VideoFormVehicleData,
        recipient: VideoFormRecipientData
    ): Single<Boolean> {
        // With ImplLandingPageRemoteSource, an unsuccessful reply already errors the Single, so
        // this emits true whenever it emits at all.
        return remoteSource.createRequestUpdate(
            userId,
            videoForm.toRemote(),
            vehicle.toRemote(),
            recipient.toRemote()
        )
            .flatMap { request -> remoteSource.callRequestUpdate(request) }
            .map { response -> response.isSuccess() }
    }
}
