/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by any registry).
 * A plain Service: no message arrives from a server; whoever holds a RemoteMessage (a test, or the
 * code that starts the service) hands it to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
