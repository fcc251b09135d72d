package com.melrerix.video.core.domain.model

/**
 * App's internal code of form
 * */
enum class VideoFormType {
    WALKAROUND,
    THANKYOU,
    TESTIMONIAL_PURCHASE,
    TESTIMONIAL_SERVICE,
    PROMO,
    UNKNOWN
}
