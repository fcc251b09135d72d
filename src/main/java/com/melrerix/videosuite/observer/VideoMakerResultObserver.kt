/*
 * Lifecycle observer that registers a VideoMakerContract launcher on ON_CREATE. launch stores the
 * callback and starts the contract with an optional Bundle, and the Boolean success result is
 * forwarded to the stored callback.
 */
package com.melrerix.videosuite.observer

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 *  register this class as observer in a 'onCreate' method in an activity or fragment
 */
class VideoMakerResultObserver(private val activity: FragmentActivity) : LifecycleObserver {

    /**
     * Exists only after ON_CREATE, so launch must not be called before then.
     */
    private lateinit var getData: ActivityResultLauncher<Bundle?>

    private var doOnResult: (Boolean) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData =
            activity.activityResultRegistry.register(
                javaClass.name, VideoMakerContract()
            ) {
                doOnResult(it)
            }
    }

    fun launch(params: Bundle?, doOnResult: (Boolean) -> Unit) {
        // Overwrites any earlier callback, so only the latest launch is notified.
        this.doOnResult = doOnResult
        getData.launch(params)
    }
}
