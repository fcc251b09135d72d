/*
 * Merges a video form's temporary clips into one mp4 with an ffmpeg binary and keeps the form's
 * database status in step with the work. The constructor reports starting progress and loads the
 * binary. When the load succeeds, it picks the requested form, or else the first form waiting for
 * merge. It then runs a stream-copy concat, a single-clip voice-over merge or a multi-clip merge.
 * One shared ExecuteBinaryResponseHandler feeds ffmpeg callbacks into onInProgressResult,
 * onSuccessMergeResult and onFailMergeResult, which update status rows, merged-video rows, temp
 * files and the caller's IResultCallbacks. Each success starts the next waiting form, so forms are
 * merged one after another using the per-form progress fields.
 */
package com.melrerix.data.helper.ffmpeg;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.github.kohiyadav.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.FFmpeg;
import com.github.kohiyadav.libffmpeg.LoadBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.helper.ThumbnailHelper;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds per-run state, so one instance drives a chain of merges that begins in the constructor and
 * continues from ffmpeg callbacks.
 */
public class MergeVideoHelper {

    //Tag for debug
    final static String LOG_TAG_DEBUG = "MergeVideoHelper";

    /**
     * Captures four numeric groups (hours, minutes, seconds, fraction) from the value after
     * "time=" in ffmpeg output; getMillisecondsFromStringTime uses only the first three.
     */
    private final static Pattern FFMPEG_TIME_PATTERN = Pattern.compile("(\\d+):(\\d+):(\\d+).(\\d+)");


    private Context mContext;
    /**
     * Stays null until loadFFMpegLibrary runs; executeFFMPegSimpleMergeVideos calls execute on it.
     */
    private FFmpeg mFFmpeg = null;
    private IResultCallbacks mResultCallbacks;

    /**
     * Sum of getVideoDuration over the form's merge clips; it is the denominator of the progress
     * percentage and must not be left from a previous form.
     */
    private long mVideoTotalDuration;

    /**
     * Running total of ffmpeg output time advanced during this form's merge, built from positive
     * deltas between parsed progress messages.
     */
    private long mProcessingTimeSpent;
    /**
     * Last ffmpeg time parsed, in milliseconds; the next message's delta is measured from it.
     */
    private long mProcessingPreviousTimeInMilliseconds;
    /**
     * Further divides the progress percentage: 1 for simple and voice-over merges, or the value
     * MergeMultiClips reports after its execute call.
     */
    private int mProgressBarDivider;

    /**
     * Disabled so every instance has a context and callbacks.
     */
    private MergeVideoHelper() {
        //this constructor is disabled
    }

    /**
     * Construction starts the work: it first reports progress 0, then loads ffmpeg, and the rest
     * of the merge continues from the load callbacks.
     */
    public MergeVideoHelper(Context context, String videoFormsId, boolean isNeedToUpload, IResultCallbacks callbacks) {
        mContext = context;
        mResultCallbacks = callbacks;

        // Passing this through onInProgressResult sets the form, if found, to the merging status
        // and stores progress 0 in its merged-video row before ffmpeg is loaded.
        MergeResult message = new MergeResult(videoFormsId, "Start processing video...", isNeedToUpload, 0);
        onInProgressResult(message);

        //load FFMpeg library
        loadFFMpegLibrary(videoFormsId, isNeedToUpload);
    }

