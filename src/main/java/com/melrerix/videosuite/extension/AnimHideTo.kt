/*
 * Edge of the screen toward which animVisibility slides a view to hide it.
 */
package com.melrerix.videosuite.extension

enum class AnimHideTo {
    LEFT, RIGHT, UP, DOWN
}
