/*
 * Waits for YouTube to finish processing uploaded videos, then carries out the follow-up steps for
 * each one. A pass sleeps 30 seconds, reads the videos the database lists as not processed, and
 * asks YouTube for each one's upload status. When the status is "processed", the pass marks the
 * form as uploaded, queues a message, starts email then SMS sending, may post a promo to the
 * dealer web API, and checks the stats preconditions. run() repeats passes with repeatUntil until
 * a pass leaves zero unprocessed videos, and it blocks until then. The collected messages are
 * shown as status bar notifications at the end, together with a UI broadcast.
 * mUnprocessedVideosCount and mRunFailed are written by the pass on the io thread and read by the
 * repeat logic and by run().
 */
package com.melrerix.data.service.jobservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.helper.EmailSender;
import com.melrerix.data.helper.SMSSender;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiInsertPromoVideo;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.database.AppDatabase;
import org.koin.java.KoinJavaComponent;
import com.melrerix.database.entity.DealerEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

public class UpdateYoutubeVideoStatusJob extends Job {

    /**
     * Static and unsynchronized. It is set at the start of run() and cleared in doFinally.
     */
    public static boolean isJobAlreadyRunning = false;

    private static final String REMOTE_LOG_TAG = "UpdateYoutubeVideoStatusJob";

    /**
     * Compared against the upload status returned by getYoutubeVideoStatus(). Any other status
     * leaves the video for a later pass.
     */
    public static final String YOUTUBE_STATUS_PROCESSED = "processed";

    /**
     * Collects messages from every pass of one run, and handleStatusBarNotifications() clears it
     * after showing them.
     */
    private ArrayList<String> mStatusBarNotificationsList = new ArrayList<>();

    /**
     * Incremented before each notification, so the first id used is 401. Each later message in the
     * same job instance gets the next number.
     */
    private int mNotificationNumber = 400; //start number of notification

    private NotificationManager mNotificationManager;

    /**
     * Created lazily by showStatusBarNotify() and reused for every notification.
     */
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Shared by every status lookup. Each lookup overwrites its id, so lookups must not run
     * concurrently.
     */
    private YouTube.Videos.List mYoutubeVideosList;

    /**
     * Every pass that completes overwrites this before repeatUntil reads it, so the starting value
     * is never what stops the loop.
     */
    private int mUnprocessedVideosCount = 1;

