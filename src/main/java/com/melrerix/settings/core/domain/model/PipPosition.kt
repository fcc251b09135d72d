/*
 * Lists four corners; settings map unknown strings to the lower left.
 */
package com.melrerix.settings.core.domain.model

enum class PipPosition {
    LOWER_LEFT,
    LOWER_RIGHT,
    UPPER_LEFT,
    UPPER_RIGHT
}
