/*
 * Runs a single inventory video download as a foreground service and keeps the CPU awake with a
 * partial wake lock until the service is destroyed. Start intents carry a command code: start
 * launches a DownloadFileAsync task unless one is already running, and cancel either stops an idle
 * service or asks DownloadFileHelper to cancel. The task hands the transfer to DownloadFileHelper.
 * Its callbacks update the shared mIsDownloadNotFinished flag, send local broadcasts on
 * BROADCAST_ACTION_FILTER, cache the status in preferences and refresh the notification. On
 * success the file path is also stored in the unfinished video form's vehicle info, and each final
 * callback ends with stopSelf.
 */
package com.melrerix.data.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.helper.AsyncTaskCompatHelper;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.helper.DownloadFileHelper;
import com.melrerix.data.storage.PreferencesHelper;

import java.io.File;
import java.util.Date;

/**
 * Download video from inventory
 */
public class InventoryDownloadService extends Service {

    /**
     * Local broadcasts use this action; receivers read the result code, the message and, for
     * progress, the progress value from the output extras below.
     */
    public static final String BROADCAST_ACTION_FILTER = InventoryDownloadService.class.getCanonicalName();

    //Input extras
    public static final String KEY_EXTRA_INPUT_DEST_LOCAL_FOLDER = "key.local.folder";
    public static final String KEY_EXTRA_INPUT_HTTP_URL = "key.http.url";
    public static final String KEY_EXTRA_INPUT_VEHICLE_DATA = "key.vehicle.data";
    /**
     * Holds one of the EXTRA_COMMAND values; any other value, including an absent extra that reads
     * as 0, makes onStartCommand do nothing.
     */
    public static final String KEY_EXTRA_COMMAND_CODE = "key.command.code";


    public static final int EXTRA_COMMAND_START_DOWNLOAD = 1001;
    public static final int EXTRA_COMMAND_CANCEL_DOWNLOAD = 1002;

    //Output result codes
    public static final String KEY_EXTRA_OUTPUT_RESULT_CODE = "key.output.result.code";
    /**
     * Result codes sent in broadcasts and cached in preferences; only RESULT_IN_PROGRESS comes
     * with a progress value extra.
     */
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_IN_PROGRESS = 2;
    public static final int RESULT_CANCELLED = 3;

    //Output result extras
    public static final String KEY_EXTRA_OUTPUT_RESULT_MESSAGE = "key.output.result.message";
    public static final String KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE = "key.output.result.progress";

    /**
     * Action to open inventory list
     */
    public static final String ACTION_OPEN_APP =
            "com.lesa.dealervideosuite.OPEN_INVENTORY_LIST";

    /**
     * Unique tag for remote logger
     */
    private static final String TAG_REMOTE_LOG = InventoryDownloadService.class.getSimpleName();

    /**
     * Set to this in onCreate and used by the download callbacks to stop the service.
     */
    private InventoryDownloadService mService;
    private Context mContext;
    /**
     * True from a start request until a success, fail or cancel callback clears it;
     * onStartDownload uses it to refuse a second download, and onStopDownload uses it to choose
     * between stopping the service and cancelling.
     */
    private boolean mIsDownloadNotFinished;
    private NotificationCompat.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;
    private PowerManager.WakeLock mWakeLock;


    /**
     * Id for progress and result notifications; it starts at 0 and advances only in onProgress.
     */
    private int mNotificationNumber;


