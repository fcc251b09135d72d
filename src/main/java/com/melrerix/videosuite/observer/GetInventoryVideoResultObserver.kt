/*
 * Wires GetInventoryVideoContract into the activity's ActivityResultRegistry and hands each
 * nullable Uri result to the callback given to launch. Registration happens on ON_CREATE, so
 * launch works only after the observer has seen that event.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.interactor.mapper.None

@Deprecated("New implementation here -> InventoryDialogFragment")
class GetInventoryVideoResultObserver(
    private val activity: FragmentActivity
) : LifecycleObserver {

    private lateinit var getData: ActivityResultLauncher<None>
    /**
     * The registered lambda reads this field when the result arrives, so the callback from the
     * latest launch receives it.
     */
    private var doOnResult: (Uri?) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            this@GetInventoryVideoResultObserver::class.java.name,
            GetInventoryVideoContract()
        ) { uri ->
            doOnResult(uri)
        }
    }

    fun launch(doOnResult: (Uri?) -> Unit) {
        this.doOnResult = doOnResult
        getData.launch(None())
    }
}
