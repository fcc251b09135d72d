/*
 * Reads YouTube view counts for the merged and uploaded videos stored in the local database,
 * writes any changed count back, and then broadcasts a UI refresh. schedule() queues a one-off
 * request under the viewers-counter tag, and ScheduledJobCreator turns that tag back into this
 * class when the library runs it. run() builds one YouTube list request with part "statistics" and
 * blocks while an Observable walks the video list. Each video goes through a form-type filter,
 * then a single API call, then a database update. The request object in mYoutubeVideosList is
 * shared by all those calls, and its id is overwritten for each video, so lookups must run one at
 * a time. The static isJobAlreadyRunning flag is set at the start of run() and cleared in
 * doFinally.
 */
package com.melrerix.data.service.jobservice;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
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
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

public class UpdateVideoViewersCounterJob extends Job {

    /**
     * Static and unsynchronized. It is written by run() on the job thread and cleared on the io
     * thread in doFinally.
     */
    public static boolean isJobAlreadyRunning = false;

    private static final String REMOTE_LOG_TAG = "UpdateVideoViewersCounterJob";

    /**
     * Built by initYoutubeApi(). It is null when building failed, and getYoutubeViewersCount()
     * retries the build in that case.
     */
    private YouTube.Videos.List mYoutubeVideosList;

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Job.Params params) {
        return run();
    }

    /**
     * Run job for one time
     */
    public static int schedule() {
        Log.d("dvs_debug", "UpdateVideoViewersCounterJob.schedule(): isJobAlreadyRunning - " + isJobAlreadyRunning);

        // The request may run 30 to 40 seconds after scheduling and only with a network
        // connection. setUpdateCurrent(true) replaces a pending request with the same tag instead
        // of adding a second one. The returned int is the job id.
        return new JobRequest.Builder(ScheduledJobCreator.JOB_TAG_UPDATE_VIDEO_VIEWERS_COUNTER)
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
            // This is done before the Observable is built, so a build failure goes to the catch
            // below without touching the database.
            initYoutubeApi();

            // The chain runs on the io scheduler, and run() waits for it to end before returning
            // SUCCESS. RESCHEDULE is returned only when building the API client throws.
            Observable.<String>create(emitter -> {
                ArrayList<DBMergedVideo> mergedVideos = getVideosList();

                // A null or empty list makes no network calls. Completing still triggers
                // doOnComplete, so the UI broadcast is sent anyway.
                if (mergedVideos == null || mergedVideos.isEmpty()) {
                    emitter.onComplete();
                    return;
                }

                checkVideosList(mergedVideos, emitter);

                emitter.onComplete();
            })
                    .doOnComplete(() -> {
                        Log.d("dvs_debug", "UpdateVideoViewersCounterJob: doOnComplete()");

                        updateUIList();
                    })
                    .doOnError(throwable -> updateUIList())
                    .subscribeOn(Schedulers.io())
                    .doFinally(() -> {
                        Log.d("dvs_debug", "UpdateVideoViewersCounterJob: doFinally - finish job");
                        cancel();

                        isJobAlreadyRunning = false;
                    })
                    .blockingSubscribe(message -> {
                    }, throwable -> Log.e("dvs_error", "UpdateVideoViewersCounterJob: error - " + throwable.getLocalizedMessage(), throwable));

        } catch (IOException | NullPointerException e) {
            // Drops any partly built request so no later call uses it.
            mYoutubeVideosList = null;

            Crashlytics.Companion.logException(new Throwable("Init Youtube API Exception: " + e.getLocalizedMessage()));

            return Result.RESCHEDULE;
        }

        return Result.SUCCESS;
    }

    /**
     * Get local videos data in DB
     *
     * @return - videos list
     */
    private ArrayList<DBMergedVideo> getVideosList() {
        DBHelper dbHelper = DBHelper
                .getInstance(getContext().getApplicationContext());

        return dbHelper.selectMergedAndUploadedVideos();
    }

    /**
     * Init Youtube API
     */
    private void initYoutubeApi() throws IOException, NullPointerException {
        // The request initializer is a no-op, so requests go out without extra headers. The
        // application name and the API key both come from string resources.
        YouTube youtube = new YouTube.Builder(
                new NetHttpTransport(),
                new JacksonFactory(), request -> {

        })
                .setApplicationName(getContext().getResources().getString(R.string.app_id))
                .build();

        // Asking only for the "statistics" part is what makes getViewCount() available in
        // getYoutubeViewersCount().
        mYoutubeVideosList = youtube
                .videos()
                .list(java.util.Collections.singletonList("statistics"));

        mYoutubeVideosList.setKey(getContext().getResources().getString(R.string.api_key));
    }

    /**
     * Check each local video is watched on Youtube
     *
     * @param mergedVideos - {@link ArrayList} merged videos from DB
     * @param emitter      emitter which will receive events (custom result from video check)
     */
    private void checkVideosList(ArrayList<DBMergedVideo> mergedVideos, ObservableEmitter<String> emitter) {
        Log.d("dvs_debug", "UpdateVideoViewersCounterJob.checkVideosList(): ");
        // The try is inside the loop, so a NullPointerException on one video is logged and the
        // remaining videos are still checked.
        for (DBMergedVideo video : mergedVideos) {
            try {

                if (isNeedToShowViewersCounter(video)) {
                    int youtubeViewersCount = getYoutubeViewersCount(video.getYoutubeVideoId());

                    // -1 is the failure value from getYoutubeViewersCount(). Example: a stored
                    // count of 10 and a YouTube count of 12 saves 12 and emits one message. A
                    // YouTube count of 10 writes nothing. A result of -1 leaves the stored count
                    // untouched.
                    if (youtubeViewersCount > -1 && video.getViewsCounter() != youtubeViewersCount) {
                        video.setViewsCounter(youtubeViewersCount);
                        updateVideoData(video);

                        emitter.onNext(getVideoRecipientFullName(video.getFormId()) + " watched your video");
                    }
                }
            } catch (NullPointerException e) {
                Log.e("dvs_error", "UpdateVideoViewersCounterService.onHandleIntent: NullPointerException - " + e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Check that we need to show a count of video views in an item in the videos list
     *
     * @param video - {@link DBMergedVideo}
     * @return - "true", if we need it
     */
    private boolean isNeedToShowViewersCounter(DBMergedVideo video) {
        if (video == null) {
            return false;
        }

        DBHelper dbHelper = DBHelper
                .getInstance(getContext().getApplicationContext());

        String formId = video.getFormId();
        // Each video triggers its own form lookup. A missing form or a null video both mean no
        // counter, so no API call is made for them.
        DBVideoForm videoForm = dbHelper.selectVideoForm(formId);

        if (videoForm == null) {
            return false;
        }

        //form types 3 and 4 don't show the views counter
        int formTypeId = videoForm.getFormType().getId();

        // This check requires getFormType() to be non-null. A null type throws here, and
        // checkVideosList catches that.
        return formTypeId != DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL && formTypeId != DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL;
    }

    /**
     * Get YouTube video viewers' count
     *
     * @param youtubeVideoId - Youtube video id
     * @return - YouTube viewers' count or "-1", if it was an error
     */
    private int getYoutubeViewersCount(String youtubeVideoId) {
        if (TextUtils.isEmpty(youtubeVideoId)) {
            return -1;
        }

        // A failed build in run() is retried here on each lookup until it succeeds.
        if (mYoutubeVideosList == null) {
            try {
                initYoutubeApi();

            } catch (IOException | NullPointerException e) {
                mYoutubeVideosList = null;

                Crashlytics.Companion.logException(new Throwable("Init Youtube API Exception: " + e.getLocalizedMessage()));

            }
        }

        if (mYoutubeVideosList == null) {
            return -1;
        }

        int viewersCount = -1;

        try {
            // Only the id is replaced on the shared request. The part and key set in
            // initYoutubeApi() carry over.
            mYoutubeVideosList.setId(java.util.Collections.singletonList(youtubeVideoId));

            VideoListResponse listVideo = mYoutubeVideosList.execute();

            // An empty item list, for example an id YouTube no longer returns, yields -1 without
            // throwing.
            if (listVideo.getItems().size() == 0)
                return viewersCount;

            Video currentVideo = listVideo.getItems().get(0);

            // getViewCount() returns a BigInteger, and intValue() keeps only its low 32 bits, so a
            // count above 2,147,483,647 does not come through unchanged.
            viewersCount = currentVideo.getStatistics().getViewCount().intValue();

            Log.d("dvs_debug", "getYoutubeViewersCount: " + currentVideo.getStatistics().getViewCount());
            Log.d("dvs_debug", "getYoutubeViewersCount: " + currentVideo.getStatistics().toString());

        } catch (GoogleJsonResponseException e) {

            Crashlytics.Companion.logException(new Throwable("There was a service error: "
                    + (e.getDetails() != null ? e.getDetails().getCode() : "unknown code") + " : "
                    + (e.getDetails() != null ? e.getDetails().getMessage() : "unknown message")));

        } catch (IOException e) {

            Crashlytics.Companion.logException(new Throwable("There was an IO error: "
                    + e.getCause() + " : " + e.getMessage()));

        } catch (Exception e) {

            Crashlytics.Companion.logException(new Throwable("There was an Exception: "
                    + e.getCause() + " : " + e.getMessage()));

        }

        return viewersCount;
    }

    /**
     * Update video's data in DB
     *
     * @param video - {@link DBMergedVideo}
     */
    private void updateVideoData(DBMergedVideo video) {
        DBHelper dbHelper = DBHelper
                .getInstance(getContext().getApplicationContext());

        // The whole merged record is written back, including the view count just set on it.
        dbHelper.updateMergedVideo(video);
    }

    /**
     * Get full name of the video recipient
     *
     * @param videoFormId - video form id
     * @return recipient's full name
     */
    private String getVideoRecipientFullName(String videoFormId) {
        // An empty id, a missing form or a missing recipient all give "", so the message built
        // from it starts with a space.
        if (TextUtils.isEmpty(videoFormId)) {
            return "";
        }

        DBHelper dbHelper = DBHelper
                .getInstance(getContext().getApplicationContext());

        DBVideoForm videoForm = dbHelper.selectVideoForm(videoFormId);

        String name = "";

        if (videoForm != null && videoForm.getRecipientInfo() != null) {
            name = videoForm.getRecipientInfo().getFullName();
        }

        return name;
    }

    /**
     * Send notification to additional proceed in UI.
     */
    private void updateUIList() {
        // The broadcast carries only the action "UpdateVideosListUI" and no extras.
        // LocalBroadcastManager delivers it only to receivers inside this app's process.
        Intent intent = new Intent("UpdateVideosListUI");

        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

}
