/*
 * Lists four corner positions: lower and upper, each left or right.
 */
package com.melrerix.network.model

enum class PipPosition {
    LOWER_LEFT,
    LOWER_RIGHT,
    UPPER_LEFT,
    UPPER_RIGHT
}
