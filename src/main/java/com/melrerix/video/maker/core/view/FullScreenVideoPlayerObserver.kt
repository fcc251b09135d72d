/*
 * Single shared object that forwards host lifecycle events and TextureView surface events to
 * whichever FullScreenVideoPlayerHandler was registered last. The view registers itself from its
 * init block and sets this object as its texture listener. The host then calls registerLifecycle
 * so that ON_START and ON_STOP reach the handler. When a surface texture appears, this object
 * wraps it in a Surface that it owns and hands it to the handler, and it releases that Surface
 * when the texture is destroyed. ON_DESTROY drops the handler reference, after which every
 * forwarded call does nothing.
 */
package com.melrerix.video.maker.core.view

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

object FullScreenVideoPlayerObserver :
    LifecycleObserver,
    TextureView.SurfaceTextureListener {

    /**
     * Only one handler is held, so a second registration replaces the first.
     */
    private var actionHandler: FullScreenVideoPlayerHandler? = null

    private var playerSurface: Surface? = null

    internal fun registerActionHandler(handler: FullScreenVideoPlayerHandler) {
        actionHandler = handler
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(FullScreenVideoPlayerView::class.java.name, "onStart:")
        actionHandler?.onStartView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(FullScreenVideoPlayerView::class.java.name, "onStop:")
        actionHandler?.onStopView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(FullScreenVideoPlayerView::class.java.name, "onDestroy:")
        actionHandler = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            FullScreenVideoPlayerView::class.java.name,
            "onSurfaceTextureAvailable: W = $width H = $height"
        )
        // Releases any Surface left from an earlier texture before wrapping the new one, so at
        // most one is held at a time.
        playerSurface?.release()
        playerSurface = Surface(surface)
        actionHandler?.onInitMediaPlayer(playerSurface!!)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            FullScreenVideoPlayerView::class.java.name,
            "onSurfaceTextureSizeChanged: W = $width H = $height"
        )
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(FullScreenVideoPlayerView::class.java.name, "onSurfaceTextureDestroyed: ")
        actionHandler?.onReleaseMediaPlayer()
        playerSurface?.release()
        playerSurface = null
        // The player is released first, then its Surface, then returning true lets the
        // TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
