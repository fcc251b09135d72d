/*
 * Wires GetMediaStoreVideoContract, a single-video ACTION_GET_CONTENT picker, into the activity's
 * ActivityResultRegistry and forwards the picked Uri, or null on cancel, to the callback given to
 * launch. Registration happens at ON_CREATE, so launch must come after it.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.interactor.mapper.None

class GetMediaStoreVideoResultObserver(
    private val activity: FragmentActivity
) : LifecycleObserver {

    private lateinit var getData: ActivityResultLauncher<None>
    private var doOnResult: (Uri?) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            this@GetMediaStoreVideoResultObserver::class.java.name,
            GetMediaStoreVideoContract()
        ) { uri ->
            doOnResult(uri)
        }
    }

    fun launch(doOnResult: (Uri?) -> Unit) {
        // Only the callback from the most recent launch receives the result.
        this.doOnResult = doOnResult
        getData.launch(None())
    }
}
