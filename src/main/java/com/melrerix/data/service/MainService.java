/*
 * Runs a foreground Android service that merges a video form's clips, prepares and uploads the
 * result, and sends email and SMS for a form, each on an AsyncTask started through
 * AsyncTaskCompatHelper. onStartCommand reads a command code and form id from the intent extras
 * and dispatches them. A merge can chain into an upload, email chains into SMS, and a status
 * repair can restart merge-and-upload. The mIsMergeVideoNotFinished and mIsUploadVideoNotFinished
 * flags keep one merge and one upload in flight, and later requests go to the helpers' queues.
 * Results go out as local broadcasts and update a notification, and most final callbacks call
 * stopSelf.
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

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.data.R;
import com.melrerix.data.helper.AsyncTaskCompatHelper;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.helper.EmailSender;
import com.melrerix.data.helper.ExtractPhotosHelper;
import com.melrerix.data.helper.SMSSender;
import com.melrerix.data.helper.UploadVideoHelper;
import com.melrerix.data.helper.ffmpeg.MergeVideoHelper;
import com.melrerix.data.repositories.mainservice.IMainServiceRepository;
import com.melrerix.data.repositories.mainservice.MainServiceRepository;
import com.melrerix.data.service.jobservice.UpdateVideoViewersCounterJob;
import com.melrerix.data.service.jobservice.UpdateYoutubeVideoStatusJob;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Commands arrive through startService intents handled in onStartCommand, while bound clients
 * receive a MainBinder; binding alone never starts any work.
 */
public class MainService extends Service {

    /**
     * Action of every local broadcast sent here; because it is the class's canonical name,
     * receivers must register an IntentFilter for exactly this string.
     */
    public final static String BROADCAST_ACTION_FILTER =
            MainService.class.getCanonicalName();

    /**
     * Used in both directions: on incoming intents it selects the command, and on outgoing
     * broadcasts it says which operation the result belongs to, so receivers check it together
     * with the result code.
     */
    public final static String KEY_EXTRA_COMMAND_CODE = "key.command";
    public final static String KEY_EXTRA_OUTPUT_RESULT_CODE = "key.output.result.code";
    public final static String KEY_EXTRA_OUTPUT_RESULT_MESSAGE = "key.output.result.message";
    public final static String KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE = "key.output.result.progress";
    /**
     * Only put on upload failure broadcasts, and only when the upload helper supplies a non-null
     * resolution intent.
     */
    public final static String KEY_EXTRA_OUTPUT_RESULT_RESOLUTION_INTENT = "key.output.result.resolution.intent";
    /**
     * Read from incoming intents with an empty-string default; upload failure broadcasts also
     * carry it so the receiver knows which form failed.
     */
    public final static String KEY_VIDEO_FORM_ID = "key.videoform.id";

    /**
     * Any other value falls to the default branch of onStartCommand: -1 when the intent has no
     * extras, or 0 when extras exist without a command key, since Bundle.getInt returns 0 for a
     * missing key.
     */
    public final static int EXTRA_COMMAND_MERGE_VIDEO = 1001;
    public final static int EXTRA_COMMAND_UPLOAD_VIDEO = 1002;
    public final static int EXTRA_COMMAND_MERGE_AND_UPLOAD_VIDEO = 1003;
    public final static int EXTRA_COMMAND_EMAIL_SEND = 1004;
    public final static int EXTRA_COMMAND_SMS_SEND = 1005;
    public final static int EXTRA_COMMAND_FIX_VIDEO_FORM_STATUSES = 1006;

    /**
     * Sent under KEY_EXTRA_OUTPUT_RESULT_CODE; RESULT_IN_PROGRESS broadcasts also carry
     * KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE.
     */
    public final static int RESULT_FAIL = 0;
    public final static int RESULT_SUCCESS = 1;
    public final static int RESULT_IN_PROGRESS = 2;
    public final static int RESULT_ADDED_TO_QUEUE = 3;

    /**
     * Tag for Crashlytics.Companion.log calls, kept apart from the "dvs_debug" tag used for
     * Logcat.
     */
    private final static String TAG_REMOTE_LOG = "MainService";

    //Actions for notification buttons
    public final static String ACTION_OPEN_APP = "com.lesa.dealervideosuite.OPEN_APP";

