package com.melrerix.videosuite.ui.videomaker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.service.LegacyDevice.app
import com.melrerix.data.service.LegacyDevice.db
import com.melrerix.data.storage.StorageHelper
import com.melrerix.videosuite.R
import com.melrerix.videosuite.observer.VideoMakerContract
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity
import com.melrerix.videosuite.ui.videomaker.view.VideoMakerActivity
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback
import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The legacy clip editor as VideoMakerContract opens it, and the camera, gallery and player it and the form editor open. */
@RunWith(RobolectricTestRunner::class)
class VideoMakerActivityTest {

    @After
    fun stopApp() = stopKoin()

    private fun openEditor(vararg clips: String): Pair<VideoMakerActivity, String> {
        LegacyDevice.login()
        val form = LegacyDevice.form(3, 0, *clips) // the unfinished form the editor works on
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editor = Robolectric.buildActivity(VideoMakerActivity::class.java, VideoMakerContract().createIntent(app, Bundle())).setup().get()
        LegacyDevice.pump { true }
        return editor to form.formId
    }

    private fun positions(formId: String) = db.selectTempVideos(formId).sortedBy { it.playlistPosition }.map { File(it.videoLocalPath).name }

    /** Picks an item of the add-clips menu the playlist's add button opens; returns the screen started for a result. */
    private fun addClips(editor: VideoMakerActivity, item: Int): Intent {
        editor.findViewById<android.view.View>(R.id.img_playlist_add).performClick()
        LegacyDevice.pump { ShadowDialog.getLatestDialog() != null }
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView as android.view.ViewGroup)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == item }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        LegacyDevice.pump { shadowOf(editor).peekNextStartedActivityForResult() != null }
        return shadowOf(editor).nextStartedActivityForResult.intent
    }

    private fun findList(group: android.view.ViewGroup): ListView? {
        for (i in 0 until group.childCount) {
            val v = group.getChildAt(i)
            if (v is ListView) return v
            if (v is android.view.ViewGroup) findList(v)?.let { return it }
        }
        return null
    }

    @Test
    fun aDraggedClipKeepsItsNewPlaceInThePlaylist() {
        val (editor, formId) = openEditor(LegacyDevice.clip("a", "160x90", 1), LegacyDevice.clip("b", "160x90", 1))
        val list = editor.findViewById<RecyclerView>(R.id.rv_play_list)
        assertEquals(2, list.adapter!!.itemCount)

        // the drag ItemTouchHelper makes: move the first clip onto the second, then let go
        val drag = ItemTouchHelperCallback(list.adapter as ItemTouchHelperCallback.AdapterListener)
        val first = list.findViewHolderForAdapterPosition(0)!!
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(list, first)
        LegacyDevice.pump { positions(formId) == listOf("b.mp4", "a.mp4") }
    }

    @Test
    fun aGalleryVideoIsAddedToThePlaylist() {
        val (editor, formId) = openEditor(LegacyDevice.clip("a", "160x90", 1))
        val camera = File(StorageHelper.get(app).getExternalStoragePath(app), "DCIM/Camera").apply { mkdirs() }
        LegacyDevice.clip("lot", "960x540", 1, camera) // a video shot with the device's camera app

        val open = addClips(editor, R.id.action_select_from_gallery)
        assertEquals(MediaGalleryActivity::class.java.name, open.component!!.className)
        val gallery = Robolectric.buildActivity(MediaGalleryActivity::class.java, open).setup().get()
        val grid = gallery.findViewById<RecyclerView>(R.id.grid_videos)
        LegacyDevice.pump { grid.adapter!!.itemCount == 1 }
        grid.measure(0, 0); grid.layout(0, 0, 960, 960)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        LegacyDevice.pump { gallery.findViewById<android.view.View>(R.id.action_done) != null }
        gallery.findViewById<android.view.View>(R.id.action_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)

        shadowOf(editor).receiveResult(open, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        LegacyDevice.pump { db.selectTempVideos(formId).size == 2 }
    }

    @Test
    fun theCameraRecordsIntoTheFileTheEditorGivesAndReturnsIt() {
        val (editor, _) = openEditor(LegacyDevice.clip("a", "160x90", 1))
        val open = addClips(editor, R.id.action_capture_video)
        val camera = Robolectric.buildActivity(VideoCameraActivity::class.java, open).setup().get()
        camera.findViewById<android.view.View>(R.id.btn_record_start_stop).performClick() // start
        camera.findViewById<android.view.View>(R.id.btn_record_start_stop).performClick() // stop
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(open.getStringExtra("key.captured.video.file.url"), shadowOf(camera).resultIntent.getStringExtra("key.captured.video.file.url"))
    }

    @Test
    fun thePlayerPlaysTheClipsItIsGiven() {
        LegacyDevice.login()
        val clips = arrayListOf(LegacyDevice.clip("a", "160x90", 1), LegacyDevice.clip("b", "160x90", 1))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java,
            Intent(app, VideoPlayerActivity::class.java).putExtra("key.videos.list", clips)).setup().get()
        LegacyDevice.pump { true }
        assertTrue(!player.isFinishing)
    }
}
