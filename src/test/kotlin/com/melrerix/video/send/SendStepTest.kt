package com.melrerix.video.send

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.home.view.HomeActivity
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.openThankYouRecipientStep
import com.melrerix.video.type.startedServices
import com.melrerix.video.upload.service.UploadVideoToLandingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendStepTest {

    @After
    fun stopApp() = stopKoin()

    /** From a thank-you clip of [clipBytes] bytes: a recipient typed in, Send pressed, the upload service run. */
    private fun sendAndUpload(clipBytes: Int): Pair<HomeActivity, String> {
        startedServices.clear()
        val (home, uuid) = openThankYouRecipientStep(clipBytes)
        home.findViewById<EditText>(R.id.edt_first_name).setText("Ann")
        home.findViewById<EditText>(R.id.edt_phone).setText("555-0100")
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("send step") { home.findViewById<View>(R.id.card_recipient) != null }
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("congratulation") { home.findViewById<View>(R.id.layout_share_action) != null }

        // the clip's upload (after the maker) and the landing page (after Send), as the app started them
        // (Android copies an Intent at each start; Robolectric keeps the one object the app re-sends
        // with 1001, 1002 and 1003, so the copies are made here)
        val commands = startedServices.filter { it.component?.className == UploadVideoToLandingService::class.java.name }
            .mapIndexed { i, it -> if (i < 3) Intent(it).putExtra("key.command", 1001 + i) else it }
        assertEquals(listOf(1001, 1002, 1003, 1004), commands.map { it.getIntExtra("key.command", 0) })
        val service = Robolectric.buildService(UploadVideoToLandingService::class.java).create()
        commands.forEachIndexed { i, intent -> service.withIntent(intent).startCommand(0, i + 1) }
        val db = DBHelper.getInstance(home)
        idleUntil("upload ended", 90) { db.selectVideoForm(uuid).formStatus.id in listOf(6, 7) }
        return home to uuid
    }

    @Test
    fun sendUploadsTheClipAndTheFormEndsUploadedWithItsLandingPageWhoseLinkTheSmsCarries() {
        val (home, uuid) = sendAndUpload(20_000)
        val db = DBHelper.getInstance(home)
        assertEquals(6, db.selectVideoForm(uuid).formStatus.id)
        val url = "https://api.dealer.example/lp/$uuid"
        assertEquals(url, db.selectMergedVideo(uuid).youtubeVideoUrl)

        // the congratulation screen's SMS action carries the landing page's link
        val sms = (home.findViewById<ViewGroup>(R.id.layout_share_action)).getChildAt(1)
        idleUntil("link loaded") { sms.isEnabled }
        sms.performClick()
        idleUntil("sms app") { shadowOf(home).peekNextStartedActivity() != null }
        val chooser = shadowOf(home).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "smsto", url),
            listOf(send.action, send.data?.scheme, send.getStringExtra("sms_body")))
    }

    @Test
    fun aFailedUploadLeavesTheFormNotUploaded() {
        // the backend refuses an empty file
        val (home, uuid) = sendAndUpload(0)
        assertEquals(7, DBHelper.getInstance(home).selectVideoForm(uuid).formStatus.id)
    }
}
