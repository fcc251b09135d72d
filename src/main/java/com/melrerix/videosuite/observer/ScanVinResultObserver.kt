/*
 * Wires ScanVinContract into the activity's ActivityResultRegistry and forwards the cleaned VIN
 * string, or null on cancel, to the callback given to launch. The contract is built with this
 * activity, and registration happens at ON_CREATE, so launch must follow that event.
 */
package com.melrerix.videosuite.observer

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.interactor.mapper.None

class ScanVinResultObserver(
    private val activity: FragmentActivity
) : LifecycleObserver {

    private lateinit var getData: ActivityResultLauncher<None>
    private var doOnResult: (String?) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            this@ScanVinResultObserver::class.java.name,
            ScanVinContract(activity)
        ) { uri ->
            doOnResult(uri)
        }
    }

    fun launch(doOnResult: (String?) -> Unit) {
        this.doOnResult = doOnResult
        getData.launch(None())
    }
}