    //Binder
    private final IBinder mBinder = new MainBinder();

    /**
     * Application context from onCreate; it is handed to every task and helper, so none of them
     * holds the service itself.
     */
    private Context mContext;
    /**
     * Self reference that the anonymous callbacks inside the inner tasks use to call stopSelf.
     */
    private MainService mService;
    private IMainServiceRepository mServiceRepository;

    //Notification
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * Set in initToolbarNotification; showToolbarNotification does nothing while this or the
     * builder is null.
     */
    private NotificationManager mNotificationManager;
    /**
     * Id passed to notify. It is raised when a merge, email or SMS starts, so each of these gets
     * its own entry while its progress updates replace that entry. Starting from 0, the first
     * merge posts under id 1 and a following email under id 2.
     */
    private int mNotificationNumber;

    /**
     * Partial wake lock held from onCreate until onDestroy, so the CPU keeps running during long
     * merges and uploads with the screen off.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Volatile because onStartCommand reads it on the main thread while the merge callbacks write
     * it from the task's side.
     */
    private volatile boolean mIsMergeVideoNotFinished;
    /**
     * True from the launch of an upload until its success or failure callback; while set, new
     * upload requests are queued instead of started.
     */
    private boolean mIsUploadVideoNotFinished;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("dvs_debug", "MainService.onCreate(): ");

