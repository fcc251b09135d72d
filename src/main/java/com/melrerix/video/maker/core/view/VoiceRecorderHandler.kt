package com.melrerix.video.maker.core.view

/**
 * Interface to handle actions for VoiceRecorderView
 *
 */
interface VoiceRecorderHandler {

    /**
     * Call every time when a parent view starts.
     */
    fun onStartView()

    /**
     * Call every time when a parent view stops
     */
    fun onStopView()

    /**
     * Call to initialize the recorder
     */
    fun onInitRecorder()

    /**
     * Call to release the recorder
     */
    fun onReleaseRecorder()
}
