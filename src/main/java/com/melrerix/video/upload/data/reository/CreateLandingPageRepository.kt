/*
 * Declares landing page creation and update in app data types, keeping the remote request models
 * out of view.
 */
package com.melrerix.video.upload.data.reository

import com.melrerix.video.core.data.model.LandingPageData
import com.melrerix.video.core.data.model.VideoFormData
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.data.model.VideoFormVehicleData
import io.reactivex.Single

interface CreateLandingPageRepository {
    fun createLanding(userId: Int, videoFormUuid: String): Single<LandingPageData>

    /**
     * Emits a success flag for the update rather than the updated page.
     */
    fun updateLanding(
        userId: Int,
        videoForm: VideoFormData,
        vehicle: VideoFormVehicleData,
        recipient: VideoFormRecipientData
    ): Single<Boolean>
}
