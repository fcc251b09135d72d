/*
 * Relays lifecycle events and TextureView surface callbacks to a single registered
 * PipVideoPlayerHandler. As a process-wide object, it keeps one handler and one Surface that wraps
 * the current SurfaceTexture, and each new registration replaces the previous handler. Each new
 * texture gets a fresh Surface, which is passed to onInitMediaPlayer. A destroyed texture triggers
 * onReleaseMediaPlayer before that Surface is released. ON_DESTROY detaches the observer and drops
 * the handler.
 */
package com.melrerix.video.maker.core.view

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

object PipVideoPlayerObserver : LifecycleObserver, TextureView.SurfaceTextureListener {

    /**
     * Only the latest registration is kept; it is null after ON_DESTROY, so later callbacks are
     * ignored.
     */
    private var actionHandler: PipVideoPlayerHandler? = null

    /**
     * Owned here and released whenever it is replaced or its texture is destroyed.
     */
    private var currentSurface: Surface? = null

    internal fun registerActionHandler(handler: PipVideoPlayerHandler) {
        this.actionHandler = handler
    }

    fun registerLifecycle(lifecycle: Lifecycle){
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(PipVideoPlayerView::class.java.name, "onStart:")
        actionHandler?.onStartView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(PipVideoPlayerView::class.java.name, "onStop:")
        actionHandler?.onStopView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Removing itself and clearing the handler keeps this singleton from holding on to the
        // destroyed owner's handler.
        owner.lifecycle.removeObserver(this)
        actionHandler = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(PipVideoPlayerView::class.java.name, "onSurfaceTextureAvailable: W = $width H = $height")

        // Releases the previous wrapper first, so only one Surface is alive at a time.
        currentSurface?.release()
        val newSurface = Surface(surface)
        currentSurface = newSurface
        actionHandler?.onInitMediaPlayer(newSurface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(PipVideoPlayerView::class.java.name, "onSurfaceTextureSizeChanged: W = $width H = $height")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(PipVideoPlayerView::class.java.name, "onSurfaceTextureDestroyed: ")
        // The handler releases its player before the Surface it renders into is released.
        actionHandler?.onReleaseMediaPlayer()
        currentSurface?.release()
        currentSurface = null
        //the TextureView is responsible for releasing the SurfaceTexture
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        //empty
    }

}
