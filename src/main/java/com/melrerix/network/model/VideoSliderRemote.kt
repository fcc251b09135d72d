/*
 * Plain video or slideshow mode, which toInt sends as 0 or 1.
 */
package com.melrerix.network.model

enum class VideoSliderRemote {
    VIDEO,
    SLIDESHOW
}
