/*
 * Finds the push service by resolving the messaging event intent within the app's package, as the
 * manifest registers it, instead of naming its class. It builds the service with Robolectric and
 * hands it a message with a title and body. The shadow notification manager must then hold exactly
 * one notification with that title and text, channel "1003", and a content intent carrying the
 * app's open action.
 */
package com.melrerix.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message reaching the messaging service the manifest registers. */
@RunWith(RobolectricTestRunner::class)
class NotificationReceivingServiceTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPushMessageShowsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        // single() fails if the manifest registers no service, or more than one, for this action.
        val info = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<FirebaseMessagingService>).create().get()

        // Title and body arrive only as data entries of the message.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Video watched", "body" to "Your customer watched the video"), null))

        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Video watched" to "Your customer watched the video",
            shadowOf(shown).contentTitle.toString() to shadowOf(shown).contentText.toString())
        assertEquals("1003", shown.channelId)
        // The saved intent is the one the pending intent wraps, so its action is what a tap on the
        // notification would send.
        assertEquals("com.lesa.dealervideosuite.OPEN_APP", shadowOf(shown.contentIntent).savedIntent.action)
    }
}
