/*
 * Stand-in for Play Core's SplitInstallManager (not served by any registry). Every module of the
 * app is built into its one APK here, so an install request succeeds at once, and from then on the
 * module is listed as installed. As on a device, the session's INSTALLED state reaches the registered
 * listeners later, on the main thread.
 */
package com.google.android.play.core.splitinstall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplitInstallManager {

    private static final Set<String> installedModules = Collections.synchronizedSet(new HashSet<>());
    private static int lastSessionId;
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    SplitInstallManager() {
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(installedModules);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        installedModules.addAll(request.getModuleNames());
        int sessionId;
        synchronized (SplitInstallManager.class) {
            sessionId = ++lastSessionId;
        }
        SplitInstallSessionState installed = new SplitInstallSessionState(sessionId, SplitInstallSessionStatus.INSTALLED);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SplitInstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(installed);
            }
        });
        return Task.succeeded(sessionId);
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
