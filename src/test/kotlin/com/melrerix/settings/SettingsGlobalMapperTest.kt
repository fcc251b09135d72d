/*
 * Parses a settings JSON that has only pip_position, so Gson leaves the dealer and PiP list fields
 * null. toData must keep dealerList null but turn the missing PiP list into an empty list.
 */
package com.melrerix.settings

import com.google.gson.Gson
import com.melrerix.network.model.SettingsGlobalRemote
import com.melrerix.settings.core.mapper.toData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The remote settings as the settings sync maps them. */
class SettingsGlobalMapperTest {

    @Test
    fun settingsWithoutDealerOrPipListsMapToNoDealersAndAnEmptyPipList() {
        val settings = Gson().fromJson("""{"pip_position":"Lower Right Corner"}""", SettingsGlobalRemote::class.java).toData()
        assertEquals(null to emptyList<Any>(), settings.dealerList to settings.pipVideoList)
    }
}
