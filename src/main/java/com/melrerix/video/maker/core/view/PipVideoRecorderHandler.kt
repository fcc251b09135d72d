/*
 * Callbacks for starting, stopping, initialising and releasing a video recorder.
 */
package com.melrerix.video.maker.core.view

interface PipVideoRecorderHandler {

    fun onStartView()

    fun onStopView()

    fun onInitVideoRecorder()

    fun onReleaseVideoRecorder()

}
