/*
 * Lets an activity start YouTube sign-in and get the token through a callback. onCreate, run on
 * the lifecycle ON_CREATE event, must come before launch, because launch uses the launcher it
 * registers.
 */
package com.melrerix.login.social.view

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.login.social.domain.model.YoutubeToken

class YoutubeSignInResultObserver(private val activity: FragmentActivity) : LifecycleObserver {

    private var doOnResult: (YoutubeToken?) -> Unit = {}

    private lateinit var getData: ActivityResultLauncher<Bundle>

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        getData = activity.activityResultRegistry.register(this.javaClass.name,
            YoutubeSignInContract()
        ) { doOnResult(it) }
    }

    /**
     * Launch activity for result; doOnResult receives the token when it is ready
     */
    fun launch(params: Bundle, doOnResult: (YoutubeToken?) -> Unit) {

        // Each launch replaces the stored callback, so only the latest caller receives the
        // registry's result.
        this.doOnResult = doOnResult
        getData.launch(params)
    }
}
