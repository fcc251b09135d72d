/*
 * Wires LegacyVideoFormContract into the activity's ActivityResultRegistry, so a caller can open
 * VideoFormActivity and receive its LegacyVideoFormResult, or null, through the callback given to
 * launch. The launcher is created at ON_CREATE, so launch must run after that event.
 */
package com.melrerix.videosuite.observer

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.interactor.mapper.None
import com.melrerix.videosuite.ui.common.LegacyVideoFormResult

class LegacyVideoFormResultObserver(
    private val activity: FragmentActivity
) : LifecycleObserver {

    private lateinit var getData: ActivityResultLauncher<None>
    /**
     * Defaults to a no-op until launch sets it.
     */
    private var doOnResult: (LegacyVideoFormResult?) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            this@LegacyVideoFormResultObserver::class.java.name,
            LegacyVideoFormContract()
        ) { result ->
            doOnResult(result)
        }
    }

    fun launch(doOnResult: (LegacyVideoFormResult?) -> Unit) {
        this.doOnResult = doOnResult
        getData.launch(None())
    }
}
