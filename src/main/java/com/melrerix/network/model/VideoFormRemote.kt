/*
 * Describes one video submission and turns its enums into the numbers and labels sent over the
 * network. VideoFormRemote holds the video type, the slider mode and the PiP corner as enums. The
 * toInt and toStr extensions map each of these to its wire value. The source property stamps every
 * instance with the API version.
 */
package com.melrerix.network.model

import android.net.Uri

data class VideoFormRemote(
    val uuid: String,
    val dealerId: Int,
    val videoType: VideoFormTypeRemote,
    val slider: VideoSliderRemote,
    val videoRemoteUriList: List<Uri> = emptyList(),
    val pipOrVoiceRemoteUrl: Uri? = null,
    val pipPosition: PipPosition,
    val pipSave: Boolean? = null,
    val pipName: String? = null
) {
    /**
     * This is declared in the class body, not the constructor, so equals, copy and componentN
     * ignore it, yet every instance still carries 3.
     */
    val source = VIDEO_FORM_API_VERSION
}

internal const val VIDEO_FORM_API_VERSION = 3

const val VIDEO_TYPE_REMOTE_UNKNOWN = -1

const val VIDEO_TYPE_REMOTE_WALKAROUND = 1
const val VIDEO_TYPE_REMOTE_VEHICLE_THANKYOU = 2
const val VIDEO_TYPE_REMOTE_TESTIMONIAL_PURCHASE = 3
const val VIDEO_TYPE_REMOTE_TESTIMONIAL_SERVICE = 4
const val VIDEO_TYPE_REMOTE_PROMO = 5
const val VIDEO_TYPE_REMOTE_AFTER_RECONDITIONING = 6
const val VIDEO_TYPE_REMOTE_BEFORE_RECONDITIONING = 7

internal const val VIDEO_SLIDER_REMOTE_ID_VIDEO = 0
internal const val VIDEO_SLIDER_REMOTE_ID_SLIDESHOW = 1

/**
 * UNKNOWN reaches the else branch and yields -1; for example, PROMO maps to 5 and
 * BEFORE_RECONDITIONING maps to 7.
 */
internal fun VideoFormTypeRemote.toInt(): Int {
    return when (this) {
        VideoFormTypeRemote.WALKAROUND -> VIDEO_TYPE_REMOTE_WALKAROUND
        VideoFormTypeRemote.THANKYOU -> VIDEO_TYPE_REMOTE_VEHICLE_THANKYOU
        VideoFormTypeRemote.TESTIMONIAL_PURCHASE -> VIDEO_TYPE_REMOTE_TESTIMONIAL_PURCHASE
        VideoFormTypeRemote.TESTIMONIAL_SERVICE -> VIDEO_TYPE_REMOTE_TESTIMONIAL_SERVICE
        VideoFormTypeRemote.PROMO -> VIDEO_TYPE_REMOTE_PROMO
        VideoFormTypeRemote.AFTER_RECONDITIONING -> VIDEO_TYPE_REMOTE_AFTER_RECONDITIONING
        VideoFormTypeRemote.BEFORE_RECONDITIONING -> VIDEO_TYPE_REMOTE_BEFORE_RECONDITIONING
        else -> VIDEO_TYPE_REMOTE_UNKNOWN
    }
}

/**
 * With no else branch, this when must list every constant, so any new slider constant has to be
 * mapped here before the code compiles.
 */
internal fun VideoSliderRemote.toInt(): Int {
    return when (this) {
        VideoSliderRemote.VIDEO -> VIDEO_SLIDER_REMOTE_ID_VIDEO
        VideoSliderRemote.SLIDESHOW -> VIDEO_SLIDER_REMOTE_ID_SLIDESHOW
    }
}

internal fun PipPosition.toStr(): String {
    return when (this) {
        PipPosition.LOWER_LEFT -> "Lower Left Corner"
        PipPosition.LOWER_RIGHT -> "Lower Right Corner"
        PipPosition.UPPER_LEFT -> "Upper Left Corner"
        PipPosition.UPPER_RIGHT -> "Upper Right Corner"
    }
}
