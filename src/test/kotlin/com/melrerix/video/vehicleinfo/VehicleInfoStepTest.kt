/*
 * Covers the walk-around's vehicle step. A scanned VIN must fill year and make from the decode,
 * and Next with the make left empty must keep the step and flag only the make field. Both tests
 * first reach the step through openStepAfterClip with a 5000-byte clip. They then drive it by
 * clicks, answer started-for-result intents by hand with receiveResult, and pump with idleUntil
 * until the expected view state appears.
 */
package com.melrerix.video.vehicleinfo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lesa.dealervideosuite.R
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.openStepAfterClip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleInfoStepTest {

    @After
    fun stopApp() = stopKoin()

    /** A walk-around with a gallery clip, kept by the maker, stands on the vehicle step. */
    private fun openVehicleStep() = openStepAfterClip(R.id.tv_walkaround, R.id.edt_year, 5000).first

    @Test
    fun aScannedVinFillsYearAndMakeFromTheDecode() {
        val home = openVehicleStep()
        val screen = shadowOf(home)
        home.findViewById<View>(R.id.tv_scan_vin).performClick()
        idleUntil("scanner") { screen.peekNextStartedActivityForResult() != null }
        val scan = screen.nextStartedActivityForResult.intent
        // The scan must go to the journeyapps capture activity. Its answer is built by hand with
        // the SCAN_RESULT and SCAN_RESULT_FORMAT extras that this scanner returns.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.component?.className)

        // the scanner reads the VIN of a 2015 Honda
        val vin = "1HGAB1E59FA100000"
        screen.receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", vin).putExtra("SCAN_RESULT_FORMAT", "CODE_128"))
        // The wait ends as soon as make has any text. Year is read in the same assert that
        // follows.
        idleUntil("decode") { home.findViewById<EditText>(R.id.edt_make).text.isNotEmpty() }
        assertEquals(listOf("2015", "HONDA"),
            listOf(home.findViewById<EditText>(R.id.edt_year).text.toString(), home.findViewById<EditText>(R.id.edt_make).text.toString()))
    }

    @Test
    fun nextWithAnEmptyMakeShowsTheErrorAndStays() {
        val home = openVehicleStep()
        // Only year is filled, so make is the one empty field, and the assertNull on the year
        // layout below relies on that.
        home.findViewById<EditText>(R.id.edt_year).setText("2019")
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("check") { home.findViewById<TextInputLayout>(R.id.layout_make).error != null }

        assertEquals("Enter make", home.findViewById<TextInputLayout>(R.id.layout_make).error.toString())
        assertNull(home.findViewById<TextInputLayout>(R.id.layout_year).error)
        // The make field still being visible shows that the screen stayed on the vehicle step
        // instead of moving on.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.edt_make).visibility)
    }
}
