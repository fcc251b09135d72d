/*
 * Exercises MainService through BaseMainRepository's start methods, with LegacyDevice logging in
 * the seeded dealer, building forms with ffmpeg clips, and running the services and jobs the app
 * starts. Each test waits with pump, which fails after 90 seconds, for a status id or record in
 * the database. It then checks the merged video, the YouTube video registry, or the mails, SMS and
 * CRM mails that DealerApi and MemberApi recorded. After each test Koin is stopped and
 * LegacyDevice.wipe empties every table, because DBHelper keeps its database for the whole JVM.
 */
package com.melrerix.data.service

import android.content.pm.PackageManager
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBMergedVideo
import com.melrerix.data.database.model.DBTempVoiceOver
import com.melrerix.data.repositories.main.BaseMainRepository
import com.melrerix.data.service.LegacyDevice.db
import com.melrerix.data.service.jobservice.ScheduledJobCreator
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.data.storage.StorageHelper
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.DealerApi
import standin.MemberApi
import standin.YouTubeApi

/** MainService's commands as the app starts them (BaseMainRepository), against ffmpeg and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    @After
    fun stopApp() {
        stopKoin()
        LegacyDevice.wipe()
    }

    @Test
    fun twoClipsMergeIntoOneVideoThatUploadsToYouTubeAndTheStatusJobMarksItProcessed() {
        LegacyDevice.login()
        LegacyDevice.signInYouTube()
        // The two clips differ in frame size and last 1 and 2 seconds, so the merge is expected to
        // last about 3 seconds.
        val form = LegacyDevice.form(2, 9, LegacyDevice.clip("front", "160x90", 1), LegacyDevice.clip("side", "128x96", 2))

        BaseMainRepository(LegacyDevice.app).startMergeAndUploadVideo(form.formId)
        // Waiting for any of 1, 7 or 12 lets a failure or a missing account end the wait early,
        // and the next assertions then require 12.
        LegacyDevice.pump { db.selectVideoForm(form.formId).formStatus.id in listOf(1, 7, 12) }

        val stored = db.selectVideoForm(form.formId)
        assertEquals(12, stored.formStatus.id)
        // 1 s + 2 s = 3 s, with 0.25 s allowed for encoder rounding of the durations.
        assertEquals(3.0, LegacyDevice.seconds(stored.mergedVideo.videoLocalPath), 0.25)
        val id = stored.mergedVideo.youtubeVideoId
        // The stored URL is built from the uploaded video's id.
        assertEquals("http://youtu.be/$id", stored.mergedVideo.youtubeVideoUrl)
        assertTrue(YouTubeApi.videos().containsKey(id))

        // the jobs MainService scheduled after the upload: the counter polls YouTube, the status job finds it processed
        LegacyDevice.runJob(ScheduledJobCreator.JOB_TAG_UPDATE_VIDEO_VIEWERS_COUNTER)
        // The viewers-counter job runs before the status job, in the order the jobs were
        // scheduled.
        LegacyDevice.runJob(ScheduledJobCreator.JOB_TAG_UPDATE_VIDEO_STATUS)
        LegacyDevice.pump { db.selectVideoForm(form.formId).formStatus.id == 11 } // processed (6), then e-mail (8) and SMS (11) sent
    }

    @Test
    fun aClipWithAVoiceOverMergesOverTheBackgroundMusic() {
        LegacyDevice.login()
        val form = LegacyDevice.form(2, 9, LegacyDevice.clip("talk", "160x90", 2))
        // The voice-over is added directly to the database, next to the single 2-second clip.
        db.insertTempVoiceOver(DBTempVoiceOver(LegacyDevice.voice("hello", 1), 500, 1500, 0, 0), form.formId)
        // Registers the background music file's duration with the host's retriever and player,
        // like the clips.
        LegacyDevice.media(StorageHelper.get(LegacyDevice.app).getBackgroundMusicFile(LegacyDevice.app, 1).path) // the dealer's music

        BaseMainRepository(LegacyDevice.app).startMergeVideo(form.formId)
        LegacyDevice.pump { // merged (4), then no YouTube account (7); or failed (1)
            val status = db.selectVideoForm(form.formId).formStatus.id
            status == 1 || status in listOf(4, 7) && db.selectMergedVideo(form.formId)?.videoLocalPath?.let { File(it).length() > 0 } == true
        }
        // The wait also accepted failure (1), so this assertion rules it out.
        assertTrue(db.selectVideoForm(form.formId).formStatus.id != 1)

        // The merged video keeps the clip's 2 seconds, so neither the voice-over nor the music
        // extends it.
        assertEquals(2.0, LegacyDevice.seconds(db.selectMergedVideo(form.formId).videoLocalPath), 0.25)
    }

    @Test
    fun theEmailCommandSendsTheTemplatedMailCrmMailAndSms() {
        LegacyDevice.login()
        val form = LegacyDevice.form(1, 6, LegacyDevice.clip("walk", "160x90", 1))
        // A merged video with YouTube id v42 is stored directly, so the e-mail command runs
        // without a merge or upload.
        db.updateMergedVideo(DBMergedVideo(form.formId, form.videosListForMerge[0].videoLocalPath, null, null, 0, 0L,
            "v42", "http://youtu.be/v42", 100, null, null))

        BaseMainRepository(LegacyDevice.app).startSendEmail(form.formId)
        // 11 is the status the first test's comment gives for e-mail and SMS both sent.
        LegacyDevice.pump { db.selectVideoForm(form.formId).formStatus.id == 11 }

        val mail = DealerApi.sentMails().last()
        // The mail's fields are read under the value[...] keys they were posted with.
        assertEquals("ann@mail.example", mail["value[To]"])
        assertEquals("Your 2019 Ford Focus walk-around video", mail["value[subject]"])
        assertTrue(mail["value[body]"], mail["value[body]"]!!.startsWith("Hi Ann,</p><p>here is a walk-around video of the 2019 Ford Focus I made for you: <a href=\"http://youtu.be/v42\">"))
        val sms = DealerApi.sentSms().last()
        // The stored phone "5550100" is sent as "+15550100".
        assertEquals("+15550100", sms["to_number"])
        assertTrue(sms["body"], sms["body"]!!.startsWith("Hi Ann, here is the walk-around video of the 2019 Ford Focus: http://youtu.be/v42"))
        val crm = MemberApi.sentCrmMails().last()
        // The CRM mail goes to the sender's crmEmail and carries the YouTube URL.
        assertEquals(listOf(form.senderInfo.crmEmail, "http://youtu.be/v42"), listOf(crm["sent_to"], crm["youTubeURL"]))
    }

    @Test
    fun aTextTheServerRefusesGoesToTheCrashLogWithoutTheApiPassword() {
        LegacyDevice.login()
        val form = LegacyDevice.form(1, 6, LegacyDevice.clip("walk", "160x90", 1))
        // The phone "12" and the empty e-mail are saved before sending, so the server refuses the
        // text.
        db.updateVideoForm(form.apply { recipientInfo = DBCustomerContact(-1, "Ann", "Lee", "CA", "Fresno", "US", "12", "", "", "") })

        BaseMainRepository(LegacyDevice.app).startSendEmail(form.formId)
        // A local function, so each poll reads the log of tag dvs_debug again and takes the last
        // request-params line.
        fun logged() = ShadowLog.getLogsForTag("dvs_debug").lastOrNull { it.msg.startsWith("Request params: {") }?.msg
        LegacyDevice.pump { logged() != null }
        // The logged parameters must include the "message" field and must not contain "password".
        assertTrue(logged(), logged()!!.contains("\"message\"") && !logged()!!.contains("password"))
    }

    @Test
    fun withTextingFromThePhoneTheSmsWaitsForTheUserInsteadOfGoingToTheServer() {
        LegacyDevice.login()
        // Texting from the phone needs both this preference and the telephony feature set next.
        PreferencesHelper.getInstance(LegacyDevice.app).setUseNativeSMS(true)
        shadowOf(LegacyDevice.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val form = LegacyDevice.form(2, 6, LegacyDevice.clip("thanks", "160x90", 1))
        // Recording the count first means only SMS sent during this test are compared.
        val sent = DealerApi.sentSms().size

        BaseMainRepository(LegacyDevice.app).startSendEmail(form.formId)
        LegacyDevice.pump { db.selectPendingSmsList(form.dealerId).any { it.videoFormId == form.formId } }
        // No SMS reached the server, and the form stays at status 8 while its pending SMS waits
        // for the user.
        assertEquals(listOf(sent, 8), listOf(DealerApi.sentSms().size, db.selectVideoForm(form.formId).formStatus.id))
    }
}
