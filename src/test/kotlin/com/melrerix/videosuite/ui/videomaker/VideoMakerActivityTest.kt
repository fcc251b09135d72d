/*
 * Robolectric tests for the legacy clip editor, which is opened with VideoMakerContract's intent
 * on a form seeded with clip files, and for the gallery, camera and player screens. openEditor
 * logs in, grants permissions to both Application objects and registers free space with
 * ShadowStatFs before the editor starts. The tests drive drags through ItemTouchHelperCallback and
 * pick items from the add-clips menu. They build each started screen by hand and pass its result
 * back with receiveResult, then wait with LegacyDevice.pump until the temp videos or the form in
 * the database change. Every opened screen is kept in screens so that teardown can destroy them
 * before Koin stops and the device is wiped.
 */
package com.melrerix.videosuite.ui.videomaker

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.service.LegacyDevice.app
import com.melrerix.data.service.LegacyDevice.db
import com.melrerix.data.storage.StorageHelper
import com.melrerix.videosuite.App
import com.melrerix.videosuite.R
import com.melrerix.videosuite.observer.VideoMakerContract
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity
import com.melrerix.videosuite.ui.videomaker.view.VideoMakerActivity
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback
import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/** The legacy clip editor as VideoMakerContract opens it, and the camera, gallery and player it and the form editor open. */
@RunWith(RobolectricTestRunner::class)
class VideoMakerActivityTest {

    /**
     * Every controller built by open, in the order the screens were opened.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()

    @After
    fun stopApp() {
        screens.forEach { it.pause().stop().destroy() } // unregisters them from the EventBus
        stopKoin()
        LegacyDevice.wipe()
    }

    /**
     * The controller is recorded before setup() runs create, start and resume, so teardown reaches
     * every screen this helper built.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    private fun openEditor(vararg clips: String): Pair<VideoMakerActivity, String> {
        LegacyDevice.login()
        val form = LegacyDevice.form(3, 0, *clips) // the unfinished form the editor works on
        for (host in listOf(app, App.appContext as Application)) // App.appContext: the test JVM's first App
            // Permissions go to both Application objects, because the screens may check them
            // through either one.
            shadowOf(host).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        for (storage in listOf(StorageHelper.get(app).getExternalStoragePath(app).apply { mkdirs() }, Environment.getDataDirectory()))
            // The stats cover both the external storage path and the data directory, so space
            // checks find free blocks on either.
            ShadowStatFs.registerStats(storage, 1_000_000, 500_000, 500_000) // room on the device
        val editor = open(VideoMakerActivity::class.java, VideoMakerContract().createIntent(app, Bundle()))
        LegacyDevice.pump { true }
        return editor to form.formId
    }

    /**
     * Temp clips of the form as file names in playlist order; after the drag test's move, the
     * clips a and b read ["b.mp4", "a.mp4"].
     */
    private fun positions(formId: String) = db.selectTempVideos(formId).sortedBy { it.playlistPosition }.map { File(it.videoLocalPath).name }

    /** Picks an item of the add-clips menu the controls' add button opens; returns the screen started for a result. */
    private fun addClips(editor: VideoMakerActivity, item: String): Intent {
        Settings.shown(editor.findViewById(R.id.btn_add_clip)).performClick()
        LegacyDevice.pump { ShadowDialog.getLatestDialog() != null }
        // The menu is taken as the first ListView in the latest dialog's view tree. If there is
        // none, the message names the dialog's class and its first text to show what appeared
        // instead.
        val list = checkNotNull(Settings.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().firstOrNull()) {
            "shown instead: " + ShadowDialog.getLatestDialog().javaClass + " " + Settings.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<android.widget.TextView>().firstOrNull()?.text }
        // Items are matched by the adapter item's toString, so the label must match exactly;
        // first() throws if no item has it.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        // Waits until the chosen item has started a screen for a result, then takes its intent off
        // the queue.
        LegacyDevice.pump { shadowOf(editor).peekNextStartedActivityForResult() != null }
        return shadowOf(editor).nextStartedActivityForResult.intent
    }

    /** Lays a list out as the window's next frame would. */
    private fun layOut(list: RecyclerView) {
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
    }

