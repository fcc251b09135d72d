package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.navigation.VideoType
import com.melrerix.network.model.VideoFormTypeRemote
import com.melrerix.video.core.data.model.VideoFormTypeData
import com.melrerix.video.core.domain.model.VideoFormType

/**
 * Each constant maps to the one of the same name. The else branch covers UNKNOWN and any constant
 * added later, so a new type silently becomes UNKNOWN until it is listed here.
 */
fun VideoFormTypeData.toDomain(): VideoFormType = when (this) {
    VideoFormTypeData.WALKAROUND -> VideoFormType.WALKAROUND
    VideoFormTypeData.THANKYOU -> VideoFormType.THANKYOU
    VideoFormTypeData.TESTIMONIAL_PURCHASE -> VideoFormType.TESTIMONIAL_PURCHASE
    VideoFormTypeData.TESTIMONIAL_SERVICE -> VideoFormType.TESTIMONIAL_SERVICE
    VideoFormTypeData.PROMO -> VideoFormType.PROMO
    else -> VideoFormType.UNKNOWN
}

fun VideoFormTypeData.toRemote(): VideoFormTypeRemote = when (this) {
    VideoFormTypeData.WALKAROUND -> VideoFormTypeRemote.WALKAROUND
    VideoFormTypeData.THANKYOU -> VideoFormTypeRemote.THANKYOU
    VideoFormTypeData.TESTIMONIAL_PURCHASE -> VideoFormTypeRemote.TESTIMONIAL_PURCHASE
    VideoFormTypeData.TESTIMONIAL_SERVICE -> VideoFormTypeRemote.TESTIMONIAL_SERVICE
    VideoFormTypeData.PROMO -> VideoFormTypeRemote.PROMO
    else -> VideoFormTypeRemote.UNKNOWN
}

/**
 * Ids 1 to 5 must stay in step with toLocalData and DBVideoFormType.toRemote. Any other id gives
 * UNKNOWN.
 */
fun DBVideoFormType.toData(): VideoFormTypeData = when (id) {
    1 -> VideoFormTypeData.WALKAROUND
    2 -> VideoFormTypeData.THANKYOU
    3 -> VideoFormTypeData.TESTIMONIAL_PURCHASE
    4 -> VideoFormTypeData.TESTIMONIAL_SERVICE
    5 -> VideoFormTypeData.PROMO
    else -> VideoFormTypeData.UNKNOWN
}

/**
 * This uses the same id table as toData but goes straight to the remote enum.
 */
fun DBVideoFormType.toRemote(): VideoFormTypeRemote = when (id) {
    1 -> VideoFormTypeRemote.WALKAROUND
    2 -> VideoFormTypeRemote.THANKYOU
    3 -> VideoFormTypeRemote.TESTIMONIAL_PURCHASE
    4 -> VideoFormTypeRemote.TESTIMONIAL_SERVICE
    5 -> VideoFormTypeRemote.PROMO
    else -> VideoFormTypeRemote.UNKNOWN
}

/**
 * UNKNOWN and any other value are stored as -1. toData reads that id back as UNKNOWN.
 */
fun VideoFormTypeData.toLocalData(): DBVideoFormType = when (this) {
    VideoFormTypeData.WALKAROUND -> DBVideoFormType(1)
    VideoFormTypeData.THANKYOU -> DBVideoFormType(2)
    VideoFormTypeData.TESTIMONIAL_PURCHASE -> DBVideoFormType(3)
    VideoFormTypeData.TESTIMONIAL_SERVICE -> DBVideoFormType(4)
    VideoFormTypeData.PROMO -> DBVideoFormType(5)
    else -> DBVideoFormType(-1)
}


fun VideoFormType.toData(): VideoFormTypeData = when (this) {
    VideoFormType.WALKAROUND -> VideoFormTypeData.WALKAROUND
    VideoFormType.THANKYOU -> VideoFormTypeData.THANKYOU
    VideoFormType.TESTIMONIAL_PURCHASE -> VideoFormTypeData.TESTIMONIAL_PURCHASE
    VideoFormType.TESTIMONIAL_SERVICE -> VideoFormTypeData.TESTIMONIAL_SERVICE
    VideoFormType.PROMO -> VideoFormTypeData.PROMO
    else -> VideoFormTypeData.UNKNOWN
}

/**
 * Convert from navigation [VideoType] to [VideoFormType]
 */
fun VideoType.toVideoFormType(): VideoFormType = when (this) {
    // Navigation names differ from form type names, so WALK_AROUND maps to WALKAROUND and PURCHASE
    // maps to TESTIMONIAL_PURCHASE.
    VideoType.WALK_AROUND -> VideoFormType.WALKAROUND
    VideoType.THANK_YOU -> VideoFormType.THANKYOU
    VideoType.PURCHASE -> VideoFormType.TESTIMONIAL_PURCHASE
    VideoType.SERVICE -> VideoFormType.TESTIMONIAL_SERVICE
    VideoType.PROMO -> VideoFormType.PROMO
    else -> VideoFormType.UNKNOWN
}

/**
 * Only purchase, service and promo videos need a YouTube login. Walk-around, thank-you and any
 * other type return false.
 */
fun VideoType.isYoutubeLoginRequired(): Boolean = when (this) {
    VideoType.PURCHASE -> true
    VideoType.SERVICE -> true
    VideoType.PROMO -> true
    else -> false
}
