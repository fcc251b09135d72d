/*
 * Downloads one remote file to a given local path and reports through IDownloadResultCallbacks.
 * download() checks connectivity, the URL and the target path, and calls onFail right away if any
 * check fails. Otherwise it asks RestApiClient to fetch the URL, and on a response it streams the
 * body to disk in writeResponseBodyToDisk, reporting progress about every half second. cancel()
 * sets a volatile flag that the copy loop checks before each read; a cancelled or failed copy
 * deletes the partial file and ends in onCancelled or onFail. The single shared instance holds the
 * flag and the target file, so each new download resets cancellation and replaces the target.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.R;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiDownloadFile;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadFileHelper {

    private static final String LOG_TAG = "dvs_debug";

    /**
     * Created on the first getInstance() call; every later call returns that same object.
     */
    private static DownloadFileHelper sHelper = null;
    /**
     * Volatile so that a cancel() made on another thread is seen by the copy loop.
     */
    private volatile boolean mIsCancelled;
    private File mLocalFile;

    private DownloadFileHelper() {
    }

    public static DownloadFileHelper getInstance() {
        if (sHelper == null) {
            sHelper = new DownloadFileHelper();
        }

        return sHelper;
    }

    public void download(final Context context, String url, String fileLocalPath, final IDownloadResultCallbacks callbacks) {
        // Reset so that a cancel from an earlier download does not stop this one at its first
        // read.
        mIsCancelled = false;

        Resources res = context.getResources();

        //check Internet connection
        if (!RestApiClient.isDeviceOnline(context)) {
            callbacks.onFail("Download failed! " + res.getString(R.string.message_check_internet_connection));
            return;
        }

        //check url
        if (TextUtils.isEmpty(url)) {
            callbacks.onFail("Download failed! " + res.getString(R.string.message_wrong_network_file_url));
            return;
        }

        //check destination local path
        if (TextUtils.isEmpty(fileLocalPath)) {
            callbacks.onFail("Download failed! " + res.getString(R.string.message_wrong_file_local_folder));
            return;
        }

        // Kept in a field because the copy, the cleanup and the success message all use it after
        // download() has returned.
        mLocalFile = new File(fileLocalPath);

        RestApiDownloadFile.Request request = new RestApiDownloadFile.Request();
        request.build(url);

        RestApiClient
                .getUpDownFileInstance(context)
                .downloadFile(request, new RestApiClient.ICallBacks() {
                    @Override
                    public void onSuccess(int respCode, Object responseBody) {
                        // A false result is split by the flag: a cancel ends in onCancelled,
                        // anything else (a null body or an IOException) ends in onFail.
                        if (writeResponseBodyToDisk(context, (ResponseBody) responseBody, callbacks))
                            callbacks.onSuccess("Video has been downloaded " + mLocalFile.getName(), mLocalFile);
                        else if (!mIsCancelled)
                            callbacks.onFail("Download failed! File not saved. Please try again");
                        else
                            callbacks.onCancelled("Download cancelled!");
                    }

                    @Override
                    public void onFail(String message) {
                        // An empty message from the client is replaced with a generic failure
                        // text.
                        callbacks.onFail(TextUtils.isEmpty(message)
                                ? "Download failed! Something went wrong. Please, try again"
                                : message);
                    }
                });
    }

    public void cancel() {
        mIsCancelled = true;
    }

    private boolean writeResponseBodyToDisk(Context context, ResponseBody body, IDownloadResultCallbacks callbacks) {
        // A null body returns false before any file is opened, so nothing is created or deleted.
        if (body == null) return false;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        // saved becomes true only after a complete copy, so a cancel or an IOException leaves it
        // false and the finally block deletes the file.
        boolean saved = false;
        try {
            byte[] buffer = new byte[4096];

            // The length is not positive when the server does not report it, and then the progress
            // stays at 0.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(mLocalFile.getAbsolutePath());
            long startTime = System.currentTimeMillis();
            int timeIncrement = 1;

            while (true) {
                //a cancelled download is not saved
                if (mIsCancelled) return false;

                int read = inputStream.read(buffer);

                if (read == -1) {
                    outputStream.flush();
                    break;
                }

                outputStream.write(buffer, 0, read);

                fileSizeDownloaded += read;

                // Multiplying as long avoids int overflow; for example 1,048,576 of 4,194,304
                // bytes gives 104,857,600 / 4,194,304 = 25.
                int currentProgress = fileSize > 0 ? (int) (fileSizeDownloaded * 100 / fileSize) : 0;

                // A report is made once more than 500, 1000, 1500 ms and so on have passed since
                // the start; the threshold moves by only 500 ms per report, so after a stall
                // several chunks in a row can each report until it catches up.
                if ((System.currentTimeMillis() - startTime) > (timeIncrement * 500)) {
                    timeIncrement++;
                    Log.d(LOG_TAG, "DownloadFileHelper.writeResponseBodyToDisk(): progress - " + currentProgress);
                    callbacks.onProgress(currentProgress, "Downloading file " + mLocalFile.getName() + "...");
                }
            }

            saved = true;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                // The unsaved file is removed only after both streams have been closed.
                if (!saved)
                    StorageHelper.get(context).removeFile(mLocalFile);

            } catch (IOException e) {
                Crashlytics.Companion.logException(new Throwable("DownloadFileHelper.writeResponseBodyToDisk: IOException - " + e.getLocalizedMessage(), e));
            }
        }
    }

    /**
     * Each download() call ends with exactly one of onSuccess, onFail or onCancelled; onProgress
     * is called only while the body is being copied.
     */
    public interface IDownloadResultCallbacks {
        void onProgress(int currentProgress, String message);

        void onSuccess(String message, File localFile);

        void onFail(String message);

        void onCancelled(String message);
    }

}
