/*
 * Wraps the activity-result permission request in an observer that must be added to the activity's
 * lifecycle. The ON_CREATE handler registers the launcher, and launch may be called only after
 * that. Each launch stores its three callbacks in fields, replacing those of the previous request,
 * and the result handler then picks exactly one of them.
 */
package com.melrerix.common.ui.lifecycle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Asks for runtime permissions and answers with one of three callbacks: all granted; denied; or
 * denied for good, when the system will not ask again and the app has to explain where to allow it.
 */
class RuntimePermissionObserver(private val activity: FragmentActivity) : LifecycleObserver {

    private var onPermissionGranted: () -> Unit = {}
    private var onPermissionDenied: () -> Unit = {}
    private var onPermissionShowRational: () -> Unit = {}

    /**
     * Set in onCreate. Calling launch before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestPermissions: ActivityResultLauncher<Array<String>>

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The launcher is registered on the activity's own registry, so the observer can do it
        // outside registerForActivityResult. This class's name serves as the registry key.
        requestPermissions = activity.activityResultRegistry.register(
            this.javaClass.name,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            val denied = results.filterValues { granted -> !granted }.keys
            // Example: camera granted and microphone denied leaves denied = {microphone}. If the
            // system would still show a rationale for the microphone, onPermissionDenied runs;
            // otherwise onPermissionShowRational runs.
            when {
                denied.isEmpty() -> onPermissionGranted()
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again. So when no denied permission wants a rationale, the last
                // branch reports a permanent denial.
                denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> onPermissionDenied()
                else -> onPermissionShowRational()
            }
        }
    }

    fun launch(
        permissions: Array<String>,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit,
        onPermissionShowRational: () -> Unit
    ) {
        this.onPermissionGranted = onPermissionGranted
        this.onPermissionDenied = onPermissionDenied
        this.onPermissionShowRational = onPermissionShowRational
        requestPermissions.launch(permissions)
    }
}
