package com.melrerix.video.vehicleinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lesa.dealervideosuite.R
import com.melrerix.home.view.HomeActivity
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.loginAndOpenHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VehicleInfoStepTest {

    @After
    fun stopApp() = stopKoin()

    /** A walk-around with a gallery clip, kept by the maker, stands on the vehicle step. */
    private fun openVehicleStep(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = loginAndOpenHome()
        val screen = shadowOf(home)
        home.findViewById<View>(R.id.tv_walkaround).performClick()
        idleUntil("add video step") { home.findViewById<View>(R.id.btn_from_gallery) != null }
        home.findViewById<View>(R.id.btn_from_gallery).performClick()
        idleUntil("gallery pick") { screen.peekNextStartedActivityForResult() != null }
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(5000)) }
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        idleUntil("video maker") { screen.peekNextStartedActivityForResult() != null }
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idleUntil("vehicle step") { home.findViewById<View>(R.id.edt_year) != null }
        return home
    }

    @Test
    fun aScannedVinFillsYearAndMakeFromTheDecode() {
        val home = openVehicleStep()
        val screen = shadowOf(home)
        home.findViewById<View>(R.id.tv_scan_vin).performClick()
        idleUntil("scanner") { screen.peekNextStartedActivityForResult() != null }
        val scan = screen.nextStartedActivityForResult.intent
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.component?.className)

        // the scanner reads the VIN of a 2015 Honda
        val vin = "1HGAB1E59FA100000"
        screen.receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", vin).putExtra("SCAN_RESULT_FORMAT", "CODE_128"))
        idleUntil("decode") { home.findViewById<EditText>(R.id.edt_make).text.isNotEmpty() }
        assertEquals(listOf("2015", "HONDA"),
            listOf(home.findViewById<EditText>(R.id.edt_year).text.toString(), home.findViewById<EditText>(R.id.edt_make).text.toString()))
    }

    @Test
    fun nextWithAnEmptyMakeShowsTheErrorAndStays() {
        val home = openVehicleStep()
        home.findViewById<EditText>(R.id.edt_year).setText("2019")
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("check") { home.findViewById<TextInputLayout>(R.id.layout_make).error != null }

        assertEquals("Enter make", home.findViewById<TextInputLayout>(R.id.layout_make).error.toString())
        assertNull(home.findViewById<TextInputLayout>(R.id.layout_year).error)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.edt_make).visibility)
    }
}
