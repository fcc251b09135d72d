package com.melrerix.videocamera;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks in parallel on the thread pool instead of the serial default executor.
 */
public class AsyncTaskCompatHelper {

    private AsyncTaskCompatHelper() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
