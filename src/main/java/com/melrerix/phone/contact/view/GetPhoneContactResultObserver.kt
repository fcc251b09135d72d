/*
 * Lets a caller pick a phone contact through the system picker and receive the chosen contact's
 * Uri in a lambda. Once added as a lifecycle observer, it registers the launcher on ON_CREATE.
 * Each launch call stores its lambda and then starts the pick.
 */
package com.melrerix.phone.contact.view

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.interactor.mapper.None

class GetPhoneContactResultObserver(private val activity: FragmentActivity) :
    LifecycleObserver {

    /**
     * The registry callback reads this field when the result arrives, so only the lambda from the
     * latest launch call receives it.
     */
    private var doOnResult: (Uri?) -> Unit = {}
    private lateinit var getData: ActivityResultLauncher<None>

    // The launcher has to be registered before the activity is started.
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry
            .register(
                javaClass.name,
                PhoneContactContract()
            ) { doOnResult(it) }
    }

    /**
     * Call this only after onCreate has run, because reading getData earlier throws for an
     * uninitialized lateinit.
     */
    fun launch(doOnResult: (Uri?) -> Unit) {
        this.doOnResult = doOnResult
        getData.launch(None())
    }
}