    /**
     * Put video forms which are stuck in the processing status (2) back to the merge queue (status 9)
     *
     * @param pContext activity's context for creating db connection
     * @return true if at least one video form is updated
     */
    public static boolean fixVideoFormsStatuses(Context pContext) {
        //get instance SQLiteHelper
        DBHelper dbRepo = DBHelper.getInstance(pContext);

        PreferencesHelper prefs = PreferencesHelper.getInstance(pContext);

        // Only forms of the logged-in dealer group from preferences are considered, so stuck forms
        // of other groups keep their status.
        ArrayList<DBVideoForm> incorrectStatusesForm = dbRepo.selectVideoFormsList(prefs.getLoggedInDealerGroupId(), DBVideoFormStatus.VIDEO_FORM_STATUS_VIDEO_MERGING);

        int changedCount = 0;

        for (DBVideoForm f : incorrectStatusesForm) {
            f.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_WAITING_FOR_MERGE));
            // Only updates that report success are counted, so false means nothing changed even
            // when stuck forms were found.
            if (dbRepo.updateVideoForm(f))
                changedCount++;
        }

        return changedCount > 0;
    }

    /**
     * Load ffmpeg binary library
     */
    private void loadFFMpegLibrary(final String videoFormId, final boolean isNeedToUpload) {
        mFFmpeg = FFmpeg.getInstance(mContext);

        try {
            // Both failure routes report with isNeedToUpload false through onFailMergeResult,
            // which marks the form not merged and deletes its merged-video data; success goes on
            // to pick and merge a form.
            mFFmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.d(LOG_TAG_DEBUG, "loadFFMpegBinary.onFailure: FFmpegNotSupportedException");
                    //send to Crashlytics
                    Crashlytics.Companion.logException(new Throwable("FFMpeg load binary failed. CPU: " + Build.CPU_ABI));

                    String error = mContext.getResources().getString(R.string.message_ffmpeg_not_supported);
                    // The device's CPU ABI is appended so the user-facing message shows which
                    // architecture could not run the binary.
                    onFailMergeResult(new MergeResult(videoFormId, error + ". CPU: " + Build.CPU_ABI, false, 0));
                }

                @Override
                public void onSuccess() {
                    Log.d(LOG_TAG_DEBUG, "loadFFMpegBinary.onSuccess: ");
                    startProcessingVideoForms(videoFormId, isNeedToUpload);
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // This exception is thrown synchronously from loadBinary, unlike the handler's
            // onFailure, but both end in the same failure path.
            Log.e("dvs_error", "MergeVideoService.onHandleIntent: FFmpegNotSupportedException - " + e.getLocalizedMessage(), e);

            //send to Crashlytics
            Crashlytics.Companion.logException(e);

            MergeResult result = new MergeResult(videoFormId, e.getLocalizedMessage(), false, 0);
            onFailMergeResult(result);
        }
    }

    /**
     * Start processing video forms one by one
     */
    private void startProcessingVideoForms(String videoFormId, boolean isNeedToUpload) {

        Log.d(LOG_TAG_DEBUG, "MergeVideoService.startProcessingVideoForms(): ");

        /* Reset timer */
        mProcessingTimeSpent = 0;
        // Resets the counters here because parseFFMpegProgressMessage accumulates into them across
        // callbacks; otherwise a second form in the chain would start from the first form's
        // totals.
        mProcessingPreviousTimeInMilliseconds = 0;
        mProgressBarDivider = 1;   //initial value
        // Must be zero before mergeTempVideosAndAudios adds the clip durations of the new form.
        mVideoTotalDuration = 0;

        DBVideoForm videoForm = null;

        //get video form by ID
        if (!TextUtils.isEmpty(videoFormId)) {
            // An empty or null id skips the lookup and falls through to the waiting queue.
            videoForm = getVideoForm(videoFormId);
        }

        //if video form not found
        if (videoForm == null) {
            // Falls back to the first form with waiting-for-merge status, in the order the
            // database query returns them.
            ArrayList<DBVideoForm> videoFormsForMerge = getWaitingMergeList();
            if (videoFormsForMerge != null && !videoFormsForMerge.isEmpty()) {
                videoForm = videoFormsForMerge.get(0);
            }
        }

        if (videoForm != null) {
            startMerge(videoForm, isNeedToUpload);
        } else {
            // With nothing to merge, success is reported with a null form id and isNeedToUpload
            // true.
            mResultCallbacks.onSuccess("All videos are merged", null, true);
        }

    }

    /**
     * Start merge process for one particular video form
     *
     * @param videoForm form to merge
     */
    private void startMerge(DBVideoForm videoForm, boolean isNeedToUpload) {


        ArrayList<DBTempVideo> tempVideosList = videoForm.getVideosListForMerge();

        Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.startMerge(): form id - " + videoForm.getFormId());
        Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.startMerge(): temp videos list - " + (tempVideosList != null ? tempVideosList.size() : "null"));
        // The no-clips case goes straight to the callback without onFailMergeResult, so the stored
        // form status is not changed here and no further waiting form is started.
        if (tempVideosList == null || tempVideosList.size() == 0) {
            mResultCallbacks.onFail("No temp videos for processing", videoForm.getFormId());
            return;
        }

        mergeTempVideosAndAudios(videoForm, isNeedToUpload);
    }

    /**
     * Chooses among three ffmpeg strategies: a stream-copy concat when the form is not
     * promotional, has no voice-overs or PIP videos and all clips share one resolution; a
     * voice-over merge for exactly one clip with voice-overs; and MergeMultiClips for every other
     * case. All three use the same result handler.
     */
    private void mergeTempVideosAndAudios(final DBVideoForm videoForm, boolean isNeedToUpload) {

        DBHelper dbHelper = DBHelper.getInstance(mContext);
        String videoFormId = videoForm.getFormId();
        String videoRecipientName = videoForm.getRecipientInfo().getFullName();
        StorageHelper storageHelper = StorageHelper.get(mContext);

        // Find the temp videos to perform our command on
        ArrayList<DBTempVideo> videosClipsToMerge = videoForm.getVideosListForMerge();
        // Voice-overs and PIP videos are fetched by form id and may be null; every later check
        // treats null the same as empty.
        ArrayList<DBTempVoiceOver> tempVoiceOvers = dbHelper.selectTempVoiceOvers(videoFormId);
        ArrayList<DBTempPipVideo> pipVideos = dbHelper.selectPipVideosList(videoFormId);

        //count total duration of video
        for (DBTempVideo video : videosClipsToMerge) {
            // For example, clips of 4000 and 6000 give a total of 10000, the base against which
            // ffmpeg's time output is turned into a percentage.
            mVideoTotalDuration += video.getVideoDuration();
        }

        String mergedVideoFilePath;
        // With the gallery preference on, output goes to the public DCIM/Camera folder with a
        // timestamp name (date, underscore, time to milliseconds), and onSuccessMergeResult later
        // scans it into the gallery. Otherwise StorageHelper supplies a per-form merged file.
        if (PreferencesHelper.getInstance(mContext).getStoreVideoGallery()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
            String dateTxt = dateFormat.format(new Date());
            mergedVideoFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getPath() + File.separator + "Camera" + File.separator + "merged_video_" + dateTxt + ".mp4";
        } else {
            // Set output file path
            //Create file for new video
            mergedVideoFilePath = storageHelper.getNewMergedVideoFile(videoFormId).getAbsolutePath();
        }

        //Logs
        Crashlytics.Companion.log("Video for recipient: " + videoRecipientName);
        // Breadcrumb logs sent to Crashlytics, so a later logged exception comes with the form's
        // paths and counts.
        Crashlytics.Companion.log("Resulting video local path: " + mergedVideoFilePath);
        Crashlytics.Companion.log("Resulting video duration: " + mVideoTotalDuration);
        Crashlytics.Companion.log("Temp video clips count: " + (videosClipsToMerge != null ? videosClipsToMerge.size() : 0));
        Crashlytics.Companion.log("Temp voice overs: " + (tempVoiceOvers != null ? tempVoiceOvers.size() : 0));
        Crashlytics.Companion.log("Temp PIP videos: " + (pipVideos != null ? pipVideos.size() : 0));

        // The anonymous handler captures the form id, recipient name, upload flag and output path,
        // and routes each ffmpeg outcome to the matching result method.
        ExecuteBinaryResponseHandler executeHandler = new ExecuteBinaryResponseHandler() {
            // Starts at 0, so the first progress message always passes the one-second throttle.
            long lastProgressSendTime;
            long currentTime;
            int progress;

            @Override
            public void onStart() {
                Log.d(LOG_TAG_DEBUG, "mFFmpeg.execute.onStart(): ");
                MergeResult result = new MergeResult(videoFormId, "Processing video for '" + videoRecipientName + "'...", isNeedToUpload, 0);
                onInProgressResult(result);
            }

            @Override
            public void onProgress(String message) {
                currentTime = new Date().getTime();
                // Throttles reports to at most one per more than 1000 ms. For example, after a
                // report at 5000 ms, a message at 5800 is dropped and one at 6100 is parsed.
                // Dropped messages lose no time, because the next parsed delta is measured from
                // the last parsed time.
                if (currentTime - lastProgressSendTime > 1000) {
                    Log.d(LOG_TAG_DEBUG, "mFFmpeg.execute.onProgress(): " + message);
                    progress = parseFFMpegProgressMessage(message);
                    // The send time is updated only for a positive percentage, so messages without
                    // a parsable time do not reset the throttle.
                    if (progress > 0) {
                        MergeResult result = new MergeResult(videoFormId, "Processing video for '" + videoRecipientName + "'... " + message, isNeedToUpload, progress);
                        onInProgressResult(result);
                        lastProgressSendTime = currentTime;
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.d(LOG_TAG_DEBUG, "mFFmpeg.execute.onFailure(): " + message);
                Crashlytics.Companion.logException(new Throwable("[FFmpeg] Video processing FAILED: " + message));
                MergeResult result = new MergeResult(videoFormId, "Processing video for '" + videoRecipientName + "' is failed.\n\n" + message, isNeedToUpload, 0);
                // Failure marks the form not merged and removes merged output; the chain does not
                // move on to another form from here.
                onFailMergeResult(result);
            }

            @Override
            public void onSuccess(String message) {
                Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFmpeg] Video processing failed SUCCESS");
                // The output path is attached only on success, because onSuccessMergeResult needs
                // it for the gallery scan, thumbnail and database row.
                MergeResult result = new MergeResult(videoFormId, "Video for " + videoRecipientName + " is processed", isNeedToUpload, 100);
                result.setMergedVideoFilePath(mergedVideoFilePath);
                onSuccessMergeResult(result);
            }


            @Override
            public void onFinish() {
                // Only logs; results are handled in onSuccess and onFailure.
                Log.d(LOG_TAG_DEBUG, "mFFmpeg.execute.onFinish(): ");
            }

        };


        // Promotional forms, voice-overs and PIP videos each rule out the simple merge, because
        // stream copy cannot add overlays or audio.
        if ((videoForm.getFormType().getId() != DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL) &&
                (tempVoiceOvers == null || tempVoiceOvers.isEmpty()) &&
                (pipVideos == null || pipVideos.isEmpty())) {
            //No voice-overs and PIP videos: simple merge is possible if all videos have equal width and height

            boolean isVideosHasEqualResolutions = false;
            // Each clip is compared only with the next one; equality carries through, so a full
            // pass with no mismatch means all clips match.
            int[] currentVideoResolution;
            int[] nextVideoResolution;
            int videosCount = videosClipsToMerge.size();

            //check if all videos are the same resolution to have possible run simple merge
            for (int i = 0; i < videosCount; i++) {

                // Indexes 0 and 1 of the resolution array are the values compared between
                // neighbouring clips.
                currentVideoResolution = videosClipsToMerge.get(i).getVideoResolution();
                Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.mergeTempVideosAndAudios(): currentVideoResolution - " + currentVideoResolution[0] + "x" + currentVideoResolution[1]);

                //if it is not last item in list
                if (i + 1 < videosCount) {
                    nextVideoResolution = videosClipsToMerge.get(i + 1).getVideoResolution();
                    Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.mergeTempVideosAndAudios(): nextVideoResolution - " + nextVideoResolution[0] + "x" + nextVideoResolution[1]);

                    // For example, 1280x720, 1280x720, 720x1280 sets true on the first pair, then
                    // false and breaks on the second. A single clip never enters this branch, so
                    // the flag stays false and that clip goes to MergeMultiClips.
                    if (currentVideoResolution[0] == nextVideoResolution[0] && currentVideoResolution[1] == nextVideoResolution[1]) {
                        isVideosHasEqualResolutions = true;
                    } else {
                        isVideosHasEqualResolutions = false;
                        break;
                    }

                }
            }

            if (isVideosHasEqualResolutions) {
                //run simple merge
                executeFFMPegSimpleMergeVideos(videoForm, mergedVideoFilePath, executeHandler);
                // Returning here keeps the simple merge from also starting one of the re-encoding
                // strategies below.
                return;
            }

        }

        /*
         * MERGE SINGLE VIDEO CLIP WITH VOICEOVER
         */
        if (videosClipsToMerge.size() == 1 &&
                (tempVoiceOvers != null && !tempVoiceOvers.isEmpty())) {
            // Reached only with exactly one clip and at least one voice-over, whether because of
            // voice-overs or because of promotional type with a voice-over.
            new MergeSingleClipWithVoiceOver(mContext, executeHandler)
                    .execute(videoForm, mergedVideoFilePath);

            /*
             * MULTI-MERGE
             */
        } else {
            // Handles all remaining cases: PIP videos, promotional forms, mismatched resolutions,
            // several clips with voice-overs, and a single clip without voice-overs.
            MergeMultiClips mergeMultiClips = new MergeMultiClips(mContext, executeHandler);
            mergeMultiClips.execute(videoForm, mergedVideoFilePath);
            // The divider is read after execute returns; the other two strategies leave it at the
            // value 1 set in startProcessingVideoForms.
            mProgressBarDivider = mergeMultiClips.getProgressBarDivider();
        }

    }


    /**
     * Concatenate videos with equal resolutions into one file
     * without re-encoding
     */
    private void executeFFMPegSimpleMergeVideos(DBVideoForm videoForm, String mergedVideoFilePath,
                                                ExecuteBinaryResponseHandler executeHandler) {

        // Builds "-f concat -safe 0 -i <list> -c copy <output>": the concat demuxer reads the clip
        // list, "-safe 0" lets it accept absolute paths, and "-c copy" joins streams without
        // re-encoding. That copying is why equal resolutions were required.
        ArrayList<String> commandList = new ArrayList<>();
        ArrayList<DBTempVideo> videosClipsToMerge = videoForm.getVideosListForMerge();

        commandList.add("-f");
        commandList.add("concat");
        commandList.add("-safe");
        commandList.add("0");
        commandList.add("-i");
        // The list file is written into the form's temp clip folder; "/" is passed instead when
        // the list is empty or cannot be written.
        commandList.add(generateTempFileWithUrls(videoForm.getFormId(), videosClipsToMerge));
        commandList.add("-c");
        commandList.add("copy");
        commandList.add(mergedVideoFilePath);

        StringBuilder commandParameters = new StringBuilder();

        // The string array is what execute takes; the space-joined copy exists only for the
        // Crashlytics log.
        String[] command = new String[commandList.size()];

        for (int i = 0; i < commandList.size(); i++) {
            command[i] = commandList.get(i);
            commandParameters.append(command[i]).append(" ");
        }

        Crashlytics.Companion.log("[FFMpeg] Merge simple videos: " + commandParameters.toString());

        try {
            // A command already running is turned into a handler onFailure call, so it follows the
            // same failure path as an ffmpeg error.
            mFFmpeg.execute(command, executeHandler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            executeHandler.onFailure("Merge is already running: " + e.getLocalizedMessage());
        }

    }

    /**
     * Called when success merge result
     *
     * @param result result of merge
     */
    private void onSuccessMergeResult(MergeResult result) {
        //get instance SQLiteHelper
        DBHelper dbRepo = DBHelper.getInstance(mContext);

        //file storage helper instance
        StorageHelper storageHelper = StorageHelper.get(mContext);

        // The path comes from the MergeResult built in the handler's onSuccess.
        String videoFormId = result.getVideoFormId();
        String videoLocalPath = result.getMergedVideoFilePath();

        //save video to gallery
        if (PreferencesHelper.getInstance(mContext).getStoreVideoGallery()) {
            // Makes the output visible to the system media store; this matches the DCIM output
            // path chosen when the same preference is on.
            addMergedVideoToDefaultVideoGallery(videoLocalPath);
        }

        DBVideoForm videoForm;

        // An empty form id skips the database updates, but the cleanup and callback below still
        // run.
        if (!TextUtils.isEmpty(videoFormId)) {
            //remove status compressing
            videoForm = dbRepo.selectVideoForm(videoFormId);
            if (videoForm != null) {
                //status depends on whether the video has to be uploaded
                int newStatus;
                // The upload flag decides between the wait-upload status and the not-uploaded
                // status.
                if (result.isNeedToUpload) {
                    newStatus = DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD;
                } else {
                    newStatus = DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED;
                }
                videoForm.setFormStatus(new DBVideoFormStatus(newStatus));
                // The thumbnail is created from the merged output and saved in the form's merged
                // video folder. The merged-video row then stores the local path, the thumbnail
                // path ("" when none was created) and the current time.
                dbRepo.updateVideoForm(videoForm);
            }

            //create and save thumbnail
            File thumbnailFile = createVideoThumbnailFile(videoFormId, videoLocalPath);

            //update merged video data in db
            dbRepo.updateMergedVideo(new DBMergedVideo(
                    videoFormId,
                    videoLocalPath,
                    thumbnailFile != null ? thumbnailFile.getAbsolutePath() : "",
                    "",
                    0,
                    (new Date()).getTime(),
                    null,
                    null,
                    0,
                    null,
                    null,
                    false)
            );
        }

        //Remove unnecessary files and data
        //clean processing directory
        storageHelper.removeNonEmptyFolder(new File(storageHelper.getTempVideoClipsPath(videoFormId)));
        // Temp clip and voice-over folders and rows are removed only after a success; this also
        // deletes the concat list file, which lives in the clip folder.
        storageHelper.removeNonEmptyFolder(new File(storageHelper.getTempVoiceOversPath(videoFormId)));
        //clear database
        dbRepo.deleteTempVideos(videoFormId);
        dbRepo.deleteTempVoiceOvers(videoFormId);
        dbRepo.deletePipVideos(videoFormId);

        /* Report about video is merged with success */
        if (mResultCallbacks != null)
            mResultCallbacks.onSuccess(result.getMessage(), result.getVideoFormId(), result.isNeedToUpload);

        //Start merge for next item in list
        ArrayList<DBVideoForm> videoFormsForMerge = getWaitingMergeList();
        // Chains to the next waiting form, always with isNeedToUpload true, whatever flag this run
        // had. The finished form now has an upload status, so it is not picked again.
        if (videoFormsForMerge != null && videoFormsForMerge.size() > 0) {
            startProcessingVideoForms(videoFormsForMerge.get(0).getFormId(), true);
        }

    }


    /**
     * Called when merge result is failed
     *
     * @param result result of merge
     */
    private void onFailMergeResult(MergeResult result) {
        //get instance SQLiteHelper
        DBHelper dbRepo = DBHelper.getInstance(mContext);

        //file storage helper instance
        StorageHelper storageHelper = StorageHelper.get(mContext);

        // Mirrors the success path but keeps temp clips and voice-overs; only the merged output
        // folder and merged-video row are removed.
        String videoFormId = result.getVideoFormId();

        if (!TextUtils.isEmpty(videoFormId)) {
            //update video form status
            DBVideoForm videoForm = dbRepo.selectVideoForm(videoFormId);
            if (videoForm != null) {
                // The not-merged status takes the form out of the waiting-for-merge list, so it is
                // not picked up again automatically.
                videoForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_NOT_MERGED));
                dbRepo.updateVideoForm(videoForm);
                //remove data associated with failed merged videoform
                dbRepo.deleteMergedVideo(videoFormId);
                // Remove the merged folder from the device
                storageHelper.removeNonEmptyFolder(new File(storageHelper.getMergedVideoPath(videoFormId)));
            }
        }

        /* Report about video merge failure */
        if (mResultCallbacks != null)
            mResultCallbacks.onFail(result.getMessage(), result.videoFormId);

    }

    /**
     * Called for the starting report and for each throttled ffmpeg progress update. Each call
     * rewrites the form's status to merging and stores the percentage in its merged-video row.
     */
    private void onInProgressResult(MergeResult result) {

        //get instance SQLiteHelper
        DBHelper dbRepo = DBHelper.getInstance(mContext);

        String videoFormId = result.getVideoFormId();
        if (!TextUtils.isEmpty(videoFormId)) {
            //update db video form status
            DBVideoForm videoForm = dbRepo.selectVideoForm(videoFormId);
            if (videoForm != null) {
                videoForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_VIDEO_MERGING));
                dbRepo.updateVideoForm(videoForm);

                DBMergedVideo mergedVideo = videoForm.getMergedVideo();
                if (mergedVideo == null) {
                    // With no merged-video row yet, one is created with empty paths so the
                    // progress has somewhere to be stored; the setter below covers existing rows
                    // too.
                    mergedVideo = new DBMergedVideo(videoFormId, "", "", "", 0, 0, null, null, result.getProgress(), null, null);
                }
                mergedVideo.setProgress(result.getProgress());
                dbRepo.updateMergedVideo(mergedVideo);
            }
        }

        /* Report about video merge progress */
        if (mResultCallbacks != null)
            mResultCallbacks.onProgress(result.getMessage(), result.getProgress());
    }

    /**
     * Value object passed from callbacks to the result methods. The merged path is set only on
     * success, and isNeedToUpload is read directly by the outer class.
     */
    private static class MergeResult {

        private String message;
        private String mergedVideoFilePath;
        private String videoFormId;
        private boolean isNeedToUpload;
        private int progress;

        MergeResult(String videoFormId, String message, boolean isNeedToUpload, int progress) {
            this.message = message;
            this.videoFormId = videoFormId;
            this.isNeedToUpload = isNeedToUpload;
            this.progress = progress;
        }

        String getMessage() {
            return message;
        }

        String getMergedVideoFilePath() {
            return mergedVideoFilePath;
        }

        void setMergedVideoFilePath(String pMergedVideoFilePath) {
            mergedVideoFilePath = pMergedVideoFilePath;
        }

        String getVideoFormId() {
            return videoFormId;
        }

        public int getProgress() {
            return progress;
        }
    }


    /**
     * Find video form by ID
     *
     * @param id input video form ID
     * @return DBVideoForm or null
     */
    private DBVideoForm getVideoForm(String id) {

        //get SQLiteHelper instance
        DBHelper dbHelper = DBHelper.getInstance(mContext);

        // Returns whatever selectVideoForm yields; startProcessingVideoForms treats null as not
        // found and falls back to the queue.
        return dbHelper.selectVideoForm(id);
    }

    /**
     * Returns list of forms which is waiting for merge
     *
     * @return list of videoforms
     */
    private ArrayList<DBVideoForm> getWaitingMergeList() {

        //get SQLiteHelper instance
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        //get prefs helper instance
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(mContext);

        // Uses the same dealer-group scope and waiting status that fixVideoFormsStatuses and
        // addVideoFormToQueue write.
        return dbHelper.selectVideoFormsList(preferencesHelper.getLoggedInDealerGroupId(), DBVideoFormStatus.VIDEO_FORM_STATUS_WAITING_FOR_MERGE);
    }

    /**
     * Add video form to queue
     *
     * @param videoFormId video form ID
     * @return true if the video form is updated
     */
    public static boolean addVideoFormToQueue(Context pContext, String videoFormId) {

        //get SQLiteHelper instance
        DBHelper dbHelper = DBHelper.getInstance(pContext);

        // Sets the waiting status whatever the form's current status is. The result is false when
        // the form is missing or the update fails.
        DBVideoForm videoForm = dbHelper.selectVideoForm(videoFormId);
        if (videoForm != null) {
            videoForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_WAITING_FOR_MERGE));
            return dbHelper.updateVideoForm(videoForm);
        }
        return false;
    }


    /**
     * Create video thumbnail and
     * save it to storage
     *
     * @param videoFilePath path to the video file
     * @return created thumbnail file or null
     */
    private File createVideoThumbnailFile(String videoFormId, String videoFilePath) {

        Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.createVideoThumbnailFile(): video - " + videoFilePath);

        // A null result leads onSuccessMergeResult to store "" as the thumbnail path.
        if (TextUtils.isEmpty(videoFilePath)) {
            return null;
        }

        StorageHelper storageHelper = StorageHelper.get(mContext);

        // The thumbnail goes in the form's merged video folder, which onFailMergeResult removes as
        // a whole.
        return ThumbnailHelper.createFromLocalVideoFile(mContext, videoFilePath, storageHelper.getMergedVideoPath(videoFormId));

    }


    /**
     * Parse video merge progress
     *
     * @param videoClipStats ffmpeg merge progress message
     * @return progress in percent
     */
    private int parseFFMpegProgressMessage(String videoClipStats) {

        if (TextUtils.isEmpty(videoClipStats))
            return 0;

        // Only times that begin with "00:" are parsed, so output of an hour or more reports 0 and
        // is not sent by the throttled handler.
        if (videoClipStats.contains("time=00:")) {
            // The 5 skips "time=" itself; the value ends where " bitrate=" begins.
            int timeStartIndex = videoClipStats.indexOf("time=") + 5;
            int timeStopIndex = videoClipStats.indexOf(" bitrate=");

            //parse current video progress to time in milliseconds
            long currentTime = getMillisecondsFromStringTime(videoClipStats.substring(timeStartIndex, timeStopIndex));

            //difference between current video and previous video clip
            long videoClipProcessingTime = currentTime > mProcessingPreviousTimeInMilliseconds ? currentTime - mProcessingPreviousTimeInMilliseconds : 0;
            // Worked example with a total of 10000 and divider 1: "time=00:00:04.00" gives 4000,
            // delta 4000, 40%. Then "00:00:07.50" gives 7000, delta 3000, 70%. If a later pass
            // restarts at "00:00:01.00", the delta is 0, and the previous time becomes 1000 for
            // the next delta.
            mProcessingTimeSpent += videoClipProcessingTime;
            //percent of progress = mProcessingTimeSpent * 100 / mProgressBarDivider / mVideoTotalDuration
            int percentProgress = (int) (mProcessingTimeSpent * 100 / mProgressBarDivider / mVideoTotalDuration);
            mProcessingPreviousTimeInMilliseconds = currentTime;

            return percentProgress;
        }
        return 0;
    }

    /**
     * Convert time String (HH:MM:SS.mmm) to execution milliseconds
     *
     * @param format String format zero in milliseconds is '00:00:00.000'
     * @return milliseconds
     */
    private static long getMillisecondsFromStringTime(final String format) {

        long executionTime = 0;

        final Matcher matcher = FFMPEG_TIME_PATTERN.matcher(format);

        if (matcher.matches()) {
            // Hours are widened to long before multiplying. The fraction group is matched but not
            // added, so "00:01:05.75" gives 65000.
            executionTime = ((long) Integer.parseInt(matcher.group(1))) * 60 * 60 * 1000 +
                    Integer.parseInt(matcher.group(2)) * 60 * 1000 +
                    Integer.parseInt(matcher.group(3)) * 1000;
        } else {
            // Input that does not match yields 0 ms, which produces a zero delta in the progress
            // calculation.
            Log.d(LOG_TAG_DEBUG, "MergeVideoHelper.getMillisecondsFromStringTime(): bad time format");
        }

        return executionTime;
    }

    /**
     * Generate temp file with urls of every video in list
     * to use it for simple merge videos method
     *
     * @return string of local path to the temp text file or "/" if list is empty
     */
    private String generateTempFileWithUrls(String videoFormId, ArrayList<DBTempVideo> videosClipsToMerge) {

        // "/" is returned instead of a list path for an empty list, and also after a write error
        // below.
        if (videosClipsToMerge == null || videosClipsToMerge.size() == 0) {
            return "/";
        }

        BufferedWriter stream = null;
        File fileWithUrls;

        StorageHelper storageHelper = StorageHelper.get(mContext);

        try {
            // The list is created inside the form's temp clip folder, so the cleanup after a
            // success removes it with the clips.
            fileWithUrls = File.createTempFile(
                    "ffmpeg-list",
                    ".txt",
                    new File(storageHelper.getTempVideoClipsPath(videoFormId)));
            fileWithUrls.setWritable(true);
            stream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileWithUrls)));
            for (DBTempVideo videoClip : videosClipsToMerge) {
                // Each line uses the concat demuxer's syntax, file '<path>', in merge order.
                stream.write("file '" + videoClip.getVideoLocalPath() + "'\n");
                Log.d(LOG_TAG_DEBUG, "Writing to list file: file '" + videoClip.getVideoLocalPath() + "'");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            if (stream != null) {
                try {
                    // Closing in finally also flushes the buffered writer, so the list is complete
                    // on disk before its path is returned.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(LOG_TAG_DEBUG, "Wrote list file to " + fileWithUrls.getAbsolutePath());
        return fileWithUrls.getAbsolutePath();
    }

    /**
     * Scan generated mp4 file to make it visible in the Gallery or video player
     */
    private void addMergedVideoToDefaultVideoGallery(String videoFilePath) {
        // Tells the media scanner about the mp4 so gallery apps can list it; the completion
        // callback only logs.
        MediaScannerConnection.scanFile(mContext,
                new String[]{videoFilePath}, new String[]{"video/mp4"},
                (path, uri) -> Log.d("dvs_debug", "MergeVideoHelper.onScanCompleted(): "));
    }

    /**
     * The caller's view of the chain. onSuccess may be called with a null form id when nothing is
     * queued, onFail may carry an empty message from the load failure path, and onProgress gets
     * percentages where success reports 100.
     */
    public interface IResultCallbacks {
        void onSuccess(String message, String videoFormId, boolean isNeedToUpload);

        void onFail(String message, String videoFormId);

        void onProgress(String message, int progress);
    }


}