        // getSystemService may return null; the wake lock then stays null, which is why onDestroy
        // checks it before releasing.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DealerVideoSuite:MainService");
            // Acquired with no timeout, so only the release in onDestroy ends it; every path that
            // finishes work has to end in stopSelf for the lock to be freed.
            mWakeLock.acquire();
        }

        mContext = getApplicationContext();
        mService = this;
        // The repository is built once per service instance and is used only by the upload
        // preparation chain.
        mServiceRepository = new MainServiceRepository(mContext);

        // Puts the service in the foreground with a title-only notification before any command is
        // handled.
        initToolbarNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Defaults used when the intent carries no extras; the command default of -1 matches no
        // case and leads to the default branch.
        String videoFormID = "";
        int currentCommandCode = -1;

        final Bundle extras = intent.getExtras();

        if (extras != null) {
            videoFormID = extras.getString(KEY_VIDEO_FORM_ID, "");
        }

        if (extras != null) {
            // A missing command key yields 0, which also reaches the default merge-and-upload
            // branch.
            currentCommandCode = extras.getInt(KEY_EXTRA_COMMAND_CODE);
        }

        Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, ".onStartCommand(): command " + currentCommandCode);

        switch (currentCommandCode) {
            case EXTRA_COMMAND_MERGE_VIDEO:
                onMergeVideo(mContext, videoFormID);
                break;

            case EXTRA_COMMAND_MERGE_AND_UPLOAD_VIDEO:
                onMergeAndUploadVideo(mContext, videoFormID);
                break;

            case EXTRA_COMMAND_UPLOAD_VIDEO:
                onPrepareToUpload(mContext, videoFormID);
                break;

            case EXTRA_COMMAND_EMAIL_SEND:
                onSendEmail(mContext, videoFormID);
                break;

            case EXTRA_COMMAND_SMS_SEND:
                onSendSMS(mContext, videoFormID);
                break;

            case EXTRA_COMMAND_FIX_VIDEO_FORM_STATUSES:
                // Repair runs only while neither a merge nor an upload is in flight; otherwise
                // this command does nothing and does not stop the service.
                if (!mIsMergeVideoNotFinished && !mIsUploadVideoNotFinished) {
                    AsyncTaskCompatHelper.executeParallel(new FixVideoFormStatusesAsync(mContext));
                }
                break;

            default:
                // Unknown commands run merge-and-upload with a null form id, the same call
                // FixVideoFormStatusesAsync makes after a repair.
                onMergeAndUploadVideo(mContext, null);
                break;
        }

        return START_NOT_STICKY; //Don't restart service after system kills it
    }

    @Override
    public void onDestroy() {
        // Null when PowerManager was unavailable in onCreate.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // Removes only the foreground notification with id 101; result notifications posted under
        // mNotificationNumber stay visible.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same MainBinder instance is returned to every client.
        return mBinder;
    }

    /**
     * If a merge is running, the form is handed to MergeVideoHelper's queue and a broadcast is
     * sent only when the queue accepts it, so a refused form gets no feedback. Otherwise a new
     * merge task starts with upload disabled.
     */
    private void onMergeVideo(Context context, String videoFormID) {
        Log.d("dvs_debug", "MainService.onStartCommand(): start merge video for form id - " + videoFormID);
        if (mIsMergeVideoNotFinished) {
            // The broadcast reports RESULT_SUCCESS with the MERGE_VIDEO command code, so receivers
            // see queueing as a success.
            if (MergeVideoHelper.addVideoFormToQueue(context, videoFormID)) {
                Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_VIDEO);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, "Added to queue for merge. Please, wait while previous merge is finished.");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } else {
            // isNeedToUpload is false here, so a successful merge stops the service instead of
            // going on to onUploadVideo.
            mIsMergeVideoNotFinished = true;
            // A new notification id per launched merge, so its progress does not replace an
            // earlier operation's result.
            mNotificationNumber++;
            AsyncTaskCompatHelper.executeParallel(new MergeVideoAsync(context, videoFormID, false));
        }
    }

    /**
     * Same flow as onMergeVideo, except that the task is started with isNeedToUpload true and the
     * queue broadcast uses the merge-and-upload command code.
     */
    private void onMergeAndUploadVideo(Context context, String videoFormID) {
        Log.d("dvs_debug", "MainService.onMergeAndUploadVideo(): start merge & upload video for form id - " + videoFormID);
        if (mIsMergeVideoNotFinished) {
            if (MergeVideoHelper.addVideoFormToQueue(context, videoFormID)) {
                Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_AND_UPLOAD_VIDEO);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, "Added to queue for merge. Please, wait.");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } else {
            mIsMergeVideoNotFinished = true;
            mNotificationNumber++;
            AsyncTaskCompatHelper.executeParallel(new MergeVideoAsync(context, videoFormID, true));
        }
    }

    /**
     * Rewrites metadata for every video the logged-in dealer has waiting and caches each new path,
     * then uploads videoFormID. Because flatMap runs the per-video chains concurrently,
     * lastOrError keeps the result of whichever chain finishes last, not the last list item. With
     * two waiting videos that both succeed, onSuccess runs once. With none, lastOrError fails and
     * onError runs.
     */
    private void onPrepareToUpload(final Context context, String videoFormID) {
        //Prepare video(s) file(s) for uploading:
        //* get logged in Dealer ID (who is logged to this app);
        //* get video forms waiting to upload;
        //* change video metadata;
        mServiceRepository.getLoggedInDealerId()
                .flatMap(dealerID -> mServiceRepository.getVideosWaitingToUpload(dealerID))
                .toObservable()
                .flatMapIterable(videosToUploadList -> videosToUploadList)
                .flatMap(video ->
                        //change video metadata for each merged file
                        mServiceRepository.changeVideoMetaDataBeforeUpload(video.getFormId(), video.getVideoLocalPath())
                                //save new path for the video file
                                .flatMap(localPath -> {
                                    // The item is changed before caching so the cached record
                                    // points at the file returned by the metadata step rather than
                                    // the old path.
                                    video.setVideoLocalPath(localPath);
                                    //save changes to cache
                                    return mServiceRepository.setCachedMergedVideo(video);
                                })
                                .toObservable()
                )
                .lastOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    // Runs on the main thread; the Boolean is ignored, and the form id uploaded is
                    // the command's id, not one taken from the list.
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        onUploadVideo(context, videoFormID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also reached when no videos are waiting, since lastOrError fails on an
                        // empty stream; either way the upload below still runs.
                        Crashlytics.Companion.log(Log.DEBUG, "dvs_debug", "Prepare video to upload failed. Error: " + e.getLocalizedMessage());
                        Crashlytics.Companion.logException(new Throwable("Prepare video to upload failed. Error: " + e.getLocalizedMessage()));
                        //Upload video(s), even if Exception happened
                        onUploadVideo(context, videoFormID);
                    }
                });
    }

    /**
     * Reached from the preparation chain and from a finished merge that needs an upload. Unlike
     * the merge entry points it does not raise mNotificationNumber, so upload notifications reuse
     * the current id.
     */
    private void onUploadVideo(Context context, String videoFormID) {
        Log.d("dvs_debug", "MainService.onUploadVideo(): start upload video for form id - " + videoFormID);
        if (mIsUploadVideoNotFinished) {
            // Queue broadcasts here use RESULT_ADDED_TO_QUEUE, unlike the merge queue broadcasts,
            // which use RESULT_SUCCESS.
            if (UploadVideoHelper.addVideoFormToQueue(context, videoFormID)) {

                Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_UPLOAD_VIDEO);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_ADDED_TO_QUEUE);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, "Added to queue for upload. Please, wait while previous upload is finished.");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } else {
            // The flag is set here, before the task starts, so later requests are queued.
            mIsUploadVideoNotFinished = true;
            // Only one upload task is started at a time; later forms wait in UploadVideoHelper's
            // queue while the flag stays true.
            AsyncTaskCompatHelper.executeParallel(new UploadYoutubeVideoAsync(context, videoFormID));
        }
    }

    /**
     * No in-flight flag guards email, so each command starts its own task; on success or when no
     * email is needed, it chains into onSendSMS for the same form.
     */
    private void onSendEmail(Context context, String videoFormID) {
        AsyncTaskCompatHelper.executeParallel(new EmailSendAsync(context, videoFormID));
    }

    /**
     * Also reached from EmailSendAsync, so one email command normally produces an email task
     * followed by an SMS task.
     */
    private void onSendSMS(Context context, String videoFormID) {
        AsyncTaskCompatHelper.executeParallel(new SMSSendAsync(context, videoFormID));
    }

    private void initToolbarNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The builder and the channel must use the same id string, or notifications on API 26 and
        // newer have no matching channel.
        String CHANNEL_ID = "1005";

        mNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setAutoCancel(true);


        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "Main notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Created on every onCreate with the same id and default importance.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.enableVibration(true);
            channel.setVibrationPattern(null);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);

        }


        // The builder is kept and reused by showToolbarNotification, so the title and auto-cancel
        // set here carry over to every later notification.
        final Notification notification = mNotificationBuilder.build();
        // Id 101 belongs to the foreground notification; result notifications use
        // mNotificationNumber, which starts at 0 and is raised by one per launched operation.
        startForeground(101, notification);
    }

    /**
     * progressValue codes: -2 shows an indeterminate bar, -1 or 100 removes the bar and asks for
     * the default sound, and any other value draws a determinate bar out of 100. For example, 37
     * draws a bar at 37%, and -1 marks a finished merge or a failure.
     */
    private void showToolbarNotification(String message, int progressValue, int iconResId, PendingIntent intent) {
        // Guards calls made before initToolbarNotification has run.
        if (mNotificationBuilder == null || mNotificationManager == null) return;


        if (progressValue == -2) {
            // With indeterminate set true the platform ignores the -2 value itself.
            mNotificationBuilder.setProgress(100, progressValue, true);
            mNotificationBuilder.setDefaults(0);//NO defaults for progress channel
        } else if (progressValue == -1 || progressValue == 100) {
            mNotificationBuilder.setProgress(0, 0, false);
            mNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            mNotificationBuilder.setProgress(100, progressValue, false);
            mNotificationBuilder.setDefaults(0);//NO defaults for progress channel
        }

        // Because one builder is shared, each call has to set text, icon, style and content
        // intent; anything not set here keeps its value from the previous call.
        mNotificationBuilder
                .setContentText(message)
                .setSmallIcon(iconResId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // The content intent is reset on every call, so a URL intent from an earlier upload
        // success is not left on later notifications.
        if (intent != null) {
            mNotificationBuilder.setContentIntent(intent);

        } else {
            //open app when user touches on the notification
            Intent _intent = new Intent();
            _intent.setAction(ACTION_OPEN_APP);
            // Request code 0 with FLAG_UPDATE_CURRENT; this intent differs from the upload URL
            // intent in action and data, so the two PendingIntents are kept apart.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationBuilder.setContentIntent(pIntent);
        }

        NotificationManager nManager = mNotificationManager;
        if (nManager != null) {
            // Reusing an id replaces the notification already shown under it, which is how
            // progress updates overwrite one entry.
            nManager.notify(mNotificationNumber, mNotificationBuilder.build());
        }
    }

    /*****************************************************
     **
     **   Service Binder
     **
     ******************************************************/
    private class MainBinder extends Binder {
        /**
         * Returns the outer instance, so a bound client in this package can call the service
         * directly.
         */
        MainService getService() {
            return MainService.this;
        }
    }

    /*****************************************************
     **
     **   Async Tasks
     **
     ******************************************************/
    private class EmailSendAsync extends AsyncTask<Void, Void, Void> {

        private String videoFormID;
        private Context context;

        EmailSendAsync(Context context, String videoFormID) {
            this.videoFormID = videoFormID;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the AsyncTask's background thread; the result arrives later through the
            // EmailSender callbacks, not through this return value.
            startSendEmail(videoFormID);
            return null;
        }

        private void startSendEmail(final String videoFormID) {

            // Each email send takes a new notification id, so its result does not replace a merge
            // or upload entry.
            mNotificationNumber++;

            Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Start email sending for video form " + videoFormID);

            EmailSender emailSender = new EmailSender(context);
            emailSender.send(videoFormID, new EmailSender.IResultCallbacks() {
                @Override
                public void onSuccess(String resultMessage) {

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_EMAIL_SEND);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, resultMessage);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    showToolbarNotification(resultMessage, 100, R.drawable.ic_drawable_done, null);
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Email sending for video form " + videoFormID + " success!");

                    // On success the service keeps running and moves on to SMS; only the SMS
                    // callbacks stop it on this path.
                    onSendSMS(context, videoFormID);

                }

                @Override
                public void onFail(String error) {

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_EMAIL_SEND);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_FAIL);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, error);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    showToolbarNotification(error, 100, R.drawable.ic_drawable_error, null);
                    Crashlytics.Companion.logException(new Throwable("Email sending for video form " + videoFormID + " failed! " + error));

                    // A failed email stops the service, so no SMS is sent for this form.
                    mService.stopSelf();
                }

                @Override
                public void isNoNeedSend() {
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Email for video form " + videoFormID + " no need!");
                    onSendSMS(context, videoFormID);
                }
            });
        }
    }

    /**
     * Every SMS outcome, including pending and not needed, ends with stopSelf.
     */
    private class SMSSendAsync extends AsyncTask<Void, Void, Void> {

        private String videoFormID;
        private Context context;

        SMSSendAsync(Context context, String videoFormID) {
            this.videoFormID = videoFormID;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            startSendSMS(videoFormID);
            return null;
        }

        private void startSendSMS(final String videoFormID) {

            // Each SMS send takes its own notification id, separate from the preceding email's.
            mNotificationNumber++;

            Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Start SMS sending for video form " + videoFormID);

            SMSSender smsSender = new SMSSender(context);
            smsSender.send(videoFormID, new SMSSender.IResultCallbacks() {
                @Override
                public void onSuccess(String resultMessage) {

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_SMS_SEND);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, resultMessage);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    showToolbarNotification(resultMessage, 100, R.drawable.ic_drawable_done, null);
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "SMS sending for video form " + videoFormID + " success!");
                    mService.stopSelf();
                }

                @Override
                public void onFail(String error) {

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_SMS_SEND);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_FAIL);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, error);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    showToolbarNotification(error, 100, R.drawable.ic_drawable_error, null);
                    Crashlytics.Companion.logException(new Throwable("SMS sending for video form " + videoFormID + " failed! " + error));
                    mService.stopSelf();
                }

                @Override
                public void isNoNeedSend() {
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "SMS for video form " + videoFormID + " no need!");
                    mService.stopSelf();
                }

                @Override
                public void onPending() {
                    // The pending state produces neither a broadcast nor a notification; only the
                    // log records it.
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "SMS for video form " + videoFormID + " marked as pending!");
                    mService.stopSelf();
                }
            });
        }
    }

    private class MergeVideoAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Starts at 0, so the first progress report always passes the 2000 ms check below.
         */
        private long lastProgressSendTime;
        private boolean isNeedToUpload;
        private long currentTime;
        private Context context;
        private String videoFormID;

        MergeVideoAsync(final Context context, String videoFormID, boolean isNeedToUpload) {
            this.context = context;
            this.videoFormID = videoFormID;
            this.isNeedToUpload = isNeedToUpload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Passes the task's own flag; the callbacks then use the value MergeVideoHelper
            // returns with the result.
            startMerge(videoFormID, isNeedToUpload);
            return null;
        }

        private void startMerge(String videoFormID, final boolean isNeedToUpload) {

            Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Start processing video form " + videoFormID);

            // All further state changes for the merge happen in these callbacks.
            new MergeVideoHelper(context, videoFormID, isNeedToUpload, new MergeVideoHelper.IResultCallbacks() {
                @Override
                public void onSuccess(String message, String videoFormID, boolean _isNeedToUpload) {
                    // Cleared first, so a merge command arriving after this point launches a new
                    // task instead of being queued.
                    mIsMergeVideoNotFinished = false;

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_VIDEO);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_ADDED_TO_QUEUE);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, message);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    // -1 marks a final state: no progress bar and the default sound.
                    showToolbarNotification(message, -1, R.drawable.ic_drawable_done, null);


                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Processing video form " + videoFormID + " success!");

                    // The upload runs through onUploadVideo directly, so the metadata preparation
                    // in onPrepareToUpload does not happen on this path.
                    if (_isNeedToUpload) {
                        onUploadVideo(context, videoFormID);
                    } else {
                        mService.stopSelf();
                    }
                }

                @Override
                public void onProgress(String message, int progressValue) {

                    // mIsMergeVideoNotFinished is already true when the task is launched, and the
                    // launch takes a new notification id, so reports update that same entry.
                    if (!mIsMergeVideoNotFinished) {
                        mNotificationNumber++;
                    }

                    mIsMergeVideoNotFinished = true;

                    currentTime = new Date().getTime();
                    // Throttles broadcasts and notifications to one per 2000 ms. With reports at 0
                    // ms, 1500 ms and 2100 ms after the first one sent, the 1500 ms report is
                    // dropped and the 2100 ms one goes out. Merge progress broadcasts carry only
                    // the value, with no message.
                    if (currentTime - lastProgressSendTime > 2000L) {
                        Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                        intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_VIDEO);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_IN_PROGRESS);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE, progressValue);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        showToolbarNotification(message, progressValue, R.drawable.ic_drawable_progress, null);
                        lastProgressSendTime = currentTime;
                    }
                }

                @Override
                public void onFail(String error, String videoFormID) {

                    // Cleared so the next merge command starts a task instead of being queued.
                    mIsMergeVideoNotFinished = false;

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_VIDEO);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_FAIL);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, error);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    showToolbarNotification(error, -1, R.drawable.ic_drawable_error, null);

                    Crashlytics.Companion.logException(new Throwable("Processing video form " + videoFormID + " failed! " + error));
                    mService.stopSelf();

                }
            });
        }
    }

    private class UploadYoutubeVideoAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Starts at 0, so the first upload progress report always passes the 2000 ms throttle.
         */
        private long lastProgressSendTime;
        private String videoFormID;
        private long currentTime;
        private Context context;

        UploadYoutubeVideoAsync(Context context, String videoFormID) {
            this.videoFormID = videoFormID;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs startUploadVideo on the task thread; results arrive through the upload
            // callbacks.
            startUploadVideo(videoFormID);
            return null;
        }

        private void startUploadVideo(String videoFormID) {

            // The upload flag is also set when the task begins running.
            mIsUploadVideoNotFinished = true;

            Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Start uploading video form " + videoFormID);

            UploadVideoHelper uploadVideoHelper = new UploadVideoHelper(context);
            // The form id passed back by the callbacks shadows the task field in the messages and
            // extras below.
            uploadVideoHelper.uploadVideo(videoFormID, new UploadVideoHelper.IUploadResultCallbacks() {
                @Override
                public void onSuccess(String message, String url, String videoFormID) {

                    // Cleared so the next upload request starts a task instead of being queued.
                    mIsUploadVideoNotFinished = false;

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_UPLOAD_VIDEO);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, message);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    //create open url intent
                    Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Tapping the success notification opens the uploaded video's URL instead of
                    // the app.
                    PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, openUrlIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    showToolbarNotification(message, 100, R.drawable.ic_drawable_done, pIntent);
                    Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Uploading video form " + videoFormID + " success!");

                    //extract pictures from video
                    ExtractPhotosHelper.extractPhotosFromVideo(getApplicationContext(), videoFormID);

                    //start update status job
                    if (!UpdateYoutubeVideoStatusJob.isJobAlreadyRunning) {
                        // The static flag keeps a second status job from being scheduled while one
                        // is already running.
                        UpdateYoutubeVideoStatusJob.schedule();
                    }

                    //start update video statistic (counters) job
                    if (!UpdateVideoViewersCounterJob.isJobAlreadyRunning) {
                        // Scheduled on the same condition as the status job, but each job checks
                        // its own flag.
                        UpdateVideoViewersCounterJob.schedule();
                    }

                    mService.stopSelf();
                }

                // Nothing happens on skip: the upload flag stays true, no notification or
                // broadcast is sent, and stopSelf is not called.
                @Override
                public void onSkip() {
                    //do nothing.
                }

                @Override
                public void onProgress(int progressValue, String message) {

                    Log.d("dvs_debug", "MainService.onProgress(): " + message);

                    if (!mIsUploadVideoNotFinished) {
                        mNotificationNumber++;
                    }

                    mIsUploadVideoNotFinished = true;

                    currentTime = new Date().getTime();
                    // Same 2000 ms throttle as the merge task, but upload progress broadcasts also
                    // carry the message.
                    if (currentTime - lastProgressSendTime > 2000L) {
                        Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                        intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_UPLOAD_VIDEO);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_IN_PROGRESS);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, message);
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_PROGRESS_VALUE, progressValue);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        showToolbarNotification(message, progressValue, R.drawable.ic_drawable_cloud_upload, null);
                        lastProgressSendTime = currentTime;
                    }
                }

                @Override
                public void onFail(String error, Intent resolutionIntent, String videoFormID) {

                    Log.d("dvs_debug", "MainService.onFail(): " + error);
                    // Cleared before stopping, so a later upload command starts a task instead of
                    // being queued.
                    mIsUploadVideoNotFinished = false;

                    Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                    intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_UPLOAD_VIDEO);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_FAIL);
                    intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_MESSAGE, error);
                    intent.putExtra(KEY_VIDEO_FORM_ID, videoFormID);
                    if (resolutionIntent != null) {
                        intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_RESOLUTION_INTENT, resolutionIntent);
                    }

                    showToolbarNotification(error, -1, R.drawable.ic_drawable_error, null);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    Crashlytics.Companion.logException(new Throwable("Uploading video form " + videoFormID + " failed! " + error));
                    mService.stopSelf();
                }
            });
        }
    }

    private class FixVideoFormStatusesAsync extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        FixVideoFormStatusesAsync(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The two fixes run as separate statements, so both always run; a combined ||
            // expression would skip the upload fix whenever the merge fix returned true.
            boolean resultNotMerged = fixNotMergeVideoStatuses(context);
            boolean resultNotUploaded = fixNotUploadVideoStatuses(context);
            Log.d("dvs_debug", "FixVideoFormStatusesAsync.doInBackground(): resultNotMerged - " + resultNotMerged + ", resultNotUploaded - " + resultNotUploaded);
            return resultNotMerged || resultNotUploaded;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread. If any status was fixed, merge-and-upload restarts with a
            // null form id; otherwise there is nothing to do and the service stops.
            if (aBoolean) {
                Crashlytics.Companion.log(Log.DEBUG, TAG_REMOTE_LOG, "Repeat merge & upload after killing service");
                onMergeAndUploadVideo(context, null);
            } else {
                mService.stopSelf();
            }
        }

        private boolean fixNotMergeVideoStatuses(Context context) {
            // Broadcasts RESULT_SUCCESS with no message only when the helper reports that it
            // changed a status; otherwise nothing is sent.
            if (MergeVideoHelper.fixVideoFormsStatuses(context)) {
                Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_MERGE_VIDEO);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            }
            return false;
        }

        private boolean fixNotUploadVideoStatuses(Context context) {
            // Same pattern as the merge fix, but the broadcast carries the upload command code.
            if (UploadVideoHelper.fixVideoFormsStatuses(context)) {
                Intent intent = new Intent(BROADCAST_ACTION_FILTER);
                intent.putExtra(KEY_EXTRA_COMMAND_CODE, EXTRA_COMMAND_UPLOAD_VIDEO);
                intent.putExtra(KEY_EXTRA_OUTPUT_RESULT_CODE, RESULT_SUCCESS);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            }
            return false;
        }
    }
}
