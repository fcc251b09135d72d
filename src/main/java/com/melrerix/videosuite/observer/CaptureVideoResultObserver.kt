/*
 * Registers the capture contract with the activity's result registry on ON_CREATE and routes each
 * result to the callback given with the latest launch. launch must not run before ON_CREATE,
 * because getData is lateinit and is unset until then.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CaptureVideoResultObserver(private val activity: FragmentActivity) :
    LifecycleObserver {
    private lateinit var getData: ActivityResultLauncher<Bundle>
    private var doOnResult: (resultFuri: Uri?) -> Unit = { _ -> }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            javaClass.name,
            CaptureVideoContract()
        ) { fileUri: Uri? ->
            doOnResult(fileUri)
        }
    }

    fun launch(extraParams: Bundle, doOnResult: (resultFuri: Uri?) -> Unit) {
        // Stored before launching so the registry callback can reach it. A later launch replaces
        // the earlier callback.
        this.doOnResult = doOnResult
        getData.launch(extraParams)
    }
}
