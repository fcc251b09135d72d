/*
 * Relays host lifecycle events and TextureView surface callbacks to one VoicePlayerHandler held in
 * a process-wide singleton. registerActionHandler replaces any earlier handler, so the most
 * recently registered view receives every call. ON_START and ON_STOP map to onStartView and
 * onStopView; a surface becoming available initialises the media player, and its destruction
 * releases it. ON_DESTROY detaches the observer from that lifecycle and drops the handler, after
 * which all callbacks do nothing until a new handler registers.
 */
package com.melrerix.video.maker.core.view

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Observer for [VoicePlayerView]
 */
internal object VoicePlayerObserver : LifecycleObserver, TextureView.SurfaceTextureListener {

    private var actionHandler: VoicePlayerHandler? = null

    /**
     * Register lifecycle observer
     */
    fun registerLifecycle(lifecycle: Lifecycle) {
        // Adds the singleton itself, so it receives events from every lifecycle registered this
        // way.
        lifecycle.addObserver(VoicePlayerObserver)
    }

    /**
     * Register action handler: [VoicePlayerView]
     */
    internal fun registerActionHandler(handler: VoicePlayerHandler) {
        actionHandler = handler
    }

    /**
     * Handle Lifecycle.Event.ON_START event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(VoicePlayerView::class.java.name, "onStart:")
        actionHandler?.onStartView()
    }

    /**
     * Handle Lifecycle.Event.ON_STOP event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(VoicePlayerView::class.java.name, "onStop:")
        actionHandler?.onStopView()
    }

    /**
     * Handle Lifecycle.Event.ON_DESTROY event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Log.d(VoicePlayerView::class.java.name, "onDestroy:")
        owner.lifecycle.removeObserver(VoicePlayerObserver)
        actionHandler = null
    }


    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            VoicePlayerView::class.java.name,
            "onSurfaceTextureAvailable: W = $width H = $height"
        )
        actionHandler?.onInitMediaPlayer()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(
            VoicePlayerView::class.java.name,
            "onSurfaceTextureSizeChanged: W = $width H = $height"
        )
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(VoicePlayerView::class.java.name, "onSurfaceTextureDestroyed: ")
        actionHandler?.onReleaseMediaPlayer()

        // Returning true tells the TextureView to release the SurfaceTexture itself once the media
        // player has been released.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
