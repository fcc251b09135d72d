/*
 * Sets up a logged-in dealer whose synced settings hold a pre-recorded PiP video, and a draft form
 * for dealer 301 with one clip made by ffmpeg. It also sets up a front camera, a camcorder profile
 * and a media player so the maker can record and play. Each test opens VideoMakerActivity through
 * VideoMakerContract, reaches the PiP fragment on its nav host, works the options sheets and
 * confirmation dialogs, and checks the DBHelper rows, the app database and the activity result.
 * The last test checks the ImplFileStorage copy on its own.
 */
package com.melrerix.video.maker

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.service.LegacyDevice
import com.melrerix.database.AppDatabase
import com.melrerix.filestorage.ImplFileStorage
import com.melrerix.settings.sync.service.SettingsSyncService
import com.melrerix.video.maker.pip.view.VideoMakerPipFragment
import com.melrerix.video.maker.view.VideoMakerActivity
import com.melrerix.videosuite.observer.VideoMakerContract
import com.melrerix.videosuite.ui.mainsettings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.TimeUnit

/** The walk-around video maker, opened as the add-video step opens it, over a form holding one recorded clip. */
@RunWith(RobolectricTestRunner::class)
class VideoMakerTest {

    /**
     * Getters rather than stored values, so each use asks for the current application and database
     * helper.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = DBHelper.getInstance(app)
    /**
     * The id of the form created in setUp; openMaker and every database check use it.
     */
    private lateinit var uuid: String

    @After
    fun stopApp() = stopKoin()

    /**
     * Fails with the awaited step's name when LegacyDevice.idle returns false.
     */
    private fun idleUntil(what: String, done: () -> Boolean) = assertTrue("timed out waiting for $what", LegacyDevice.idle(done = done))

    /** The dealer logged in, its settings synced (the pre-recorded PiP list), a draft form with its clip; the devices as the host's shadows. */
    @Before
    fun setUp() {
        LegacyDevice.login()
        // The sync service is built and given command 1006 directly; the wait ends once the PiP
        // table has a row.
        Robolectric.buildService(SettingsSyncService::class.java, Intent().putExtra("key.command", 1006)).create().startCommand(0, 1)
        val pipDao = GlobalContext.get().get<AppDatabase>().pipVideoDao()
        idleUntil("settings sync") { pipDao.selectAll().isNotEmpty() }

        val clip = File(app.filesDir, "clip.mp4")
        // ffmpeg's lavfi test source writes a one-second 64x48 clip. This needs ffmpeg on the
        // host's PATH, and setUp fails if it runs longer than 60 seconds or exits non-zero.
        val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48",
            "-pix_fmt", "yuv420p", clip.absolutePath).start()
        assertTrue(ffmpeg.waitFor(60, TimeUnit.SECONDS) && ffmpeg.exitValue() == 0)
        val form = DBVideoForm(301)
        // The form is saved first, so the clip row can be attached to its formId.
        db.updateVideoForm(form)
        db.insertTempVideo(DBTempVideo(clip.absolutePath), true, form.formId)
        uuid = form.formId

