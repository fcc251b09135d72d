/* Stand-in for Play Core's SplitInstallSessionStatus (not served by any registry): the statuses the app reads. */
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallSessionStatus {

    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;

    private SplitInstallSessionStatus() {
    }
}
