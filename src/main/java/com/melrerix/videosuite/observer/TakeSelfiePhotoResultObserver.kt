/*
 * Wraps an activity result launcher for TakeSelfiePhotoContract as a lifecycle observer. The
 * launcher is registered on ON_CREATE, and launch then stores the caller's callback and starts the
 * contract with the target file Uri. The result Uri, which may be null, is forwarded to that
 * callback.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Observer for result from TakeSelfiePhotoContract
 *
 * register this class as observer in a 'onCreate' method in an activity or fragment
 *
 */
class TakeSelfiePhotoResultObserver(private val activity: FragmentActivity) : LifecycleObserver {

    /**
     * Assigned only in onCreate, so calling launch before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getData: ActivityResultLauncher<Uri>

    /**
     * Replaced by every launch call, so only the most recent callback gets the result.
     */
    private var doOnResult: (Uri?) -> Unit = {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Registered in the activity's registry using this class name as the key.
        getData =
            activity.activityResultRegistry.register(
                javaClass.name,
                TakeSelfiePhotoContract()
            ) {
                doOnResult(it)
            }

    }

    fun launch(fileUri: Uri, doOnResult: (Uri?) -> Unit) {
        this.doOnResult = doOnResult
        getData.launch(fileUri)
    }
}
