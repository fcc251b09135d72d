/*
 * Lists the kinds a video form can take, including UNKNOWN.
 */
package com.melrerix.video.core.data.model

enum class VideoFormTypeData {
    WALKAROUND,
    THANKYOU,
    TESTIMONIAL_PURCHASE,
    TESTIMONIAL_SERVICE,
    PROMO,
    UNKNOWN
}
