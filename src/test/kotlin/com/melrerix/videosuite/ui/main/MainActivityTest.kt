/*
 * Checks the tab home that nothing in the app starts. With one form created through
 * LegacyDevice.form, the videos list must show exactly one item. Selecting the settings item in
 * the bottom navigation must then move the pager to index 2, set the action bar title to Settings
 * and add a MainSettingsFragment. Every wait goes through LegacyDevice.pump.
 */
package com.melrerix.videosuite.ui.main

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrerix.data.service.LegacyDevice
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.main.view.MainActivity
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy tab home, which nothing in the app starts, run when started. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theVideosTabListsTheFormsAndTheSettingsTabOpensTheSettings() {
        LegacyDevice.login()
        LegacyDevice.form(2, 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A list that is not yet found, or has no adapter, counts as zero items, so the pump keeps
        // going instead of throwing.
        LegacyDevice.pump { (activity.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 0) == 1 }

        activity.findViewById<BottomNavigationView>(R.id.navigation_bottom).selectedItemId = R.id.action_settings
        LegacyDevice.pump { true }
        // The settings tab is the pager's third page, index 2.
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager_main).currentItem)
        assertEquals("Settings", activity.supportActionBar!!.title)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MainSettingsFragment })
    }
}
