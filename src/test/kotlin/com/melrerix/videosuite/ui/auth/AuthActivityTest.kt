/*
 * Exercises the login screen. A blank login must set the field's error. Wrong credentials and an
 * unconfirmed account must each bring up their message in a dialog. Both a link carrying Base64
 * credentials and a plain launch after it must go straight to HomeActivity and finish the login
 * screen. Each helper builds a fresh AuthActivity, and every wait relies on LegacyDevice.idle to
 * pump the looper and run the started services until a condition holds.
 */
package com.melrerix.videosuite.ui.auth

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import com.melrerix.data.service.LegacyDevice
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.auth.view.AuthActivity
import com.melrerix.videosuite.ui.mainsettings.Settings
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
import org.robolectric.shadows.ShadowDialog

/** The login screen that the launcher opens, against the dealer backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @After
    fun stopApp() = stopKoin()

    /** Pumps the main looper and runs the services the app started, as Android would, until [done] answers. */
    private fun <T> pumpUntil(done: () -> T?): T? {
        // pumpUntil keeps the last answer from done, so the caller gets the value that ended the
        // wait, or null if idle stopped first.
        var answer: T? = null
        LegacyDevice.idle { answer = done(); answer != null }
        return answer
    }

    private fun login(login: String, pass: String): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edt_login).setText(login)
        activity.findViewById<EditText>(R.id.edt_password).setText(pass)
        activity.findViewById<Button>(R.id.btn_login).performClick()
        return activity
    }

    /**
     * dialogShows returns whether the latest dialog's texts contained the message before idle
     * stopped. The caller makes the assertion.
     */
    private fun dialogShows(text: String) =
        LegacyDevice.idle { ShadowDialog.getLatestDialog()?.window?.decorView?.let(Settings::texts)?.contains(text) == true }

    @Test
    fun anEmptyLoginShowsTheFieldError() {
        val activity = login("", "demo1234")
        // There is no pumping here, so the error has to be set by the click itself.
        assertEquals(activity.getString(R.string.message_type_login), activity.findViewById<EditText>(R.id.edt_login).error)
    }

    @Test
    fun refusalsShowTheirDialogsThenALinkLogsInAndTheStoredLoginLogsInByItself() {
        val app = RuntimeEnvironment.getApplication()
        login("demo@dealer.example", "wrong")
        assertTrue(dialogShows(app.getString(R.string.message_login_or_pass_incorrect)))
        login("invited@dealer.example", "invite1234")
        assertTrue(dialogShows(app.getString(R.string.message_sign_up_confirmation)))

        // Login and password travel as the query parameters login and pass, Base64-encoded with
        // NO_WRAP so that no line break enters the link.
        fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.dealer.example/app?login=${b64("demo@dealer.example")}&pass=${b64("demo1234")}"))
        // The same checks run twice: first with the link, then with an empty intent. The empty
        // intent reaches home only by way of the login the link left behind.
        for (intent in listOf(link, Intent())) {
            val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
            val home = pumpUntil { shadowOf(activity).nextStartedActivity }!!
            assertEquals("com.melrerix.home.view.HomeActivity", home.component!!.className)
            // Here the destination extra must be 0, whereas loginAndOpenHome in the shared support
            // opens home with 1.
            assertEquals(0, home.getIntExtra("key.action.destination", -1))
            assertTrue(activity.isFinishing)
        }
    }
}
