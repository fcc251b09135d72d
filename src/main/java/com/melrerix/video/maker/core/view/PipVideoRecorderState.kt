/*
 * Three states that a picture-in-picture recorder can be in.
 */
package com.melrerix.video.maker.core.view

enum class PipVideoRecorderState {
    RECORDING,
    STOPPED,
    RECORDED
}