        // Camera 0 is front-facing and gets a high-quality profile: H.264 in MPEG-4 at 1280x720
        // and 30 fps, with AAC at 44.1 kHz in two channels. This gives the maker a camera and
        // recorder settings.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30,
            CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30,
            1280, 720, MediaRecorder.AudioEncoder.AAC, 128_000, 44_100, 2))
        // Every source the shadow player opens reports a duration of 1000 ms and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun openMaker(): Pair<VideoMakerActivity, VideoMakerPipFragment> {
        val input = Bundle().apply {
            // The contract's input is start destination 1001 plus the form's uuid.
            putInt("key.start.destination", 1001)
            putString("key.videoform.uuid", uuid)
        }
        val intent = VideoMakerContract().createIntent(app, input)
        val activity = Robolectric.buildActivity(VideoMakerActivity::class.java, intent).setup().get()
        // The maker is the primary navigation fragment in the nav host's child manager; the cast
        // fails if the start destination opens another screen.
        val maker = activity.supportFragmentManager.findFragmentById(com.melrerix.video.maker.R.id.fragment_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as VideoMakerPipFragment
        // Both values load asynchronously from the form, so the test waits for both before acting.
        idleUntil("the form's clip and PiP") { maker.viewModel.pipVideo.value != null && maker.viewModel.voiceAudio.value != null }
        return activity to maker
    }

    /** Taps the row of the bottom sheet the maker shows last, once its arguments are written to a parcel, as when the app goes to the background. */
    private fun pickInSheet(maker: Fragment, row: Int) {
        // The sheet is the maker's last child fragment; the wait holds until its view exists.
        idleUntil("picker") { maker.childFragmentManager.fragments.lastOrNull()?.view != null }
        // Writing the arguments to a parcel throws if they hold anything that cannot be parcelled.
        Parcel.obtain().writeBundle(maker.childFragmentManager.fragments.last().requireArguments())
        val list = maker.childFragmentManager.fragments.last().requireView().findViewById<ListView>(R.id.list_view_options)
        // A ListView creates child views only for rows it has laid out, so the wait needs more
        // children than the row index.
        idleUntil("picker rows") { list.childCount > row }
        list.getChildAt(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm() {
        // Waits for a dialog to show and presses its positive button; the idle afterwards runs the
        // main-thread work of the confirmed action.
        idleUntil("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPreRecordedPipPickedIsDownloadedOnceAndStoredOnTheFormThenDoneReturnsOk() {
        val (activity, maker) = openMaker()
        activity.findViewById<View>(R.id.btn_options).performClick()
        pickInSheet(maker, 2)   // pre-recorded
        pickInSheet(maker, 0)   // the settings' video
        // The PiP row appears once the video has been downloaded for the form.
        idleUntil("PiP stored") { db.selectPipVideosList(uuid).isNotEmpty() }

        val pip = File(db.selectPipVideosList(uuid).single().videoLocalPath)
        assertTrue(pip.length() > 0)
        // single() on the app's PiP table, pointing at the same path as the form's row, shows that
        // one download was stored and reused.
        val saved = GlobalContext.get().get<AppDatabase>().pipVideoDao().selectAll().single()
        assertEquals(pip.absolutePath, saved.localFilePath)
        idleUntil("PiP shown") { maker.viewModel.pipVideo.value?.isPipRecorded == true }

        // Done asks for confirmation; once confirmed, the activity finishes with RESULT_OK.
        activity.findViewById<View>(R.id.btn_done).performClick()
        confirm()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aVoiceOverRecordedIsStoredAndCanBeRemoved() {
        val (activity, maker) = openMaker()
        activity.findViewById<View>(R.id.btn_options).performClick()
        pickInSheet(maker, 3)   // voice-over
        val record = activity.findViewById<View>(R.id.btn_record_voice)
        assertEquals(View.VISIBLE, record.visibility)

        // The first click starts recording and the second stops it. The shadow recorder writes no
        // audio, so 4000 bytes are written into the target file in between.
        record.performClick()
        // the microphone records into the file the recorder was given
        maker.viewModel.voiceAudio.value!!.localFileUri!!.toFile().writeBytes(ByteArray(4_000) { it.toByte() })
        record.performClick()
        // Stopping stores a voice-over row for the form; its path is kept to check the deletion
        // later.
        idleUntil("voice-over stored") { db.selectTempVoiceOvers(uuid).isNotEmpty() }
        val voice = File(db.selectTempVoiceOvers(uuid).single().voiceLocalPath)
        idleUntil("voice-over player") { maker.viewModel.voiceAudio.value?.isVoiceRecorded == true }

        // The remove button is found by its text among the voice player's text views; single()
        // fails if it is missing or appears twice.
        Settings.views(activity.findViewById(R.id.view_voice_player)).filterIsInstance<TextView>()
            .single { it.text == app.getString(R.string.button_remove_voiceover) }.performClick()
        confirm()
        idleUntil("voice-over removed") { db.selectTempVoiceOvers(uuid).isEmpty() }
        // Confirming the removal deletes both the row and the file on disk.
        assertTrue(!voice.exists())
    }

    @Test
    fun aPickedFileOfUnknownSizeIsCopiedWholeAndReportsOneHundredOnce() {
        // available() returns 0, like a stream whose size is unknown in advance; the copy must
        // still read all 10,000 bytes.
        val picked = object : ByteArrayInputStream(ByteArray(10_000)) { override fun available() = 0 }
        val copy = File(app.filesDir, "picked.mp4")
        // Each emission is a pair whose second value is the progress percentage.
        val progress = ImplFileStorage(app).writeInputStreamToFile(picked, copy).test().assertNoErrors().values().map { it.second }
        // 100 must appear exactly once and be the last value, and the copy must have the full
        // length.
        assertEquals(listOf(100), progress.filter { it == 100 })
        assertEquals(100, progress.last())
        assertEquals(10_000L, copy.length())
    }
}
