/*
 * Single shared object that relays host lifecycle events and TextureView surface events to the
 * last registered MusicPlayerHandler. Unlike FullScreenVideoPlayerObserver, it creates no Surface.
 * A new surface texture only tells the handler to set up its player, and a destroyed one tells it
 * to release. On ON_DESTROY it unregisters itself from that owner's lifecycle and drops the
 * handler, so later events reach nothing until registerActionHandler and registerLifecycle are
 * called again.
 */
package com.melrerix.video.maker.core.view

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

object MusicPlayerObserver :
    LifecycleObserver,
    TextureView.SurfaceTextureListener {

    /**
     * Only one handler is held, so a second registration replaces the first.
     */
    private var actionHandler: MusicPlayerHandler? = null

    internal fun registerActionHandler(handler: MusicPlayerHandler) {
        actionHandler = handler
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(MusicPlayerView::class.java.name, "onStart:")
        actionHandler?.onStartView()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(MusicPlayerView::class.java.name, "onStop:")
        actionHandler?.onStopView()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Log.d(MusicPlayerView::class.java.name, "onDestroy:")
        owner.lifecycle.removeObserver(this)
        actionHandler = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            MusicPlayerView::class.java.name,
            "onSurfaceTextureAvailable: W = $width H = $height"
        )
        actionHandler?.onInitMediaPlayer()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            MusicPlayerView::class.java.name,
            "onSurfaceTextureSizeChanged: W = $width H = $height"
        )
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(MusicPlayerView::class.java.name, "onSurfaceTextureDestroyed: ")
        actionHandler?.onReleaseMediaPlayer()
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
