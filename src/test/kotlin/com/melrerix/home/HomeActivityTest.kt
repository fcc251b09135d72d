/*
 * Drives the home screen through a real login: each test types credentials into AuthActivity,
 * pumps the main looper and the started services until the login starts an activity, and rebuilds
 * HomeActivity from that captured intent. Tests then check what the start sequence fetched (dealer
 * name, push token, settings, dealer list), or act on the screen and check the stored login, the
 * preferences and the started activities. Koin's global container and the stored login persist
 * through static singletons, so the @After hook logs out and stops Koin before the next test
 * starts the app again.
 */
package com.melrerix.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melrerix.data.service.LegacyDevice
import com.melrerix.home.view.HomeActivity
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.social.domain.model.YoutubeToken
import com.melrerix.login.social.domain.usecase.GetYoutubeChannelUseCase
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import com.melrerix.videosuite.ui.auth.view.AuthActivity
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.melrerix.data.database.DBHelper
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.database.AppDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.melrerix.data.database.model.DBDealerInfo
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity
import com.melrerix.youtubeauth.YoutubeAuthActivity
import standin.DealerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The home screen that a login opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * runCatching keeps the teardown going when logout fails, so stopKoin still runs and the next
     * test's application can start its own Koin context.
     */
    @After
    fun stopApp() {
        // the legacy database outlives the test (a static singleton): leave no stored login for the next test
        runCatching { koin<UserInfoRepository>().logout().blockingAwait() }
        stopKoin()
    }

    /** Idles the main looper and runs the services the app started, as Android would, until [done]. */
    private fun pump(done: () -> Boolean) = LegacyDevice.idle(done = done)

    /**
     * Builds AuthActivity through its full lifecycle, submits the demo credentials and waits for
     * whatever activity the login starts. The assertion fails the test if that is not
     * HomeActivity. The returned screen is built from that exact intent, so any extras the login
     * put on it reach HomeActivity.
     */
    private fun login(): HomeActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<EditText>(com.melrerix.videosuite.R.id.edt_login).setText("demo@dealer.example")
        auth.findViewById<EditText>(com.melrerix.videosuite.R.id.edt_password).setText("demo1234")
        auth.findViewById<Button>(com.melrerix.videosuite.R.id.btn_login).performClick()
        var home: Intent? = null
        // nextStartedActivity consumes the recorded intent, so the lambda keeps the first non-null
        // one in home and ends the pump; a later call would return the next intent or null.
        pump { home = shadowOf(auth).nextStartedActivity; home != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    }

    @Test
    fun afterLoginHomeListsTheTypesAndTheDealersName() {
        val home = login()
        // The dealer name is filled asynchronously after start, so the view is looked up again on
        // each check instead of being held.
        val dealer = { home.findViewById<TextView>(com.melrerix.videotype.list.R.id.tv_dealership_name) }
        pump { dealer()?.text?.isNotEmpty() == true }
        assertEquals("Demo Motors", dealer().text.toString())
        // the push token, registered on start
        assertTrue(pump { DealerApi.pushTokens()[FirebaseMessaging.getInstance().token.result] == "android" })
        // containsAll ignores order and extra texts, so the screen only needs to show these five
        // type labels somewhere under the decor view.
        assertTrue(Settings.texts(home.window.decorView).containsAll(listOf("Vehicle walk-around", "Thank you", "Purchase testimonial", "Service testimonial", "Promotional")))
    }

    /**
     * Depth-first walk that returns each fragment followed by everything nested in its child
     * manager, so a dialog fragment shown from a child fragment is found too.
     */
    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * The user id the login stored in preferences; the settings row and the dealer list are both
     * keyed on it.
     */
    private fun userId() = PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).loggedInUserId

    /**
     * blockingFirst takes only the first emission, a snapshot of the dealer list at the time of
     * the call.
     */
    private fun dealers() = koin<UserInfoRepository>().getDealersListLocal(userId()).blockingFirst()

    @Test
    fun settingsSyncStoresTheBackendsSettingsAndDealers() {
        login()
        // The settings row is read afresh on each check because the sync writes it after login;
        // firstOrNull gives null until then.
        val settings = { koin<AppDatabase>().settingsDao().select(userId()).firstOrNull() }
        // The wait ends once bgMusicUrl is an absolute path; the next asserts then require that
        // file to be named background.mp3 and to be non-empty.
        assertTrue(pump { settings()?.bgMusicUrl?.startsWith("/") == true })
        assertEquals(true, settings()!!.requiredCustomerName)
        assertEquals("background.mp3", File(settings()!!.bgMusicUrl!!).name)
        assertTrue(File(settings()!!.bgMusicUrl!!).length() > 0)
        // Both dealers of this login, in stored order: 301 first, then 302.
        assertEquals(listOf(301 to "Demo Motors", 302 to "Demo Motors North"), dealers().map { it.id to it.name })
    }

    @Test
    fun choosingAnotherDealerMarksItChecked() {
        val home = login()
        val dealer = home.findViewById<TextView>(com.melrerix.videotype.list.R.id.tv_dealership_name)
        pump { dealer.text.isNotEmpty() }
        dealer.performClick()
        var list: ListView? = null
        // The picker is found by walking all nested fragment managers, and the wait ends only once
        // its list view has an adapter.
        pump { list = fragments(home.supportFragmentManager).filterIsInstance<DialogFragment>().firstOrNull()?.dialog
            ?.findViewById(com.melrerix.picker.dealer.R.id.list_view_options); list?.adapter != null }
        // Row 1 is the second dealer. The view from getView is clicked directly, which selects the
        // dealer only because the row view carries its own click listener.
        list!!.adapter.getView(1, null, list!!).performClick()
        assertTrue(pump { dealer.text.toString() == "Demo Motors North" })
        // The checked flags follow the stored dealer order, so only the second dealer is checked
        // after the pick.
        assertEquals(listOf(false, true), dealers().map { it.isChecked })
    }

    @Test
    fun anInvalidLoginOnStartLogsOut() {
        val app = RuntimeEnvironment.getApplication()
        val intent = login().intent
        // Read before the restart, because the logout resets this preference to -1, as checked
        // below.
        val groupId = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        // the home screen opened again with a login the backend no longer knows
        PreferencesHelper.getInstance(app).loggedInUserId = 999
        // The same intent opens the home screen again, now with user id 999. The start check sends
        // the user back to AuthActivity.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertTrue(pump { shadowOf(home).nextStartedActivity?.component?.className == AuthActivity::class.java.name })
        assertEquals(-1, PreferencesHelper.getInstance(app).loggedInDealerGroupId)
        // The dealer row for the old group is still there, but its login is blank after the
        // logout.
        assertEquals("", DBHelper.getInstance(app).selectDealerInfo(groupId).login)
    }

    @Test
    fun logoutReturnsToTheLoginScreenWithTheStoredLoginCleared() {
        val app = RuntimeEnvironment.getApplication()
        val home = login()
        val groupId = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        home.findViewById<View>(com.melrerix.videotype.list.R.id.ib_logout).performClick()
        // Idling the main looper lets the confirmation dialog be built and shown before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(pump { shadowOf(home).nextStartedActivity?.component?.className == AuthActivity::class.java.name })
        assertTrue(home.isFinishing)
        assertEquals(-1, PreferencesHelper.getInstance(app).loggedInDealerGroupId)
        // Login and password are compared as one pair, so both must be blank.
        with(DBHelper.getInstance(app).selectDealerInfo(groupId)) { assertEquals("" to "", login to pass) }
    }

    @Test
    fun aTestimonialAsksForYoutubeSignInThenOpensTheVideoForm() {
        val app = RuntimeEnvironment.getApplication()
        val home = login()
        // Tapping the purchase testimonial shows a dialog asking for YouTube sign-in; its positive
        // button starts YoutubeAuthActivity for a result.
        home.findViewById<View>(com.melrerix.videotype.list.R.id.tv_purchase).performClick()
        var dialog: androidx.appcompat.app.AlertDialog? = null
        pump { dialog = ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog; dialog?.isShowing == true }
        dialog!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        var request: Intent? = null
        // nextStartedActivityForResult keeps the request intent, so the same intent can be handed
        // back to receiveResult below.
        pump { request = shadowOf(home).nextStartedActivityForResult?.intent; request?.component?.className == YoutubeAuthActivity::class.java.name }
        // the sign-in screen; its web view is answered by the sign-in stand-in's page
        val signIn = Settings.signInYouTube(request!!)
        assertTrue(pump { signIn.isFinishing })
        // Robolectric does not pass results between activities on its own. Once the sign-in
        // activity finishes, its result code and intent are delivered to home by hand.
        shadowOf(home).receiveResult(request, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)

        // With the result delivered, home opens the video form. The dealer row's network settings
        // then record the Google sign-in and the channel user name.
        assertTrue(pump { shadowOf(home).nextStartedActivity?.component?.className == VideoFormActivity::class.java.name })
        val youtube: DBDealerInfo.NetworkSettings = DBHelper.getInstance(app)
            .selectDealerInfo(PreferencesHelper.getInstance(app).loggedInDealerGroupId).networkSettings
        assertEquals(true to "dealer.videos", youtube.isGoogleSignedIn to youtube.googleUserName)
    }

    @Test
    fun aYoutubeTokenThatTheServerRefusesIsReportedAsRefusedNotAsAMissingChannel() {
        // One object serves as both execution and post-execution thread. The trampoline scheduler
        // runs the work on the calling thread, so test() already holds the outcome when execute
        // returns.
        val now = object : ExecutionThread, PostExecutionThread { override val scheduler: Scheduler = Schedulers.trampoline() }
        // errors().single() fails unless exactly one error arrived; its message must be the
        // refusal text, not a missing-channel error.
        val refused = GetYoutubeChannelUseCase(now, now).execute(YoutubeToken("Bearer expired")).test().errors().single()
        assertEquals("Invalid Credentials", refused.message)
    }

    @Test
    fun theFirstStartShowsTwoTipsAndDoneRemembersThem() {
        val app = RuntimeEnvironment.getApplication()
        login()
        // the tips open a second after the screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The first tip shows the walk-around text, a Next button and the counter 1/2.
        assertEquals(listOf(app.getString(com.lesa.dealervideosuite.R.string.home_tip_walkaround), "Next", "1/2"), tipTexts())
        // tip() requires exactly one button across all popups. Idling after the click lets the
        // first tip close and the second show before its texts are read.
        tip().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(app.getString(com.lesa.dealervideosuite.R.string.home_tip_testimonials), "Done", "2/2"), tipTexts())
        tip().performClick()
        // The second click, on Done, clears the tooltip preference; after that no popup views
        // remain, so the text list is empty.
        assertTrue(pump { !PreferencesHelper.getInstance(app).isVideoTypeTooltipsRequired })
        assertEquals(emptyList<String>(), tipTexts())
    }

    /** The views of the windows shown over the activity (the tips are popup windows). */
    @Suppress("UNCHECKED_CAST")
    private fun popups(): List<View> = (Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        .let { org.robolectric.util.ReflectionHelpers.getField<List<View>>(it, "mViews") })
        .filter { it !is com.android.internal.policy.DecorView }

    /**
     * single() fails when no tip or more than one button is showing, so each call also checks that
     * one tip is up at a time.
     */
    private fun tip(): Button = popups().flatMap { Settings.views(it) }.filterIsInstance<Button>().single()

    private fun tipTexts() = popups().flatMap { Settings.texts(it) }
}
