/*
 * Follows the walk-around's inventory branch. The clip step opens InventoryListActivity, and the
 * first listed item is picked after standin.bytesPerSecond is set. The test then checks that the
 * progress screen showed a value between 1 and 99, ended at 100, and finished with RESULT_OK. The
 * list returns on the first progress report, so the download is still running when the clip step
 * opens DownloadProgressActivity. The final asserts tie the downloaded file to both the form's
 * vehicle info and its only temp video entry.
 */
package com.melrerix.videosuite.ui.downloadprogress

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.choosevideotype.view.ChooseVideoActivity
import com.melrerix.videosuite.ui.downloadprogress.view.DownloadProgressActivity
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.videoinventory.view.InventoryListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The walk-around's inventory clip: picked from the legacy inventory list, downloaded by InventoryDownloadService. */
@RunWith(RobolectricTestRunner::class)
class InventoryDownloadTest {

    @After
    fun stopApp() {
        // The property is cleared before stopKoin, so a failure in stopKoin still leaves no
        // leftover setting for the next test.
        System.clearProperty("standin.bytesPerSecond")
        stopKoin()
    }

    @Test
    fun theInventoryDownloadReportsProgressAndStoresTheFile() {
        LegacyDevice.login()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(LegacyDevice.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val chooser = Settings.start(Intent(LegacyDevice.app, ChooseVideoActivity::class.java))
        chooser.findViewById<android.view.View>(R.id.tv_vehicle_walk_around).performClick()
        val clipStep = Settings.start(Settings.started(chooser))
        clipStep.findViewById<android.view.View>(R.id.tv_select_from_inventory).performClick()

        val listRequest = Settings.started(clipStep)
        assertEquals(InventoryListActivity::class.java.name, listRequest.component!!.className)
        // The controller is kept so the list can be paused, stopped and destroyed once it has
        // finished.
        val listController = Robolectric.buildActivity(InventoryListActivity::class.java, listRequest).setup()
        val list = listController.get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        LegacyDevice.pump { rv.childCount > 0 }
        // This is set only after the list shows rows, so the list's own loading runs before the
        // setting takes effect.
        System.setProperty("standin.bytesPerSecond", "10000") // a slow network: the clip takes seconds
        rv.getChildAt(0).performClick()
        LegacyDevice.pump { list.isFinishing } // the walk-around list returns on the first progress report
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The list is torn down before the flow goes on. The later progress screen shows that the
        // download outlives it.
        listController.pause().stop().destroy()
        shadowOf(clipStep).receiveResult(listRequest, Activity.RESULT_OK, null)
        // The clip step's next request is answered without opening it, which moves the flow past
        // the sender.
        shadowOf(clipStep).receiveResult(Settings.started(clipStep), Activity.RESULT_OK, null) // the sender (tested with the wizard)

        val progressRequest = Settings.started(clipStep) // the clip is still downloading
        assertEquals(DownloadProgressActivity::class.java.name, progressRequest.component!!.className)
        val progress = Settings.start(progressRequest)
        val bar = progress.findViewById<ProgressBar>(R.id.progressBar)
        var reported = false
        // reported latches true once any value in 1..99 is seen. By the time the screen finishes,
        // the bar already reads 100, so checking only at the end could not show progress was
        // reported.
        LegacyDevice.pump { reported = reported || bar.progress in 1..99; progress.isFinishing }
        assertTrue(reported)
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
        assertEquals(100, bar.progress)
        val formId = LegacyDevice.db.selectUnFinishedForm(PreferencesHelper.getInstance(LegacyDevice.app).loggedInDealerGroupId).formId
        // The form's vehicle localVideoUrl names the downloaded file. That file must be non-empty
        // and must be the form's only temp video path.
        val clip = File(LegacyDevice.db.selectVideoForm(formId)!!.vehicleInfo.localVideoUrl)
        assertTrue(clip.length() > 0)
        assertEquals(listOf(clip.path), LegacyDevice.db.selectTempVideos(formId).map { it.videoLocalPath })
    }
}
