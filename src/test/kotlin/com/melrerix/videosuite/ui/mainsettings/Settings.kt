package com.melrerix.videosuite.ui.mainsettings

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.content.Intent
import android.os.Looper
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.melrerix.interactor.auth.AuthInteractor
import com.melrerix.interactor.auth.IAuthInteractor
import com.melrerix.videosuite.App
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** What the settings tests share: the seeded login, running the services the app started, starting screens. */
object Settings {

    /** Pumps the main looper and runs the IntentServices the app started, then again until [done] or 20 s. */
    fun runUntil(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            for (app in setOf(RuntimeEnvironment.getApplication(), App.appContext as Application)) {
                for (intent in generateSequence { shadowOf(app).nextStartedService }
                    .filter { it.component!!.className.startsWith("com.melrerix.data.service") }) {
                    @Suppress("UNCHECKED_CAST")
                    val service = Class.forName(intent.component!!.className) as Class<IntentService>
                    Robolectric.buildIntentService(service, intent).create().handleIntent()
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /** Logs in with the stand-in's seeded dealer, as the login screen does. */
    fun login() {
        var done = false
        AuthInteractor(RuntimeEnvironment.getApplication()).doAuth("demo@dealer.example", "demo1234",
            object : IAuthInteractor.IAuthResultCallbacks {
                override fun onSuccess() { done = true }
                override fun onFail(errMsg: String) = throw AssertionError(errMsg)
                override fun onRequireRegistration(url: String) = throw AssertionError(url)
            })
        runUntil { done }
    }

    /** Starts the activity that [intent] names, as the host does. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Taps a view bound by ButterKnife. Its debounce turns clicks back on through a main-looper post,
     * which the host drops when an earlier test ended before the looper ran it; so clicks are on again here.
     */
    fun tap(view: View) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener::class.java, "enabled", true)
        view.performClick()
    }

    /** The next activity [from] (or the app) started. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity
}
