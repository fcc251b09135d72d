/*
 * Kinds of video the app handles, with UNKNOWN for none of the others.
 */
package com.melrerix.navigation

enum class VideoType {
    WALK_AROUND,
    THANK_YOU,
    PURCHASE,
    SERVICE,
    PROMO,
    UNKNOWN
}
