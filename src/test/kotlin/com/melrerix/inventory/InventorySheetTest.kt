/*
 * Follows the walk-around flow from home into the inventory bottom sheet, using shared helpers to
 * log in and to idle until a condition holds. It checks paging, where the end of the list asks for
 * a page that adds nothing, and search results. It also checks that picking a vehicle starts
 * DownloadVideoService, which is then run by hand until the form's temp video row reports 100 and
 * a file exists.
 */
package com.melrerix.inventory

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.video.download.service.DownloadVideoService
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.loginAndOpenHome
import com.melrerix.video.type.startedServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InventorySheetTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * A RecyclerView never attached to a window has no size. Measuring it at 480x800 and laying it
     * out creates the row views that scrolling and findViewHolderForAdapterPosition need.
     */
    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
    }

    @Test
    fun aSearchPagesAndFiltersAndAPickedVehicleHasItsVideoDownloaded() {
        val home = loginAndOpenHome()
        home.findViewById<View>(R.id.tv_walkaround).performClick()
        idleUntil("add video step") { home.findViewById<View>(R.id.btn_from_inventory) != null }
        home.findViewById<View>(R.id.btn_from_inventory).performClick()
        idleUntil("inventory sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_list) != null }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_list)
        idleUntil("first page") { list.adapter?.itemCount == 20 }

        // scrolling to the end asks for the next page, which the checked dealer (301, 20 of the
        // 30 seeded vehicles) leaves empty: the first page stays
        lay(list); list.scrollBy(0, 20_000)
        // The next-page request gives nothing to wait for, so the idle runs for a fixed three
        // seconds of wall-clock time instead.
        val end = System.currentTimeMillis() + 3000
        idleUntil("second page") { System.currentTimeMillis() > end }
        // The count stays at 20, so an empty next page neither clears nor repeats the first page.
        assertEquals(20, list.adapter?.itemCount)

        sheet.findViewById<EditText>(R.id.edt_search).setText("corolla")
        sheet.findViewById<View>(R.id.btn_search).performClick()
        // The search narrows the list to four rows; it is laid out again so the first row's view
        // holder exists.
        idleUntil("search result") { list.adapter?.itemCount == 4 }
        lay(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Child 2 of the row is read as the text view that shows the vehicle name; the row's
        // toString is the failure message.
        assertTrue(row.toString(), (row as android.view.ViewGroup).getChildAt(2).let { (it as android.widget.TextView).text.toString() }.contains("Corolla"))

        // picking the vehicle adds its video to the form and starts the download; the step flow
        // then goes on to the recipient step
        startedServices.clear()
        row.performClick()
        // Only services started after the clear count, so the download start must come from this
        // tap.
        idleUntil("download start") { startedServices.any { it.component?.className == DownloadVideoService::class.java.name } }
        val start = startedServices.first { it.component?.className == DownloadVideoService::class.java.name }
        val uuid = start.getStringExtra("key.videoform.uuid")!!

        // Robolectric records a service start without running it, so the service is built from the
        // captured intent and its command is started by hand.
        Robolectric.buildService(DownloadVideoService::class.java, start).create().startCommand(0, 1)
        val db = DBHelper.getInstance(home)
        idleUntil("download", 60) { db.selectTempVideos(uuid).single().downloadProgress == 100 }
        val temp = db.selectTempVideos(uuid).single()
        // The remote URL must end in .mp4, and the local file must hold more than 1000 bytes, so
        // an empty file fails.
        assertTrue(temp.videoRemoteUrl, temp.videoRemoteUrl.endsWith(".mp4"))
        assertTrue(File(temp.videoLocalPath).length() > 1000)
    }
}
