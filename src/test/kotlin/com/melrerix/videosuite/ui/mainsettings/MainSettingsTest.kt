/*
 * Exercises the preference screen of MainSettingsActivity. Each test logs in, starts the activity
 * by class name, takes its first fragment as a PreferenceFragmentCompat and clicks preferences. It
 * then waits for the dealer's settings in the database to change. One test also follows a link
 * preference to the activity it starts, and the other reopens the screen to see a stored value
 * shown again.
 */
package com.melrerix.videosuite.ui.mainsettings

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.melrerix.data.service.LegacyDevice
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity
import androidx.preference.SwitchPreferenceCompat
import com.melrerix.data.database.DBHelper
import com.melrerix.data.storage.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Main settings, opened by class name as home opens it. */
@RunWith(RobolectricTestRunner::class)
class MainSettingsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Settings.start(Intent().setClassName(app.packageName,
        "com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity")) as FragmentActivity

    /**
     * Takes the first fragment in the activity's manager as the preference screen; the cast fails
     * if it is anything else.
     */
    private fun FragmentActivity.preferences() = supportFragmentManager.fragments.first() as PreferenceFragmentCompat

    @Test
    fun aSwitchChangedIsStoredAndALinkOpensItsScreen() {
        LegacyDevice.login()
        val screen = open()
        val fragment = screen.preferences()
        val autoLogin = fragment.findPreference<SwitchPreferenceCompat>("key.preference.auto.login")!!
        // The starting value is read first, so the test works whichever way the switch begins.
        val before = autoLogin.isChecked
        autoLogin.performClick()
        val group = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        // Waits until the database holds the flipped value, since the write need not happen during
        // the click.
        Settings.runUntil { DBHelper.getInstance(app).selectDealerInfo(group).settings.isAutoLogin != before }
        assertEquals(!before, DBHelper.getInstance(app).selectDealerInfo(group).settings.isAutoLogin)

        fragment.findPreference<Preference>("key.preference.customers.contacts")!!.performClick()
        val link = Settings.nextStarted(screen)!!
        // The link must name ExtraMainSettingsActivity with start-fragment code 3, the same code
        // ContactsTest uses for customers.
        assertEquals(listOf(ExtraMainSettingsActivity::class.java.name, 3),
            listOf(link.component!!.className, link.getIntExtra("key.start.fragment", 0)))
    }

    @Test
    fun thePhotoCountPickedIsShownAgainWhenTheScreenIsReopened() {
        LegacyDevice.login()
        val extract = { screen: FragmentActivity -> screen.preferences().findPreference<SwitchPreferenceCompat>("key.extract.photos")!! }
        extract(open()).performClick()
        // Clicking the switch opens an AlertDialog listing photo counts.
        val counts = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // List position 2 is expected to store 5 as extractPhotosNumber.
        counts.performItemClick(null, 2, 2)
        val group = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        Settings.runUntil { DBHelper.getInstance(app).selectDealerInfo(group).settings.extractPhotosNumber == 5 }

        val again = extract(open())
        // A freshly opened screen must read the count back: the switch is on and its on-summary
        // reads 5 photos.
        assertEquals(listOf(true, "5 photos"), listOf(again.isChecked, again.summaryOn))
    }
}