    /**
     * Returned from onBind; ServiceBinder gives bound clients this service instance.
     */
    private IBinder mBinder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The wake lock is held for the service's whole life and released in onDestroy; if
        // PowerManager is unavailable the service runs without one.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "dvs:InventoryDownloadService"
            );
            mWakeLock.acquire();
        }

        mContext = getApplicationContext();
        mService = this;

        // Init data for toolbar notification
        initToolbarNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();

        // Defaults used when the intent has no extras: empty strings, no vehicle, and command -1,
        // which matches no case.
        String httpUrl = "";
        String localFolder = "";
        DBVehicle vehicleData = null;
        int commandCode = -1;

        if (bundle != null)
            httpUrl = bundle.getString(KEY_EXTRA_INPUT_HTTP_URL, "");

        if (bundle != null)
            localFolder = bundle.getString(KEY_EXTRA_INPUT_DEST_LOCAL_FOLDER, "");

        if (bundle != null)
            vehicleData = bundle.getParcelable(KEY_EXTRA_INPUT_VEHICLE_DATA);

        if (bundle != null)
            commandCode = bundle.getInt(KEY_EXTRA_COMMAND_CODE);

        Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, ".onStartCommand(): command - " + commandCode);

        switch (commandCode) {

            case EXTRA_COMMAND_START_DOWNLOAD:
                onStartDownload(httpUrl, localFolder, vehicleData);
                break;

            case EXTRA_COMMAND_CANCEL_DOWNLOAD:
                onStopDownload();
                break;
        }


        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless new start intents are pending.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        Crashlytics.Companion.log(
                Log.DEBUG,
                TAG_REMOTE_LOG,
                ".onDestroy(): download finished - " + !mIsDownloadNotFinished
        );

        // Released only when onCreate managed to acquire it.
        if (mWakeLock != null)
            mWakeLock.release();

        // Hide toolbar notification
        stopForeground(true);

        super.onDestroy();
    }


    /**
     * Binder class between activity and service
     */
    private class ServiceBinder extends Binder {

        InventoryDownloadService getService() {
            return InventoryDownloadService.this;
        }
    }


    /**
     * Init toolbar notification
     */
    private void initToolbarNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder is reused by showToolbarNotification; channel id 1005 must match the channel
        // created below on Android O and later.
        mNotificationBuilder = new NotificationCompat.Builder(this, "1005")
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1005", "Main notifications", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.setVibrationPattern(null);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }

        // Entering the foreground happens in onCreate, before any command is handled;
        // stopForeground(true) in onDestroy removes this notification.
        startForeground(101, mNotificationBuilder.build());
    }


    /**
     * Update toolbar notification
     *
     * @param message         - String. Message
     * @param progress        - int. Set progress from 0 to 100 or -1 to hide progress bar
     * @param smallIconResId  - int. Resource id of small icon
     * @param actionPendingIntent - PendingIntent. Action when user tap on notification.
     *                        If this is null, action will open inventory list.
     */
    private void showToolbarNotification(@NonNull String message, int progress, @DrawableRes int smallIconResId, PendingIntent actionPendingIntent) {
        if (mNotificationBuilder == null || mNotificationManager == null)
            return;

        // Set progress bar state
        if (progress != -1 && progress != 100) {
            //visible progress bar
            mNotificationBuilder.setProgress(100, progress, false);
            mNotificationBuilder.setDefaults(0);
        } else {
            //hide progress bar
            mNotificationBuilder.setProgress(0, 0, false);
            mNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }

        //update toolbar notification
        mNotificationBuilder.setContentText(message)
                .setSmallIcon(smallIconResId)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));


        // Without a caller intent, tapping opens an activity handling ACTION_OPEN_APP; request
        // code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes it each
        // time.
        if (actionPendingIntent != null)
            mNotificationBuilder.setContentIntent(actionPendingIntent);
        else {
            Intent actionIntent = new Intent();
            actionIntent.setAction(ACTION_OPEN_APP);
            PendingIntent actionPendingIntentInner = PendingIntent.getActivity(
                    mContext, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationBuilder.setContentIntent(actionPendingIntentInner);
        }

        // Posted under mNotificationNumber rather than the foreground id 101, so it shows as a
        // separate notification.
        mNotificationManager.notify(
                mNotificationNumber,
                mNotificationBuilder.build()
        );

    }

    /**
     * Start downloading
     *
     * To stop downloading, use {@link #onStopDownload()} method
     */
    private void onStartDownload(@NonNull String httpUrl, @NonNull String destLocalFolder, @Nullable DBVehicle vehicleData) {
        //if downloading is already running, return current
        if (mIsDownloadNotFinished) {

            // A start request while a download runs does not queue a second one; it only
            // broadcasts RESULT_SUCCESS with a wait message.
            Intent intent = new Intent(BROADCAST_ACTION_FILTER);
            intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
            intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, "Please, wait while video will be downloaded or stop this downloading.");

            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        } else {
            // Set before the task starts, so any start request that arrives before the first
            // callback is refused as well.
            mIsDownloadNotFinished = true;
            //start new downloading
            AsyncTaskCompatHelper.executeParallel(new DownloadFileAsync(mContext, httpUrl, destLocalFolder, vehicleData), new Void[0]);
        }
    }

    /**
     * Stop downloading
     */
    private void onStopDownload() {
        //if downloading is not running, stop service
        if (!mIsDownloadNotFinished) {

            // With nothing running the service just stops; otherwise only cancellation is
            // requested, and the service stays up until a final callback calls stopSelf.
            mService.stopSelf();

        } else {
            //stop downloading
            DownloadFileHelper.getInstance().cancel();
        }
    }


    /**
     * AsyncTask to download video from inventory as a separate file
     */
    private class DownloadFileAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Inputs taken from onStartDownload; updateVideoForm may replace mVehicle.
         */
        private String mHttpUrl;
        private Context mContext;
        private String mDestLocalFolderPath;
        private DBVehicle mVehicle;

        /**
         * Progress throttle state; mLastProgressSendTime starts at 0, so the first progress
         * callback is always sent.
         */
        private long mCurrentTime;
        private long mLastProgressSendTime;

        DownloadFileAsync(@NonNull Context context,
                          @NonNull String httpUrl,
                          @NonNull String destLocalFolderPath,
                          @Nullable DBVehicle vehicle) {
            mContext = context;
            mHttpUrl = httpUrl;
            mDestLocalFolderPath = destLocalFolderPath;
            mVehicle = vehicle;
        }


        @Override
        protected Void doInBackground(Void... params) {
            startDownload();
            return null;
        }

        private void startDownload() {

            Crashlytics.Companion.log("Start download from inventory");

            // Each final callback clears the flag, broadcasts, caches the result, updates the
            // notification and then stops the service, in that order.
            // The helper writes to a file: the clip keeps the URL's file name inside the folder.
            String destFilePath = new File(mDestLocalFolderPath, Uri.parse(mHttpUrl).getLastPathSegment()).getPath();
            // For example, folder /x and a URL ending in /v/car.mp4 give /x/car.mp4 as the
            // destination.
            DownloadFileHelper.getInstance().download(mContext, mHttpUrl, destFilePath, new DownloadFileHelper.IDownloadResultCallbacks() {

                @Override
                public void onSuccess(@NonNull String resultMessage, @NonNull File resultFile) {
                    // Cleared first, so a new start request is accepted once this result is out.
                    mIsDownloadNotFinished = false;

                    // Runs before the broadcast, so listeners see the video form already updated.
                    updateVideoForm(resultFile);

                    //Show result using broadcast
                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, resultMessage);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    //Set result in shared preferences
                    cacheDownloadResult(RESULT_SUCCESS, resultMessage);

                    //Show success message in toolbar
                    showToolbarNotification(
                            resultMessage,
                            100,
                            R.drawable.ic_drawable_done,
                            null
                    );

                    Crashlytics.Companion.log("Downloading " + mHttpUrl + " success!");

                    mService.stopSelf();
                }

                @Override
                public void onFail(@NonNull String errorMessage) {
                    mIsDownloadNotFinished = false;

                    //Show result using broadcast
                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_FAIL);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, errorMessage);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    //Set result in shared preferences
                    cacheDownloadResult(RESULT_FAIL, errorMessage);

                    //Show error message in toolbar
                    showToolbarNotification(
                            errorMessage,
                            -1,
                            R.drawable.ic_drawable_error,
                            null
                    );

                    Crashlytics.Companion.logException(new Throwable("Downloading " + mHttpUrl + " failed! " + errorMessage));

                    mService.stopSelf();
                }

                @Override
                public void onProgress(int progressValue, @NonNull String resultMessage) {
                    // mNotificationNumber advances only if progress arrives while the flag is
                    // false; the flag is then set true again.
                    if (!mIsDownloadNotFinished)
                        mNotificationNumber++;

                    mIsDownloadNotFinished = true;

                    //show progress no often then 1 time per second
                    mCurrentTime = new Date().getTime();
                    // The check uses a strict gap of more than 1000 ms from the last sent update.
                    // For example, with callbacks at 0, 600 and 1200 ms after a send, only the
                    // 1200 ms one is sent; the others are dropped, not queued.
                    if (mCurrentTime - mLastProgressSendTime > 1000L) {
                        //Show result using broadcast
                        Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_IN_PROGRESS);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, resultMessage);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE, progressValue);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        //Set result in shared preferences
                        cacheDownloadResult(RESULT_IN_PROGRESS, resultMessage);

                        //Update progress bar in toolbar
                        showToolbarNotification(
                                resultMessage,
                                progressValue,
                                R.drawable.ic_file_download,
                                null
                        );

                        // Updated only when something is sent, so the gap is always measured from
                        // the last sent update.
                        mLastProgressSendTime = mCurrentTime;
                    }
                }

                @Override
                public void onCancelled(@NonNull String resultMessage) {
                    // A cancel result hides the progress bar with -1 and uses the error icon, like
                    // a failure.
                    mIsDownloadNotFinished = false;

                    //Show result using broadcast
                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_CANCELLED);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, resultMessage);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    //Set result in shared preferences
                    cacheDownloadResult(RESULT_CANCELLED, resultMessage);

                    //Show cancel message in toolbar
                    showToolbarNotification(
                            resultMessage,
                            -1,
                            R.drawable.ic_drawable_error,
                            null
                    );

                    Crashlytics.Companion.log("Downloading " + mHttpUrl + " cancelled!");

                    mService.stopSelf();
                }
            });

        }


        /**
         * Update info inside video form
         *
         * @param videoFile - downloaded file
         */
        private void updateVideoForm(@Nullable File videoFile) {
            // A missing file leaves the video form unchanged, while the callback still reports
            // success.
            if (videoFile == null || !videoFile.exists())
                return;

            //Get current video form data from db
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            // The form is the unfinished one for the logged-in dealer group stored in preferences.
            DBVideoForm videoForm = dbHelper.selectUnFinishedForm(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId());

            //update vehicle info
            if (mVehicle == null)
                mVehicle = videoForm.getVehicleInfo();

            // A vehicle from the start intent takes priority, then the form's own vehicle. With
            // neither, a new DBVehicle is built that holds only the local video path; otherwise
            // the chosen vehicle's local video URL is replaced.
            if (mVehicle == null)
                mVehicle = new DBVehicle(0, "", "", videoFile.getAbsolutePath(), "", "", "");
            else
                mVehicle.setLocalVideoUrl(videoFile.getAbsolutePath());


            // Writes the form back with the vehicle attached.
            videoForm.setVehicleInfo(mVehicle);
            dbHelper.updateVideoForm(videoForm);

        }
    }


    /**
     * Set result in shared preferences
     *
     * @param resultCode    - int. Result code
     * @param resultMessage - String. Result message
     */
    private void cacheDownloadResult(int resultCode, String resultMessage) {
        // Stores the latest code and message through PreferencesHelper, alongside each broadcast.
        PreferencesHelper.getInstance(getApplicationContext()).setInventoryDownloadStatus(resultCode, resultMessage);
    }

}
