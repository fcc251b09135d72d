/*
 * Stand-in for Play Core's SplitCompat (not served by any registry). Every module of the app is
 * built into its one APK here, so there is no split to make visible and install has nothing to do.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {

    public static boolean install(Context context) {
        return true;
    }
}