    @Test
    fun aDraggedClipKeepsItsNewPlaceAndDoneReadiesThePlaylistToMerge() {
        val (editor, formId) = openEditor(LegacyDevice.clip("a", "160x90", 1), LegacyDevice.clip("b", "160x90", 1))
        val list = editor.findViewById<RecyclerView>(R.id.rv_play_list)
        assertEquals(2, list.adapter!!.itemCount)
        layOut(list)

        // the drag ItemTouchHelper makes: move the first clip onto the second, then let go
        val drag = ItemTouchHelperCallback(list.adapter as ItemTouchHelperCallback.AdapterListener)
        val first = list.findViewHolderForAdapterPosition(0)!!
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(list, first)
        // The database order is awaited only after clearView, the call that ends the drag.
        LegacyDevice.pump { positions(formId) == listOf("b.mp4", "a.mp4") }

        editor.findViewById<View>(R.id.btn_done).performClick()
        LegacyDevice.pump { ShadowDialog.getLatestDialog() != null }
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick() // Continue
        LegacyDevice.pump { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The merge list stored on the form must keep the dragged order, not the order the clips
        // were made in.
        assertEquals(listOf("b.mp4", "a.mp4"), db.selectVideoForm(formId).videosListForMerge.sortedBy { it.playlistPosition }.map { File(it.videoLocalPath).name })
    }

    @Test
    fun aGalleryVideoIsAddedToThePlaylist() {
        val (editor, formId) = openEditor(LegacyDevice.clip("a", "160x90", 1))
        // Created under the external storage path as a DCIM/Camera folder, where the gallery is
        // expected to find the new clip.
        val camera = File(StorageHelper.get(app).getExternalStoragePath(app), "DCIM/Camera").apply { mkdirs() }
        LegacyDevice.clip("lot", "960x540", 1, camera) // a video shot with the device's camera app

        val started = addClips(editor, "Choose from gallery")
        assertEquals(MediaGalleryActivity::class.java.name, started.component!!.className)
        val gallery = open(MediaGalleryActivity::class.java, started)
        val grid = gallery.findViewById<RecyclerView>(R.id.grid_videos)
        // The gallery fills its grid after it opens, so the test waits for the one item before
        // laying the grid out and tapping it.
        LegacyDevice.pump { grid.adapter!!.itemCount == 1 }
        layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The done action is awaited until its view exists after the pick, then clicked.
        LegacyDevice.pump { gallery.findViewById<View>(R.id.action_done) != null }
        gallery.findViewById<View>(R.id.action_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)

        // The gallery's result goes back to the editor as it would when the gallery closed; the
        // editor then adds a second temp clip.
        shadowOf(editor).receiveResult(started, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        LegacyDevice.pump { db.selectTempVideos(formId).size == 2 }
    }

    @Test
    fun aClipRecordedWithTheCameraIsAddedToThePlaylist() {
        val (editor, formId) = openEditor(LegacyDevice.clip("a", "160x90", 1))
        // A back and a front camera are registered for the camera screen.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val started = addClips(editor, "Record video")
        val camera = open(VideoCameraActivity::class.java, started)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the preview comes up
        Settings.shown(camera.findViewById(R.id.btn_record_start_stop)).performClick() // start
        camera.findViewById<View>(R.id.btn_record_start_stop).performClick() // stop
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The recorded file's path comes back in the result under this extra key.
        val recorded = File(shadowOf(camera).resultIntent.getStringExtra("key.captured.video.file.url")!!)
        LegacyDevice.clip(recorded.nameWithoutExtension, "160x90", 1, recorded.parentFile!!) // what the device's recorder wrote there

        shadowOf(editor).receiveResult(started, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        LegacyDevice.pump { db.selectTempVideos(formId).size == 2 }
    }

    @Test
    fun thePlayerPlaysTheClipsItIsGiven() {
        LegacyDevice.login()
        val clips = arrayListOf(LegacyDevice.clip("a", "160x90", 1), LegacyDevice.clip("b", "160x90", 1))
        // The clips reach the player as a list extra, not through the database.
        val player = open(VideoPlayerActivity::class.java, Intent(app, VideoPlayerActivity::class.java).putExtra("key.videos.list", clips))
        LegacyDevice.pump { true }
        val surface = Settings.views(player.window.decorView).filterIsInstance<SurfaceView>().first()
        // Only after surfaceCreated does the player get a surface to play on, so the seek bar is
        // read after this.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) } // the display gives it a surface
        LegacyDevice.pump { true }
        // 2000 is the range expected for these two clips.
        assertEquals(2000, player.findViewById<SeekBar>(R.id.seek_bar).max)
    }
}
