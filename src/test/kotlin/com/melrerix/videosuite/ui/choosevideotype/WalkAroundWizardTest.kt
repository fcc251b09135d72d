/*
 * Walks the legacy create-video wizard end to end. Each activity is started from the intent its
 * predecessor started, and the caller is answered by hand with receiveResult. A second sales rep
 * is first created over HTTP, so the sender step has a choice to make. The clip step acts as the
 * hub: it receives each sub-step's result and then starts the next request. The clip editor is not
 * run; the form's temp videos are updated in the database before its request is answered. The test
 * ends by checking the MainService upload command and the stored form fields.
 */
package com.melrerix.videosuite.ui.choosevideotype

import android.Manifest
import android.app.Activity
import android.app.Application
import com.melrerix.videosuite.App
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.choosevideotype.view.ChooseVideoActivity
import com.melrerix.videosuite.ui.mainsettings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The legacy create-video wizard: walk-around type, camera clip, vehicle, sender, recipient, clip editor, congratulation. */
@RunWith(RobolectricTestRunner::class)
class WalkAroundWizardTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * These shorthands look the view up by id on each call, so they act on whatever the activity
     * shows at that moment.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()
    @Test
    fun aWalkAroundRunEndsAtTheCongratulationScreenWithTheFormStored() {
        // a second sales rep on the backend, so that the sender is chosen
        val post = URL("https://api.dealer.example/mobile/profile/create").openConnection() as HttpURLConnection
        // doOutput makes the connection send the form body as a POST. Reading responseCode
        // afterwards waits for the reply, which must be 200 before the test goes on.
        post.doOutput = true
        post.outputStream.use { it.write("user_id=101&first_name=Sam&last_name=Hill&email=sam%40dealer.example&phone=5550111".toByteArray()) }
        assertEquals(200, post.responseCode)
        LegacyDevice.login()
        LegacyDevice.signInYouTube()
        shadowOf(LegacyDevice.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        val chooser = Settings.start(Intent(LegacyDevice.app, ChooseVideoActivity::class.java))
        chooser.click(R.id.tv_vehicle_walk_around)
        val clipStep = Settings.start(Settings.started(chooser))
        clipStep.click(R.id.tv_record_video)
        val camera = Settings.started(clipStep)
        // The camera request names the file it expects the clip in. LegacyDevice.clip writes a
        // 320x240 clip under that name in that folder, and the result hands the same path back.
        val clipFile = File(camera.getStringExtra("key.captured.video.file.url")!!)
        LegacyDevice.clip(clipFile.nameWithoutExtension, "320x240", 2, clipFile.parentFile!!)
        shadowOf(clipStep).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("key.captured.video.file.url", clipFile.path))

        val vehicleRequest = Settings.started(clipStep)
        val vehicle = Settings.start(vehicleRequest)
        vehicle.type(R.id.edt_year, "2020")
        vehicle.type(R.id.edt_make, "Honda")
        vehicle.type(R.id.edt_model, "Civic")
        vehicle.click(R.id.btn_next)
        // The test pumps until the vehicle screen finishes, then passes its own result code back
        // to the clip step, as Android would deliver it.
        LegacyDevice.pump { vehicle.isFinishing }
        shadowOf(clipStep).receiveResult(vehicleRequest, shadowOf(vehicle).resultCode, null)

        val senderRequest = Settings.started(clipStep)
        val sender = Settings.start(senderRequest)
        val spinner = sender.findViewById<Spinner>(R.id.senderspin)
        // first() throws when no item equals Sam Hill, so the test fails if the rep created over
        // HTTP never reached the sender list.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Sam Hill" })
        sender.click(R.id.btn_next)
        // The recipient is started by the sender screen, not by the clip step. Its result
        // therefore goes back to the sender, which must finish with RESULT_OK before the clip step
        // is answered for the sender.
        val recipientRequest = Settings.started(sender)
        val recipient = Settings.start(recipientRequest)
        recipient.type(R.id.edt_first_name, "Ann")
        recipient.type(R.id.edt_last_name, "Lee")
        recipient.type(R.id.edt_email, "ann@mail.example")
        recipient.click(R.id.btn_next)
        LegacyDevice.pump { recipient.isFinishing }
        shadowOf(sender).receiveResult(recipientRequest, shadowOf(recipient).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(sender).resultCode)
        shadowOf(clipStep).receiveResult(senderRequest, Activity.RESULT_OK, null)

        val makerRequest = Settings.started(clipStep) // the clip editor (tested on its own): its Done keeps the clip
        assertEquals("VideoMakerActivity", makerRequest.component!!.shortClassName.substringAfterLast('.'))
        val dealerId = PreferencesHelper.getInstance(LegacyDevice.app).loggedInDealerGroupId
        val formId = LegacyDevice.db.selectUnFinishedForm(dealerId).formId
        // The editor is answered without running it. The form's temp video list is therefore
        // updated here with true before RESULT_OK is delivered.
        LegacyDevice.db.updateTempVideosList(formId, true)
        shadowOf(clipStep).receiveResult(makerRequest, Activity.RESULT_OK, null)
        val congratulation = Settings.started(clipStep)
        assertEquals("CongratulationActivity", congratulation.component!!.shortClassName.substringAfterLast('.'))
        Settings.start(congratulation)
        // the one clip, stored as the vehicle video, goes to MainService's upload (tested with MainService)
        var upload: Intent? = null
        // The shadow application's started-service queue is peeked, so the same head intent is
        // seen on each pass. The wait ends only once that head is a MainService intent.
        LegacyDevice.pump { upload = shadowOf(App.appContext as Application).peekNextStartedService()
            ?.takeIf { it.component!!.className.endsWith("MainService") }; upload != null }
        assertEquals(1002, upload!!.getIntExtra("key.command", 0))

        val form = LegacyDevice.db.selectVideoForm(formId)!!
        // Form type 1 is the value expected for this walk-around run. Vehicle, sender and
        // recipient fields are compared in one list, so a failure shows all of them together.
        assertEquals(listOf(1, 2020, "Honda", "Civic", "Sam Hill", "Ann", "ann@mail.example"),
            listOf(form.formType.id, form.vehicleInfo.year, form.vehicleInfo.make, form.vehicleInfo.model,
                form.senderInfo.fullName, form.recipientInfo.firstName, form.recipientInfo.email))
    }
}
