/*
 * Stand-in for Firebase's FirebaseApp (not served by any registry). initializeApp makes the one
 * default app, which keeps the application context for the other Firebase stand-ins; no Firebase
 * service is reached.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) throw new IllegalStateException("FirebaseApp.initializeApp has not been called");
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
