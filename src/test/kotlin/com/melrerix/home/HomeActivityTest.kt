package com.melrerix.home

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melrerix.home.view.HomeActivity
import com.melrerix.videosuite.App
import com.melrerix.videosuite.ui.auth.view.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen that a login opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @After
    fun stopApp() = stopKoin()

    private val apps get() = listOf(RuntimeEnvironment.getApplication(), App.appContext as Application).distinct()

    /** Idles the main looper and runs the services the app started, as Android would, until [done]. */
    private fun pump(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            apps.forEach { app ->
                shadowOf(app).nextStartedService?.let { intent ->
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(intent.component!!.className) as Class<Service>
                    if (IntentService::class.java.isAssignableFrom(cls))
                        @Suppress("UNCHECKED_CAST")
                        Robolectric.buildIntentService(cls as Class<IntentService>, intent).create().handleIntent()
                    else Robolectric.buildService(cls, intent).create().startCommand(0, 1)
                }
            }
            Thread.sleep(20)
        }
        return done()
    }

    private fun login(): HomeActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<EditText>(com.melrerix.videosuite.R.id.edt_login).setText("demo@dealer.example")
        auth.findViewById<EditText>(com.melrerix.videosuite.R.id.edt_password).setText("demo1234")
        auth.findViewById<Button>(com.melrerix.videosuite.R.id.btn_login).performClick()
        var home: Intent? = null
        pump { if (home == null) home = shadowOf(auth).nextStartedActivity; home != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun afterLoginHomeListsTheTypesAndTheDealersName() {
        val home = login()
        val dealer = { home.findViewById<TextView>(com.melrerix.videotype.list.R.id.tv_dealership_name) }
        pump { dealer()?.text?.isNotEmpty() == true }
        assertEquals("Demo Motors", dealer().text.toString())
        assertTrue(texts(home.window.decorView).containsAll(listOf("Vehicle walk-around", "Thank you", "Purchase testimonial", "Service testimonial", "Promotional")))
    }
}
