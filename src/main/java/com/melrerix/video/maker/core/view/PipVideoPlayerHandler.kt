/*
 * Callbacks PipVideoPlayerObserver invokes on its handler for surface and lifecycle events.
 */
package com.melrerix.video.maker.core.view

import android.view.Surface

interface PipVideoPlayerHandler {

    fun onInitMediaPlayer(effectSurface: Surface)

    fun onReleaseMediaPlayer()

    fun onStartView()

    fun onStopView()

}
