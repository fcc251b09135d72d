/*
 * Runs onboarding from the splash screen for a logged-in dealer whose seller contact list was
 * emptied; the splash must then start GuideActivity. The guide is filled page by page, and each
 * Next is followed by Settings.runUntil. On the YouTube page, a sign-in screen's result intent is
 * fed back to the guide, and the positive button of an AlertDialog then ends it. Afterwards the
 * guide must have started ChooseVideoActivity and set the welcome flag. It must also have stored
 * exactly one seller with the typed details, a country and an https avatar URL.
 */
package com.melrerix.videosuite.ui.guide

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.melrerix.data.database.DBHelper
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.choosevideotype.view.ChooseVideoActivity
import com.melrerix.videosuite.ui.guide.view.GuideActivity
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.splash.view.SplashActivity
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

/** The onboarding guide the launcher opens for a logged-in dealer with no sales rep yet. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theGuideStoresTheSellerAndContactInfoAndMarksTheWelcomeShown() {
        val app = RuntimeEnvironment.getApplication()
        LegacyDevice.login()
        val prefs = PreferencesHelper.getInstance(app)
        val db = DBHelper.getInstance(app)
        // An empty seller list gives the state the class comment names, a dealer with no sales rep
        // yet, which the splash answers with the guide.
        db.deleteAllSellerContactList()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val guideIntent = Settings.nextStarted(splash)!!
        assertEquals(GuideActivity::class.java.name, guideIntent.component!!.className)
        val guide = Settings.start(guideIntent) as FragmentActivity

        // next clicks the shared Next button and then calls Settings.runUntil without a condition,
        // before any field on the following page is typed into.
        fun next() { guide.findViewById<android.view.View>(R.id.btn_guide_next).performClick(); Settings.runUntil() }
        guide.findViewById<EditText>(R.id.edt_first_name).setText("Rita")
        guide.findViewById<EditText>(R.id.edt_last_name).setText("Moss")
        next()
        guide.findViewById<EditText>(R.id.edt_email).setText("rita@dealer.example")
        guide.findViewById<EditText>(R.id.edt_phone).setText("5550123")
        guide.findViewById<EditText>(R.id.edt_crm_email).setText("crm@dealer.example")
        next()
        next() // seller details: the default photo is uploaded, then the YouTube step
        // The button is looked up as nullable, because it appears only once the photo upload is
        // done and the page has moved on.
        Settings.runUntil { guide.findViewById<android.view.View?>(R.id.btn_guide_youtube_signin) != null }
        guide.findViewById<android.view.View>(R.id.btn_guide_youtube_signin).performClick()

        // the sign-in screen's page: the stand-in's auth page redirects to the app with a code
        val signInRequest = Settings.nextStarted(guide)!!
        val signIn = Settings.signInYouTube(signInRequest)
        Settings.runUntil { signIn.isFinishing }
        // The sign-in screen's own result intent is passed on, so whatever it returned reaches the
        // guide as if Android had delivered it.
        shadowOf(guide).receiveResult(signInRequest, Activity.RESULT_OK, shadowOf(signIn).resultIntent)
        Settings.runUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Settings.runUntil { guide.isFinishing }

        assertEquals(ChooseVideoActivity::class.java.name, Settings.nextStarted(guide)!!.component!!.className)
        assertTrue(prefs.isWelcomeShown)
        // single() fails if the guide stored no seller, or more than one, for the logged-in dealer
        // group.
        val seller = db.selectSellersList(prefs.loggedInDealerGroupId).single()
        assertEquals(listOf("Rita", "Moss", "rita@dealer.example", "5550123", "crm@dealer.example"),
            listOf(seller.firstName, seller.lastName, seller.email, seller.phone, seller.crmEmail))
        // Country and avatar are never typed in, so the guide itself must fill them.
        assertTrue(seller.country.isNotEmpty() && seller.avatarRemoteUrl.startsWith("https://"))
    }
}
