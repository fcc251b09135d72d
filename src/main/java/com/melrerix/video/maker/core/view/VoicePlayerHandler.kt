package com.melrerix.video.maker.core.view

/**
 * Interface for connection between [VoicePlayerView] and [VoicePlayerObserver]
 */
internal interface VoicePlayerHandler {
    /**
     * Called when the player's surface texture becomes available. onReleaseMediaPlayer follows
     * when the surface is destroyed.
     */
    fun onInitMediaPlayer()
    fun onReleaseMediaPlayer()
    fun onStartView()
    fun onStopView()
}
