/*
 * Callbacks a music player view receives from its lifecycle and surface observer.
 */
package com.melrerix.video.maker.core.view

interface MusicPlayerHandler {
    fun onStartView()

    fun onStopView()

    fun onInitMediaPlayer()

    fun onReleaseMediaPlayer()
}