    /**
     * Set when a pass ends in onError, so the job asks to be rescheduled.
     */
    private volatile boolean mRunFailed = false;

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        return run();
    }

    /**
     * Run job for one time
     */
    public static int schedule() {
        // Same window, network rule and replace-pending behaviour as the viewers-counter job, but
        // under the status tag.
        return new JobRequest.Builder(ScheduledJobCreator.JOB_TAG_UPDATE_VIDEO_STATUS)
                .setExecutionWindow(30_000L, 40_000L)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }


    @NonNull
    private Result run() {
        isJobAlreadyRunning = true;

        try {

            // Building the client first means a failure returns RESCHEDULE before any sleeping or
            // database work.
            initYoutubeApi();

            checkVideos()
                    .subscribeOn(Schedulers.io())
                    .repeatUntil(() -> mUnprocessedVideosCount == 0)
                    .doFinally(() -> {
                        Log.d("dvs_debug", "UpdateYoutubeVideoStatusJob.onStartJob(): doFinally - finish job");

                        cancel();

                        isJobAlreadyRunning = false;
                    })
                    .blockingSubscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull final String message) {
                            // Empty messages from the email or SMS callbacks are dropped, so they
                            // never become notifications.
                            if (TextUtils.isEmpty(message)) {
                                return;
                            }

                            if (mStatusBarNotificationsList == null) {
                                mStatusBarNotificationsList = new ArrayList<>();
                            }

                            mStatusBarNotificationsList.add(message);

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Marks the run so it returns RESCHEDULE. Messages gathered before the
                            // error are still shown below.
                            mRunFailed = true;
                            Crashlytics.Companion.logException(e);

                            if (mStatusBarNotificationsList == null || mStatusBarNotificationsList.isEmpty()) {
                                return;
                            }
                            updateUIList();
                            handleStatusBarNotifications();
                        }

                        @Override
                        public void onComplete() {
                            Log.d("dvs_debug", "UpdateYoutubeVideoStatusJob.onStartJob(): doOnComplete");

                            // With no collected messages, neither the UI broadcast nor any
                            // notification is sent.
                            if (mStatusBarNotificationsList == null || mStatusBarNotificationsList.isEmpty()) {
                                return;
                            }
                            updateUIList();
                            handleStatusBarNotifications();
                        }
                    });

        } catch (IOException | NullPointerException e) {

            mYoutubeVideosList = null;
            Crashlytics.Companion.logException(new Throwable("Init Youtube API Exception: " + e.getLocalizedMessage()));

            return Result.RESCHEDULE;
        }

        // A completed run returns SUCCESS. A run that ended through onError asks to be
        // rescheduled.
        return mRunFailed ? Result.RESCHEDULE : Result.SUCCESS;
    }

    /**
     * Check local videos data with Youtube
     *
     * @return - {@link Observable} of results
     */
    private Observable<String> checkVideos() {
        // Anything thrown inside this lambda, such as an interrupted sleep or a database failure,
        // reaches the observer as onError.
        return Observable.create(e -> {
            if (e.isDisposed()) return;

            //wait before checking the videos on Youtube
            Thread.sleep(30_000);

            DBHelper dbHelper = DBHelper
                    .getInstance(getContext().getApplicationContext());

            String message;

            ArrayList<DBMergedVideo> mergedDBVideos = dbHelper.selectYoutubeNotProcessedVideos();

            // With nothing pending, the count is set to 0 before completing, which ends the
            // repetition after this pass.
            if (mergedDBVideos.size() == 0) {
                mUnprocessedVideosCount = 0;
                e.onComplete();
                return;
            }

            for (DBMergedVideo video :
                    mergedDBVideos) {

                // A null status, from a failed or empty lookup, skips the video. It stays
                // unprocessed and is retried on the next pass.
                String youtubeVideoStatus = getYoutubeVideoStatus(video.getYoutubeVideoId());

                if (youtubeVideoStatus != null && youtubeVideoStatus.equals(YOUTUBE_STATUS_PROCESSED)) {
                    // The follow-up steps run only when the form was found and its status update
                    // succeeded.
                    if (updateVideoFormStatus(dbHelper, video.getFormId(), DBVideoFormStatus.VIDEO_FORM_UPLOADED)) {

                        message = getVideoRecipientFullName(video.getFormId());

                        if (!TextUtils.isEmpty(message)) {
                            message = "Youtube video for " + message + " has been processed.";
                        } else {
                            message = "Youtube video has been processed.";
                        }

                        // The processed message is emitted before email and SMS start, so it
                        // precedes any messages their callbacks emit.
                        e.onNext(message);

                        //Email and SMS sending
                        startSendEmail(video.getFormId(), e);

                        insertPromoVideoToDealerWeb(video.getFormId(), e);

                        sendStats(video.getFormId());
                    }
                }
            }

            // The database is queried again after the updates, so only videos still unprocessed
            // keep the loop going.
            ArrayList<DBMergedVideo> remainingVideos = dbHelper.selectYoutubeNotProcessedVideos();

            Log.d("dvs_debug", "UpdateYoutubeVideoStatusJobService.checkVideos(): " + remainingVideos.size());

            //repeat while there are unprocessed videos
            mUnprocessedVideosCount = remainingVideos.size();
            // The count is set before completing because repeatUntil reads it as soon as this
            // completion arrives.
            e.onComplete();
        });

    }

    /**
     * Start sending email for current video's form
     *
     * @param formId - video's form id
     * @param e      {@link ObservableEmitter} to update UI (if it needed)
     */
    private void startSendEmail(final String formId, ObservableEmitter<String> e) {
        // SMS sending starts only from onSuccess or isNoNeedSend. An email failure emits and logs
        // its message but sends no SMS.
        EmailSender emailSender = new EmailSender(getContext().getApplicationContext());
        emailSender.send(formId, new EmailSender.IResultCallbacks() {
            @Override
            public void onSuccess(String message) {
                e.onNext(message);

                startSendSMS(formId, e);
            }

            @Override
            public void onFail(String errMessage) {
                e.onNext(errMessage);

                Crashlytics.Companion.logException(new Throwable("Email sending for video form " + formId + " failed! " + errMessage));
            }

            @Override
            public void isNoNeedSend() {
                startSendSMS(formId, e);
            }
        });

    }

    /**
     * Start sending SMS for current video's form
     *
     * @param formId - video's form id
     * @param e      {@link ObservableEmitter} to update UI (if it needed)
     */
    private void startSendSMS(final String formId, ObservableEmitter<String> e) {
        // Success and failure messages are emitted and later become notifications. isNoNeedSend
        // and onPending emit nothing.
        SMSSender smsSender = new SMSSender(getContext().getApplicationContext());
        smsSender.send(formId, new SMSSender.IResultCallbacks() {
            @Override
            public void onSuccess(String message) {
                e.onNext(message);
            }

            @Override
            public void onFail(String errMessage) {
                Crashlytics.Companion.logException(new Throwable("SMS sending for video form " + formId + " failed! " + errMessage));

                e.onNext(errMessage);
            }

            @Override
            public void isNoNeedSend() {
            }

            @Override
            public void onPending() {
            }
        });
    }

    /**
     * Init Youtube API
     */
    private void initYoutubeApi() throws IOException, NullPointerException {
        YouTube youtube = new YouTube.Builder(
                new NetHttpTransport(),
                new JacksonFactory(), request -> {

        })
                .setApplicationName(getContext().getResources().getString(R.string.app_id))
                .build();

        // Asking only for the "status" part is what makes getUploadStatus() available in
        // getYoutubeVideoStatus().
        mYoutubeVideosList = youtube
                .videos()
                .list(java.util.Collections.singletonList("status"));

        mYoutubeVideosList.setKey(getContext().getResources().getString(R.string.api_key));
    }

    /**
     * Insert/Update promo info to Dealer Web<br/>
     * This operation is done after video processing for a promo type video only
     *
     * @param formId - video's form id
     * @param e      {@link ObservableEmitter} to update UI (if it needed)
     */
    private void insertPromoVideoToDealerWeb(final String formId, ObservableEmitter<String> e) {
        // The form is read again here instead of being passed in, so it reflects the status update
        // just saved.
        DBHelper dbHelper = DBHelper.getInstance(getContext().getApplicationContext());

        DBVideoForm videoForm = dbHelper.selectVideoForm(formId);

        if (videoForm == null) {
            return;
        }

        //only this promo form type should be sent
        if (videoForm.getFormType().getId() != DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL) {
            return;
        }

        //only when the promo is set as "Show in Dealer Web promo section"
        if (!videoForm.isPromoShareDealerWeb()) {
            return;
        }

        // The watch URL is built from the merged video's YouTube id, so getMergedVideo() must be
        // non-null for promo forms.
        final String youtubeUrl = "https://www.youtube.com/watch?v=" + videoForm.getMergedVideo().getYoutubeVideoId();

        int userId = PreferencesHelper.getInstance(getContext().getApplicationContext()).getLoggedInUserId();

        // Uses the first checked dealer for the logged-in user. An empty result makes get(0)
        // throw, and that ends the current pass through onError.
        final DealerEntity dealerEntity = KoinJavaComponent.<AppDatabase>get(AppDatabase.class).dealerDao().selectChecked(userId).get(0);

        RestApiInsertPromoVideo.Request requestData = new RestApiInsertPromoVideo.Request();
        requestData.build(userId,
                dealerEntity.getId(),
                youtubeUrl,
                videoForm.getPromoWebExpirationDate(),
                videoForm.getVehicleInfo()
        );

        // The result comes back through callbacks. Success does nothing, and failure writes the
        // dealer, URL and expiration date to Crashlytics using values captured above.
        RestApiClient.getLesautomotiveClientInstance(getContext().getApplicationContext())
                .insertPromoVideoToDealerWeb(
                        requestData,
                        new RestApiClient.ICallBacks() {
                            @Override
                            public void onSuccess(int requestCode, Object body) {
                            }

                            @Override
                            public void onFail(String errMessage) {
                                Crashlytics.Companion.logException(
                                        new Throwable("Promo for video form " + formId + " insert to Dealer Web FAILED: " + errMessage)
                                );

                                Crashlytics.Companion.log("Dealer ID: " + dealerEntity.getId());
                                Crashlytics.Companion.log("Name: " + dealerEntity.getDealerName());
                                Crashlytics.Companion.log("Youtube Url: " + youtubeUrl);
                                Crashlytics.Companion.log("Exp. date: " + videoForm.getPromoWebExpirationDate());
                                Crashlytics.Companion.logException(new Throwable(
                                        "Insert Promo to Dealer Web. Error: " + errMessage));
                            }
                        }
                );

    }

    /**
     * Get YouTube video status
     *
     * @param youtubeVideoId - Youtube video id
     * @return - YouTube video status or null, if it was an error
     */
    private String getYoutubeVideoStatus(String youtubeVideoId) {
        // Follows the same steps as the view-count lookup, but returns null instead of -1 on any
        // failure.
        if (TextUtils.isEmpty(youtubeVideoId)) {
            return null;
        }

        // A failed build in run() is retried here on each lookup.
        if (mYoutubeVideosList == null) {
            try {
                initYoutubeApi();
            } catch (IOException | NullPointerException e) {
                mYoutubeVideosList = null;

                Crashlytics.Companion.logException(new Throwable("Init Youtube API Exception: " + e.getLocalizedMessage()));
            }
        }

        if (mYoutubeVideosList == null) {
            return null;
        }

        String uploadStatus = null;
        VideoListResponse listVideo;
        try {

            mYoutubeVideosList.setId(java.util.Collections.singletonList(youtubeVideoId));

            listVideo = mYoutubeVideosList.execute();

            // An empty item list means YouTube returned nothing for this id, so null is returned
            // and the video is retried on a later pass.
            if (listVideo.getItems().size() == 0)
                return null;

            Video currentVideo = listVideo.getItems().get(0);

            // The upload status string is what checkVideos compares with YOUTUBE_STATUS_PROCESSED.
            uploadStatus = currentVideo.getStatus().getUploadStatus();

            Log.d("dvs_debug", "getYoutubeVideoStatus: " + currentVideo.getStatus().toString());

        } catch (GoogleJsonResponseException e) {

            GoogleJsonError errDetails = e.getDetails();

            Crashlytics.Companion.logException(
                    new Throwable("There was a service error: " +
                            ((errDetails != null) ? errDetails.getCode() : "unknown code")
                            + " : " +
                            ((errDetails != null) ? errDetails.getMessage() : "unknown message")
                    )
            );

        } catch (IOException e) {

            Crashlytics.Companion.logException(new Throwable("There was an IO error: " + e.getCause() + " : " + e.getMessage()));

        } catch (Exception e) {

            Crashlytics.Companion.logException(new Throwable("There was an Exception: " + e.getCause() + " : " + e.getMessage()));

        }

        return uploadStatus;
    }

    /**
     * Get full name of the video recipient
     *
     * @param videoFormId - video form id
     * @return recipient's full name
     */
    private String getVideoRecipientFullName(String videoFormId) {
        if (TextUtils.isEmpty(videoFormId)) {
            return "";
        }

        DBHelper dbHelper = DBHelper
                .getInstance(getContext().getApplicationContext());

        // An empty id, a missing form or a missing recipient give "", and checkVideos then uses
        // its generic message.
        DBVideoForm videoForm = dbHelper.selectVideoForm(videoFormId);

        String name = "";

        if (videoForm != null && videoForm.getRecipientInfo() != null) {
            name = videoForm.getRecipientInfo().getFullName();
        }

        return name;
    }

    /**
     * Update status in video's form
     *
     * @param dbHelper - {@link DBHelper}
     * @param formId   - video's form id
     * @param status   - new status
     * @return - "true" if there was a video form with this formId and it was updated, if no return "false"
     */
    private boolean updateVideoFormStatus(DBHelper dbHelper, String formId, int status) {
        // Returns false without writing when the form is missing. Otherwise it returns whatever
        // updateVideoForm reports.
        DBVideoForm videoForm = dbHelper.selectVideoForm(formId);

        if (videoForm != null) {
            videoForm.setFormStatus(new DBVideoFormStatus(status));

            return dbHelper.updateVideoForm(videoForm);
        } else {
            return false;
        }
    }

    /**
     * Checking notifications ArrayList and show them.<br/>
     * Clear it after this operation
     */
    private void handleStatusBarNotifications() {
        // The counter is incremented per message, so each message gets its own notification id and
        // none replaces another. Example: three messages after a fresh start get ids 401, 402 and
        // 403.
        if (mStatusBarNotificationsList != null && !mStatusBarNotificationsList.isEmpty()) {
            for (String s : mStatusBarNotificationsList) {
                mNotificationNumber++;

                showStatusBarNotify(s);
            }

            // Clearing the list after showing it keeps the same messages from being shown twice.
            mStatusBarNotificationsList.clear();
        }
    }

    /**
     * Initialize status bar Notification manager and notification builder
     */
    private void initStatusBarNotification() {
        mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder's channel id "1004" matches the channel created below. On API 26 and later,
        // a notification whose channel does not exist is not shown.
        mNotificationBuilder = new NotificationCompat.Builder(getContext(), "1004")
                .setContentTitle(getContext().getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);

        // Notification channels exist only from Android 8.0 (API 26). Older versions use the
        // builder's own defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel("1004", "Youtube video processed", NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableVibration(true);

            notificationChannel.setVibrationPattern(null);
            notificationChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Show new status bar Notification with custom text message
     */
    private void showStatusBarNotify(String message) {
        // Lazy initialization means the manager and channel are set up only when there is
        // something to show.
        if (mNotificationBuilder == null) {
            initStatusBarNotification();
        }

        // The shared builder is changed for each message. build() below takes a snapshot, so
        // earlier notifications keep their own text.
        mNotificationBuilder
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_drawable_watched_video)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.lesa.dealervideosuite.OPEN_APP");

        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, all opening the same implicit action.
        PendingIntent notificationPendingIntent = PendingIntent
                .getActivity(getContext().getApplicationContext(), 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationBuilder.setContentIntent(notificationPendingIntent);

        // The current counter is used as the id, which is why handleStatusBarNotifications
        // increments it before each call.
        mNotificationManager.notify(mNotificationNumber, mNotificationBuilder.build());
    }

    /**
     * Send notification to additional proceed in UI.
     */
    private void updateUIList() {
        // The broadcast carries only the action "UpdateVideosListUI" and no extras. It is
        // delivered only inside this app's process.
        Intent intent = new Intent("UpdateVideosListUI");

        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Check the video form and its dealer for stats
     *
     * @param formId - video form id
     */
    private void sendStats(String formId) {
        // A missing form or a missing dealer is reported to Crashlytics and ends the method.
        DBHelper dbHelper = DBHelper.getInstance(getContext().getApplicationContext());

        DBVideoForm videoForm = dbHelper.selectVideoForm(formId);
        if (videoForm == null) {
            Crashlytics.Companion.logException(new Throwable("Stats send. Error: video form is null"));
            return;
        }

        if (dbHelper.selectDealerInfo(videoForm.getDealerId()) == null) {
            Crashlytics.Companion.logException(new Throwable("Stats send. Error: dealer is null"));
            return;
        }

        videoForm.getFormType().getId();
    }
}
