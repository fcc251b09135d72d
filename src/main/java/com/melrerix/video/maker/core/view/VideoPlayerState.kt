package com.melrerix.video.maker.core.view

/**
 * Video player states
 */
enum class VideoPlayerState {
    PLAYING,
    STOPPED,
    PAUSED
}
