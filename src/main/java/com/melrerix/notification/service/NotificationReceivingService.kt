/*
 * Turns incoming Firebase Cloud Messaging messages into status-bar notifications.
 * onMessageReceived takes the title and body from the data payload when it has any entries, and
 * otherwise from the notification payload. It passes them to showToolbarNotification. On first
 * use, that method creates the NotificationManager and a single reused NotificationCompat.Builder,
 * and on Android O and later it also creates the channel. It then fills in the text, attaches an
 * intent that opens the app, and posts the notification under a new id from an incrementing
 * counter.
 */
package com.melrerix.notification.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melrerix.commons.R

/**
 * Service for receiving Push Notification from Firebase Cloud Messaging server
 */
class NotificationReceivingService : FirebaseMessagingService() {

    /**
     * Created together with notificationManager when the first notification is shown, then reused;
     * each post overwrites the builder's title, text, style and content intent.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Base for notification ids. It is incremented before each post, so the first id is 301 and
     * each message gets its own entry instead of replacing the previous one.
     */
    private var notificationNumber = 300


    override fun onMessageReceived(message: RemoteMessage) {
        // A non-empty data map takes priority even if it lacks these keys; title or body is then
        // null and nothing is shown.
        val title = if (!message.data.isEmpty())
            message.data[KEY_TITLE]
        else message.notification?.title

        val body = if (!message.data.isEmpty())
            message.data[KEY_BODY]
        else
            message.notification?.body

        showToolbarNotification(title = title, body = body)
    }

    private fun initToolbarNotification() {
        notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The builder and the channel created below use the same channel id, so notifications from
        // this builder go to that channel.
        notificationBuilder = NotificationCompat.Builder(this, "1003")
                .setContentTitle(resources.getString(R.string.app_name))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)


        /*
        init notification channel for Android O and above
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                    "1003",
                    "Someone watched your video",
                    NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.let {

                it.enableVibration(true)
                it.vibrationPattern = null

                it.setSound(null, null)
            }

            notificationManager?.createNotificationChannel(mChannel)
        }

    }

    private fun showToolbarNotification(title: String?, body: String?) {

        // Title and body are both required; a message missing either one is dropped without a
        // notification.
        if (body == null)
            return

        if (title == null)
            return

        // notificationManager serves as the flag for setup, because initToolbarNotification
        // assigns it and the builder together.
        if (notificationManager == null) {
            initToolbarNotification()
        }

        notificationBuilder?.apply {
            setContentTitle(title)
            setContentText(body)
            setSmallIcon(com.lesa.dealervideosuite.R.drawable.ic_drawable_watched_video)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }


        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated rather than duplicated.
        val intent = Intent("com.lesa.dealervideosuite.OPEN_APP")
        val pendingIntent =
                PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        notificationBuilder?.setContentIntent(pendingIntent)


        notificationNumber += 1
        notificationManager?.notify(notificationNumber, notificationBuilder?.build())

    }

    override fun onNewToken(fcmToken: String) {
    }

    companion object {
        const val KEY_BODY = "body"
        const val KEY_TITLE = "title"
    }

}
