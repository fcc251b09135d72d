/*
 * Stand-in for Play Core's SplitInstallManager (not served by any registry). Every module of the
 * app is built into its one APK here, so an install request succeeds at once, and from then on the
 * module is listed as installed.
 */
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SplitInstallManager {

    private static final Set<String> installedModules = Collections.synchronizedSet(new HashSet<>());
    private static int lastSessionId;

    SplitInstallManager() {
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(installedModules);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        installedModules.addAll(request.getModuleNames());
        synchronized (SplitInstallManager.class) {
            return Task.succeeded(++lastSessionId);
        }
    }
}
