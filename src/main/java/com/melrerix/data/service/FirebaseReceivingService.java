/*
 * Receives Firebase Cloud Messaging messages and shows them as system notifications.
 * onMessageReceived can post twice for one message: once from the data payload's title and body
 * keys, and once from the notification payload. showToolbarNotification sets up the shared
 * builder, and the channel on Android 8.0 and later, on first use. It gives each post a fresh id,
 * so earlier notifications stay visible.
 */
package com.melrerix.data.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrerix.data.R;

/**
 * Менеджер уведомлений
 */
public class FirebaseReceivingService extends FirebaseMessagingService {

    private NotificationCompat.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Ids are made by pre-incrementing this field, so the first post uses 301, the next 302, and
     * so on, for as long as this service instance lives.
     */
    private int mNotificationNumber = 300;

    @Override
    public void onNewToken(String token) {

        //TODO: Add code to get new token here

    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A missing title or body key gives null text in the notification.
        if (remoteMessage.getData().size() > 0) {
            showToolbarNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
        }

        if (remoteMessage.getNotification() != null) {
            String messageBody = remoteMessage.getNotification().getBody();
            showToolbarNotification(remoteMessage.getNotification().getTitle(), messageBody);
        }
    }

    /**
     * Инициализация уведомления и канала для Android 8.0+
     */
    private void initToolbarNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The builder and the channel created below use the same channel id string, which is what
        // ties notifications to that channel on Android 8.0 and later.
        mNotificationBuilder = new NotificationCompat.Builder(this, "1003")
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);


        //ANDROID 8.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            //Only for Android 8.0+
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("1003", "Someone watched your video", importance);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(null);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

    }


    /**
     * Показываем системное уведомление
     *
     * @param contentTitle - Title
     * @param contentText  - Message
     */
    private void showToolbarNotification(String contentTitle, String contentText) {

        if (mNotificationManager == null && mNotificationBuilder == null)
            initToolbarNotification();

        // The builder is reused, so each field set here overwrites the previous notification's
        // value; the app-name title set at init is always replaced.
        mNotificationBuilder
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_drawable_watched_video)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));

        Intent intent = new Intent();
        intent.setAction("com.lesa.dealervideosuite.OPEN_APP");

        // Request code 0 with FLAG_UPDATE_CURRENT makes all posts share one PendingIntent; the
        // intent has only an action, so it opens whichever activity declares that action.
        PendingIntent pLaunchMain = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationBuilder.setContentIntent(pLaunchMain);

        int mId = ++mNotificationNumber;

        mNotificationManager.notify(mId, mNotificationBuilder.build());
    }


}
