/*
 * Registers the photo-edit contract on ON_CREATE and passes the edited file Uri, or null, to the
 * callback from the most recent launch. Only one callback is held at a time, and calling launch
 * before ON_CREATE fails because getData is still unset.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class EditPhotoResultObserver(private val activity: FragmentActivity) :
    LifecycleObserver {
    private lateinit var getData: ActivityResultLauncher<EditPhotoInputExtra>
    private var doOnResult: (resultFuri: Uri?) -> Unit = { _ -> }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(
            javaClass.name,
            EditPhotoContract()
        ) { fileUri: Uri? ->
            doOnResult(fileUri)
        }
    }

    fun launch(extraParam: EditPhotoInputExtra, doOnResult: (resultFuri: Uri?) -> Unit) {
        // The callback is assigned first so the registry's result lambda sees it once the editor
        // returns.
        this.doOnResult = doOnResult
        getData.launch(extraParam)
    }
}
