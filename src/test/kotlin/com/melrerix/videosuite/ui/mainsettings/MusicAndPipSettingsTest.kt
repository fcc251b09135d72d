/*
 * Checks the background-music and picture-in-picture preference screens of
 * ExtraMainSettingsActivity. open launches the activity with a start-fragment code and returns its
 * first fragment as a preference screen. Each test clicks a switch or fires a change listener,
 * then reads the stored settings back through the matching interactor.
 */
package com.melrerix.videosuite.ui.mainsettings

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.preference.DropDownPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.melrerix.data.service.LegacyDevice
import com.melrerix.interactor.backgroundmusic.BackgroundMusicInteractor
import com.melrerix.interactor.pictureinpicture.PictureInPictureInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/** Background music and picture-in-picture settings (ExtraMainSettingsActivity codes 5 and 6). */
@RunWith(RobolectricTestRunner::class)
class MusicAndPipSettingsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()

    private fun open(code: Int) = (Settings.start(Intent().setClassName(app,
        "com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity").putExtra("key.start.fragment", code))
        as FragmentActivity).supportFragmentManager.fragments.first() as PreferenceFragmentCompat

    @Test
    fun aMusicTrackPickedIsPreviewedAndStored() {
        LegacyDevice.login()
        // the host's media player: every track plays for a second
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay;
        // ShadowMediaPlayer otherwise fails on a data source that has no media info.
        open(5).findPreference<SwitchPreferenceCompat>("key.preference.music_3")!!.performClick()
        Settings.runUntil()
        // The stored index must match the switch's number: 3 for key.preference.music_3.
        assertEquals(3, BackgroundMusicInteractor(app).musicSettings.musicTrackIndex)
    }

    @Test
    fun pictureInPictureSwitchedAndMovedIsStored() {
        LegacyDevice.login()
        val screen = open(6)
        val pip = screen.findPreference<SwitchPreferenceCompat>("key.preference.pip")!!
        // Expecting the opposite of the current state keeps the test independent of how the switch
        // starts.
        val before = pip.isChecked
        pip.performClick()
        Settings.runUntil()
        // what the drop-down's spinner calls when a position is picked
        screen.findPreference<DropDownPreference>("key.preference.pip.position")!!.callChangeListener("2")
        Settings.runUntil()
        // The value "2" passed to the listener is expected to be stored as pipPosition 2, next to
        // the flipped on-state.
        val stored = PictureInPictureInteractor(app).pipSettings
        assertEquals(listOf(!before, 2), listOf(stored.isTurnedOn, stored.pipPosition))
    }
}
