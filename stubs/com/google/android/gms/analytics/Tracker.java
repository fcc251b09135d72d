/*
 * Stand-in for Google Analytics' Tracker (not served by any registry). A hit is not sent anywhere:
 * it is written to the device log (android.util.Log) under the tracker's id.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, trackingId + ": " + hit);
    }
}
