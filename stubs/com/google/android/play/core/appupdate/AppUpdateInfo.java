/* Stand-in for Play Core's AppUpdateInfo (not served by any registry): whether an update is available. */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /** One of the {@link com.google.android.play.core.install.model.UpdateAvailability} values. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
