/*
 * Drives the walk-around type from the home screen, through a gallery pick and the video maker, to
 * the vehicle step. It then checks that the form's stored temp video has the same bytes as the
 * picked clip. Each step clicks a view, then calls idleUntil to pump the looper until the next
 * view or started-for-result intent appears. The maker's request intent supplies the form uuid
 * that the database lookup needs. stopKoin after the test stops the dependency container the app
 * starts, so the next test can start it again.
 */
package com.melrerix.video.type.walkaround

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RobolectricTestRunner
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.loginAndOpenHome
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WalkAroundStepsTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aGalleryClipReachesTheVehicleStepAndIsTheFormsTempVideo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = loginAndOpenHome()
        val screen = shadowOf(home)

        home.findViewById<View>(R.id.tv_walkaround).performClick()
        idleUntil("add video step") { home.findViewById<View>(R.id.btn_from_gallery) != null }
        home.findViewById<View>(R.id.btn_from_gallery).performClick()
        idleUntil("gallery pick") { screen.peekNextStartedActivityForResult() != null }
        val pick = screen.nextStartedActivityForResult.intent
        // The pick must be a GET_CONTENT request. receiveResult below answers this same intent
        // object, so the home screen can match the result to its request.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)

        // the gallery hands back a clip
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        // The clip holds 20,000 bytes of a repeating 0..255 pattern, because each index is
        // truncated to a byte (index 256 becomes 0). The copy check at the end can therefore tell
        // it apart from an empty or truncated file.
        screen.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        idleUntil("video maker") { screen.peekNextStartedActivityForResult() != null }
        val maker = screen.nextStartedActivityForResult.intent
        assertEquals("com.melrerix.video.maker.view.VideoMakerActivity", maker.component?.className)

        // the maker finishes with the clip kept
        screen.receiveResult(maker, Activity.RESULT_OK, null)
        idleUntil("vehicle step") { home.findViewById<View>(R.id.edt_year) != null }

        // The uuid is read from the maker's request extra rather than from the database, so the
        // lookup checks the form the maker was given.
        val uuid = maker.getStringExtra("key.videoform.uuid")!!
        // single() fails the test if the form has no temp video or more than one.
        val temp = DBHelper.getInstance(app).selectTempVideos(uuid).single()
        assertArrayEquals(clip.readBytes(), File(temp.videoLocalPath).readBytes())
    }
}
