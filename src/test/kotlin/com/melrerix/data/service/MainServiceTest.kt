package com.melrerix.data.service

import com.melrerix.data.repositories.main.BaseMainRepository
import com.melrerix.data.service.LegacyDevice.db
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.YouTubeApi

/** MainService's commands as the app starts them (BaseMainRepository), against ffmpeg and the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun twoClipsMergeIntoOneVideoThatUploadsToYouTube() {
        LegacyDevice.login()
        LegacyDevice.signInYouTube()
        val form = LegacyDevice.form(2, 9, LegacyDevice.clip("front", "160x90", 1), LegacyDevice.clip("side", "128x96", 2))

        BaseMainRepository(LegacyDevice.app).startMergeAndUploadVideo(form.formId)
        LegacyDevice.pump { db.selectVideoForm(form.formId).formStatus.id in listOf(1, 7, 12) }

        val stored = db.selectVideoForm(form.formId)
        assertEquals(12, stored.formStatus.id)
        assertEquals(3.0, LegacyDevice.seconds(stored.mergedVideo.videoLocalPath), 0.25)
        val id = stored.mergedVideo.youtubeVideoId
        assertEquals("http://youtu.be/$id", stored.mergedVideo.youtubeVideoUrl)
        assertEquals(true, YouTubeApi.videos().containsKey(id))
    }
}
