/* Stand-in for Play Core's SplitInstallSessionState (not served by any registry): a session's id and status. */
package com.google.android.play.core.splitinstall;

public class SplitInstallSessionState {

    private final int sessionId;
    private final int status;

    SplitInstallSessionState(int sessionId, int status) {
        this.sessionId = sessionId;
        this.status = status;
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }
}
