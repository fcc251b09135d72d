/*
 * Callbacks a full-screen video view receives from its lifecycle and surface observer.
 */
package com.melrerix.video.maker.core.view

import android.view.Surface

interface FullScreenVideoPlayerHandler {
    fun onStartView()

    fun onStopView()

    fun onInitMediaPlayer(surface: Surface)

    fun onReleaseMediaPlayer()
}
