package com.melrerix.videosuite.ui.mainsettings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.melrerix.data.service.LegacyDevice
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** What the screen tests share: running the services the app started, starting screens, reading them. */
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

    /** [view], once it is shown with a size and a word or an image, as a user needs it to find it. */
    fun shown(view: View): View {
        check(view.isShown && view.width > 0 && view.height > 0 &&
            (texts(view).isNotEmpty() || views(view).any { it is ImageView && it.drawable != null })) { "not shown: $view" }
        return view
    }

    /** The next activity [from] (or the app) started. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /**
     * Starts the YouTube sign-in screen [request] names and answers its web page: the sign-in stand-in's
     * page redirects to the app with a code.
     */
    fun signInYouTube(request: Intent): Activity {
        val signIn = start(request)
        val web = views(signIn.window.decorView).filterIsInstance<WebView>().single()
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page.getHeaderField("Location"))
        return signIn
    }

    /** [view] and every view below it, depth first. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts shown in and below [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The next activity [from] starts, once it has started one. */
    fun started(from: Activity): Intent {
        LegacyDevice.pump { shadowOf(from).peekNextStartedActivity() != null }
        return nextStarted(from)!!
    }
}
