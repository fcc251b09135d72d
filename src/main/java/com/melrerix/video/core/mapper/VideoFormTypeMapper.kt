/*
 * Translates the video form type among the navigation, domain, data, network and database
 * representations. Each conversion is a when over walkaround, thank you, purchase testimonial,
 * service testimonial and promo, and its else branch yields an unknown value, so an unlisted input
 * maps rather than throws. The database type is keyed by an integer id, and data converts to it by
 * wrapping the matching constant. The navigation type also decides whether a YouTube login is
 * needed before recording.
 */
package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.navigation.VideoType
import com.melrerix.network.model.VideoFormTypeRemote
import com.melrerix.video.core.data.model.VideoFormTypeData
import com.melrerix.video.core.domain.model.VideoFormType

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
 * Matches on the numeric id of the database row; any id outside the five constants becomes
 * UNKNOWN.
 */
fun DBVideoFormType.toData(): VideoFormTypeData = when (id) {
    DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND -> VideoFormTypeData.WALKAROUND
    DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU -> VideoFormTypeData.THANKYOU
    DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL -> VideoFormTypeData.TESTIMONIAL_PURCHASE
    DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL -> VideoFormTypeData.TESTIMONIAL_SERVICE
    DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL -> VideoFormTypeData.PROMO
    else -> VideoFormTypeData.UNKNOWN
}

/**
 * Goes straight from database to network without passing through the data model, so its branches
 * must stay in step with toData followed by VideoFormTypeData.toRemote.
 */
fun DBVideoFormType.toRemote(): VideoFormTypeRemote = when (id) {
    DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND -> VideoFormTypeRemote.WALKAROUND
    DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU -> VideoFormTypeRemote.THANKYOU
    DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL -> VideoFormTypeRemote.TESTIMONIAL_PURCHASE
    DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL -> VideoFormTypeRemote.TESTIMONIAL_SERVICE
    DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL -> VideoFormTypeRemote.PROMO
    else -> VideoFormTypeRemote.UNKNOWN
}

fun VideoFormTypeData.toLocalData(): DBVideoFormType = when (this) {
    VideoFormTypeData.WALKAROUND -> DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND)
    VideoFormTypeData.THANKYOU -> DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU)
    VideoFormTypeData.TESTIMONIAL_PURCHASE -> DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL)
    VideoFormTypeData.TESTIMONIAL_SERVICE -> DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL)
    VideoFormTypeData.PROMO -> DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL)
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
    VideoType.WALK_AROUND -> VideoFormType.WALKAROUND
    VideoType.THANK_YOU -> VideoFormType.THANKYOU
    // Navigation names the testimonial types PURCHASE and SERVICE; they map to the testimonial
    // domain values.
    VideoType.PURCHASE -> VideoFormType.TESTIMONIAL_PURCHASE
    VideoType.SERVICE -> VideoFormType.TESTIMONIAL_SERVICE
    VideoType.PROMO -> VideoFormType.PROMO
    else -> VideoFormType.UNKNOWN
}

/**
 * Purchase, service and promo videos need a YouTube login; walk-around, thank-you and any other
 * type do not.
 */
fun VideoType.isYoutubeLoginRequired(): Boolean = when (this) {
    VideoType.PURCHASE -> true
    VideoType.SERVICE -> true
    VideoType.PROMO -> true
    else -> false
}
