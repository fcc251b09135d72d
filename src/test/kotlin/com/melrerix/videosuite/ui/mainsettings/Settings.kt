package com.melrerix.videosuite.ui.mainsettings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.melrerix.data.service.LegacyDevice
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** What the settings tests share: running the services the app started, starting screens. */
object Settings {

    /** Pumps the main looper and runs the services the app started, then again until [done] or 20 s. */
    fun runUntil(done: () -> Boolean = { true }) = LegacyDevice.idle(done = done)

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
