/*
 * Drives YouTube sign-in from the network-settings preference screen. Clicking the switch starts a
 * sign-in activity, and Settings.signInYouTube runs it and feeds the redirect from its web page to
 * the WebView client. The sign-in result is then handed back to the settings screen.
 * NetworkSettingsInteractor reads the stored settings, first for the signed-in user name and then,
 * after a second click, for the sign-out.
 */
package com.melrerix.videosuite.ui.networksettings

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.melrerix.data.service.LegacyDevice
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor
import com.melrerix.videosuite.ui.mainsettings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Network settings (ExtraMainSettingsActivity code 7): YouTube sign-in through the app's sign-in screen, then sign-out. */
@RunWith(RobolectricTestRunner::class)
class NetworkSettingsTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun youtubeSignInStoresTheChannelAndSignOutClearsIt() {
        LegacyDevice.login()
        val app = RuntimeEnvironment.getApplication()
        val screen = Settings.start(Intent().setClassName(app,
            "com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity").putExtra("key.start.fragment", 7)) as FragmentActivity
        // The first fragment is taken to be the preference screen.
        val fragment = screen.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
        val youtube = fragment.findPreference<SwitchPreferenceCompat>("key.preference.network.youtube")!!
        youtube.performClick()

        // the sign-in screen's web page: the stand-in's auth page redirects to the app with a code
        val signInRequest = Settings.nextStarted(screen)!!
        // signInYouTube returns once the WebView client has been given the redirect; the activity
        // may finish later, so the next line waits for it.
        val signIn = Settings.signInYouTube(signInRequest)
        Settings.runUntil { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)

        // The sign-in result answers the settings screen's original request, because Robolectric
        // does not pass results between activities.
        shadowOf(screen).receiveResult(signInRequest, Activity.RESULT_OK, shadowOf(signIn).resultIntent)
        val interactor = NetworkSettingsInteractor(app)
        Settings.runUntil { interactor.dealerNetworkSettings.isGoogleSignedIn }
        val stored = interactor.dealerNetworkSettings
        // The switch's summary must show the stored Google user name.
        assertEquals(listOf(true, youtube.summary), listOf(stored.isGoogleSignedIn, stored.googleUserName))
        assertEquals(true, youtube.isChecked && stored.googleUserName.isNotEmpty())

        // A second click signs out.
        youtube.performClick()
        Settings.runUntil { !interactor.dealerNetworkSettings.isGoogleSignedIn }
        // Fails if either the stored flag or the switch is still on.
        assertEquals(false, interactor.dealerNetworkSettings.isGoogleSignedIn || youtube.isChecked)
    }
}
