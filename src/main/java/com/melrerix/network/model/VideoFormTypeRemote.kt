/*
 * Video kinds; UNKNOWN is the fallback that toInt sends as -1.
 */
package com.melrerix.network.model

enum class VideoFormTypeRemote {
    WALKAROUND,
    THANKYOU,
    TESTIMONIAL_PURCHASE,
    TESTIMONIAL_SERVICE,
    PROMO,
    AFTER_RECONDITIONING,
    BEFORE_RECONDITIONING,
    UNKNOWN
}
