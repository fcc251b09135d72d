/*
 * Maps each video type to the string resource that names it in the preferences list.
 */
package com.melrerix.videotype.list.mapper

import com.lesa.dealervideosuite.R
import com.melrerix.navigation.VideoType

/**
 * Any type not listed here falls to else and returns 0, which is not a valid resource id.
 */
fun VideoType.getNameResId(): Int = when (this) {
    VideoType.WALK_AROUND -> R.string.preference_item_video_form_vehicle_walk_around
    VideoType.THANK_YOU -> R.string.preference_item_video_form_thank_you
    VideoType.PURCHASE -> R.string.preference_item_video_form_purchase_testimonial
    VideoType.SERVICE -> R.string.preference_item_video_form_service_testimonial
    VideoType.PROMO -> R.string.preference_item_video_form_promotional
    else -> 0
}
