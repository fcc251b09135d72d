package com.melrerix.data.helper.ffmpeg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.kohiyadav.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.FFmpeg;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Merge short video clips into a big video file
 */
class MergeMultiClips {

    /**
     * Output size used when the longest clip cannot be read; it is already 16:9, so the correction
     * leaves it unchanged.
     */
    private static final int DEFAULT_VIDEO_WIDTH = 1280;
    private static final int DEFAULT_VIDEO_HEIGHT = 720;

    private static final String LOG_TAG_DEBUG = "MergeVideoHelper";
    /**
     * Length of the PiP fade-in and fade-out, in seconds.
     */
    private static final double PIP_VIDEO_FADE_DURATION = 0.5;

    private Context mContext;
    private StorageHelper mStorageHelper;
    private ExecuteBinaryResponseHandler mResponseHandler;
    /**
     * Final output, written either by the plain concat or by the overlay stage.
     */
    private File mResultMergedVideoFile;

    /**
     * Set in execute from the PiP list; decides between the PiP and voice-over branches.
     */
    private boolean mIsItPIP = true;
    private DBVideoForm mVideoForm;
    private ArrayList<DBTempPipVideo> mPipVideosList;
    private ArrayList<DBTempVoiceOver> mVoiceOversList;
    private DBBackgroundMusicSettings mBackMusicSettings;
    private DBPictureInPictureSettings mPipSettings;


    private int mProgressBarDivider;//Default divider for progress bar
    /*

    Encoding processes:
    - 1 part: Concat videos
    - 2 part: Concat videos + mix audios (background music, audio from videos, voice overs)


    */

    MergeMultiClips(Context context, ExecuteBinaryResponseHandler onProgressListener) {
        mContext = context;
        mResponseHandler = onProgressListener;
        mStorageHelper = StorageHelper.get(context);

    }


    /**
     * Number of stages that report progress: 1 for the plain concat, 2 otherwise. Only the mix and
     * concat stages forward onProgress; music preparation and the overlay just log it. 0 before
     * execute.
     */
    int getProgressBarDivider() {
        return mProgressBarDivider;
    }


    /**
     * Merge video clips of the form into the result file
     *
     * @param videoForm      Video form with clips
     * @param resultFilePath Path of the result video file
     */
    void execute(DBVideoForm videoForm, String resultFilePath) {

        // onStart is sent once here. Each path below ends with onSuccess or onFailure, followed by
        // onFinish.
        mResponseHandler.onStart();

        DBHelper db = DBHelper.getInstance(mContext);

        mVideoForm = videoForm;

        mResultMergedVideoFile = new File(resultFilePath);

        mVoiceOversList = db.selectTempVoiceOvers(mVideoForm.getFormId());

        mBackMusicSettings = getBackgroundMusicSettings();

        mPipVideosList = db.selectPipVideosList(mVideoForm.getFormId());

        // A form with any PiP video takes the PiP branches below, which are chosen over the
        // voice-over ones, so its voice overs are not mixed.
        mIsItPIP = (mPipVideosList != null && !mPipVideosList.isEmpty());

        if (mIsItPIP) {
            mPipSettings = getPipSettings();
        }

        final IOverlayAudioTrackCallbacks overlayAudioTrackCallbacks = new IOverlayAudioTrackCallbacks() {
            @Override
            public void onSuccess(String message, String resultVideoPath) {
                if (mResponseHandler != null) {
                    mResponseHandler.onSuccess(message);
                    mResponseHandler.onFinish();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }
        };

        final IConcatVideoClipsCallbacks concatVideoClipsCallback = new IConcatVideoClipsCallbacks() {
            @Override
            public void onSuccess(String message,
                                  String resultVideoPath,
                                  String mixedAudioTrackPath) {

                // Empty paths become null, which overlayAudioTrackOnVideo reports as not found.
                File videoFile = (!TextUtils.isEmpty(resultVideoPath) ? new File(resultVideoPath) : null);

                File audioFile = (!TextUtils.isEmpty(mixedAudioTrackPath) ? new File(mixedAudioTrackPath) : null);

                overlayAudioTrackOnVideo(
                        videoFile,
                        audioFile,
                        overlayAudioTrackCallbacks
                );
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }

            }

            @Override
            public void onProgress(String message) {
                if (mResponseHandler != null) {
                    mResponseHandler.onProgress(message);
                }
            }
        };

        final IConcatVideoClipsWithoutVoiceOverOrPipCallbacks concatVideoClipsWithoutVoiceOverOrPipCallback = new IConcatVideoClipsWithoutVoiceOverOrPipCallbacks() {
            @Override
            public void onSuccess(String message, String resultVideoPath) {
                if (mResponseHandler != null) {
                    mResponseHandler.onSuccess(message);
                    mResponseHandler.onFinish();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }

            @Override
            public void onProgress(String message) {
                if (mResponseHandler != null) {
                    mResponseHandler.onProgress(message);
                }
            }
        };

        final IMixAudioTrackCallbacks mixAudioTrackCallback = new IMixAudioTrackCallbacks() {
            @Override
            public void onSuccess(String outputMixedAudioTrackPath) {
                // The PiP concat overlays the last PiP video; the voice-over concat only joins
                // clips.
                if (!mIsItPIP) {
                    concatVideoClipsForVoiceOver(
                            !TextUtils.isEmpty(outputMixedAudioTrackPath) ? new File(outputMixedAudioTrackPath) : null,
                            concatVideoClipsCallback
                    );
                } else {
                    concatVideoClipsWithPip(
                            !TextUtils.isEmpty(outputMixedAudioTrackPath) ? new File(outputMixedAudioTrackPath) : null,
                            concatVideoClipsCallback
                    );
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }

            @Override
            public void onProgress(String message) {
                if (mResponseHandler != null) {
                    mResponseHandler.onProgress(message);
                }
            }
        };

        final IPrepareMusicTrackCallbacks prepareMusicTrackCallback = new IPrepareMusicTrackCallbacks() {
            @Override
            public void onSuccess(String outputMusicTrackPath) {
                File preparedBackgroundMusicFile = (!TextUtils.isEmpty(outputMusicTrackPath) ? new File(outputMusicTrackPath) : null);

                if (!mIsItPIP) {
                    mixAudioWithVoiceOvers(
                            preparedBackgroundMusicFile,
                            mixAudioTrackCallback
                    );
                } else {
                    mixAudioWithPipAudio(
                            preparedBackgroundMusicFile,
                            mixAudioTrackCallback
                    );
                }

            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }
        };


        // Without voice overs or PiP videos, one ffmpeg run writes the result directly. Otherwise
        // the chain is: prepare music (unless silent), mix audio, concat video, then overlay audio
        // on video.
        if (mVoiceOversList.isEmpty() && mPipVideosList.isEmpty()) {

            /*
            - 1 part: Concat videos
            */
            mProgressBarDivider = 1;//Only one parts
            concatVideoClipsWithoutVoiceOverOrPip(concatVideoClipsWithoutVoiceOverOrPipCallback);
        } else {

            /*
            - 1 part: Prepare background music
            - 2 part: Concat videos and mix audios
            */
            mProgressBarDivider = 2;//Two parts


            //Prepare background music (if it is not silence mode)
            if (!mBackMusicSettings.isSilence()) {
                prepareBackgroundMusicForVoiceOver(prepareMusicTrackCallback);
            } else {//Silence mode is enabled...

                // In silence mode, music preparation is skipped and the mix starts with no music
                // file.
                if (!mIsItPIP) {
                    mixAudioWithVoiceOvers(
                            null,
                            mixAudioTrackCallback
                    );
                } else {
                    mixAudioWithPipAudio(
                            null,
                            mixAudioTrackCallback
                    );
                }

            }

        }
    }


    /**
     * Concat video clips
     * (which have voice overs on it)
     *
     * @param mixedAudioTrack Mixed audio track
     * @param callback        Response handler
     */
    private void concatVideoClipsForVoiceOver(final File mixedAudioTrack, final IConcatVideoClipsCallbacks callback) {

        if (null == mVideoForm) {
            callback.onFail("Video form is null");
            return;
        }

        final ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();

        if (null == videosList || videosList.isEmpty()) {
            callback.onFail("Video clips are not found");
            return;
        }

        int videoW = DEFAULT_VIDEO_WIDTH;
        int videoH = DEFAULT_VIDEO_HEIGHT;

        // The output size follows the longest clip. Strict '>' keeps the first of several equally
        // long clips, and indexOf finds that one. The position stays -1 when no clip has a
        // positive duration.
        int longestVideoPosition = -1;
        long longestVideoDuration = 0;
        for (DBTempVideo clip : videosList) {
            if (clip.getVideoDuration() > longestVideoDuration) {
                longestVideoDuration = clip.getVideoDuration();
                longestVideoPosition = videosList.indexOf(clip);
            }
        }

        // The 1280x720 defaults remain when this lookup throws the caught exception or the entry
        // is null.
        try {
            //Get video width and height from longest video clip
            DBTempVideo longestVideo = videosList.get(longestVideoPosition);
            if (longestVideo != null) {
                int[] videoSize = longestVideo.getVideoResolution();

                videoW = videoSize[0];
                videoH = videoSize[1];
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("dvs_error", "MergeMultiClips.concatVideoClipsForVoiceOver: ArrayIndexOutOfBoundsException - " + e.getLocalizedMessage(), e);
        }
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): output video H - " + videoH);

        //Check ratio of result video
        double ratio16x9 = 16.0 / 9.0;

        double ratioResult = (1.0 * videoW / videoH);

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): " +
                "\nratio default   - " + ratio16x9 +
                "\nratio resulting - " + ratioResult);


        // Exact comparison holds for true 16:9 sizes: 1920/1080 and 16/9 round to the same double,
        // so 1920x1080 is kept. Otherwise the height is derived from the width, or the width from
        // the height when that derived height would be odd. E.g. 640x480 gives 360 (even), so
        // 640x360. 720x480 gives 405 (odd), so the width becomes (int)(480*16/9) = 853, made even
        // as 852, giving 852x480. 1080x1920 gives 3412x1920. In the second branch the height is
        // taken as is and may be odd; the scale filter below rounds it down to even.
        if (ratioResult != ratio16x9) {

            /*
            Make video dimension looks like 16x9.
            Adjust video width and height dimension as a multiple of 2
             */
            int correctW = 0;
            int correctH = 0;

            int num = 0;
            /*
            We can make some more correction if video height and width are not multiple of 2
            TODO: if video height and width are not multiple of 2 --> check a ratio
            TODO: if ratio is not desirable --> increase the dimension
            */
            num = (int) (videoW / ratio16x9);
            if (num % 2 == 0) {
                correctW = videoW;
                correctH = num;
            } else {
                num = (int) (videoH * ratio16x9);
                correctW = num;
                correctH = videoH;
            }

            // A width from the second branch can be odd (853 for a height of 480); it is made even
            // here. The height is not adjusted.
            if (correctW % 2 != 0) correctW--;


            videoW = correctW;
            videoH = correctH;


        }

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): output video H - " + videoH);

        try {
            final File resultFile = StorageHelper.get(mContext).getNewTempVideoFile(mVideoForm.getFormId());

            final ArrayList<String> inputFiles = new ArrayList<>();

            int videoClipsCount = videosList.size();

            String ffmpegFiltersPart = "";
            String ffmpegPreviousFiltersPart = "";

            for (int i = 0; i < videoClipsCount; i++) {

                DBTempVideo video = videosList.get(i);

                inputFiles.add("-i");
                inputFiles.add(video.getVideoLocalPath());


                int[] videoSize = video.getVideoResolution();

                Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): clip(" + i + "): " + videoSize[0] + "x" + videoSize[1]);


                // Clips already at the output size only get their sample aspect ratio set to 1:1;
                // the others are scaled first. The concat filter needs all segments to share size
                // and aspect ratio.
                if (videoSize[0] == videoW && videoSize[1] == videoH) {

                    ffmpegFiltersPart += "[" + i + ":v:0]setsar=sar=1/1[v" + i + "];";
                    ffmpegPreviousFiltersPart += "[v" + i + "]";
                } else {

                    // trunc(x/2)*2 rounds each dimension down to even, which libx264 needs for
                    // 4:2:0 video.
                    ffmpegFiltersPart += "[" + i + ":v:0]scale=trunc(" + videoW + "/2)*2:trunc(" + videoH + "/2)*2,setsar=sar=1/1[v" + i + "];";
                    ffmpegPreviousFiltersPart += "[v" + i + "]";
                }


            }

            Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): videoStream - " + ffmpegFiltersPart);
            Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsForVoiceOver(): videoMap - " + ffmpegPreviousFiltersPart);

            //Add concat filter at the end of ffmpeg command
            ffmpegFiltersPart += ffmpegPreviousFiltersPart + "concat=n=" + videosList.size() + ":v=1:a=0[vout]";


            // With two clips the graph reads
            // [0:v:0]setsar=sar=1/1[v0];[1:v:0]scale=...,setsar=sar=1/1[v1];[v0][v1]concat=n=2:v=1:a=0[vout].
            // Only video is produced; overlayAudioTrackOnVideo adds the mixed audio later.
            final ArrayList<String> cmd = new ArrayList<>();
            //inputs
            cmd.addAll(inputFiles);
            //filter
            cmd.add("-filter_complex");
            cmd.add(ffmpegFiltersPart);

            //Put output file specifics
            cmd.add("-map");
            cmd.add("[vout]");
            cmd.add("-vcodec");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");

            //Output file
            cmd.add(resultFile.getAbsolutePath());

            //Overwrite any files without asking
            cmd.add("-y");

            //Log
            StringBuilder sb = new StringBuilder();
            String[] args = new String[cmd.size()];
            for (int i = 0; i < cmd.size(); i++) {
                args[i] = cmd.get(i);
                sb.append(args[i]).append(" ");
            }
            Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips for voice over: " + sb.toString());

            //Run
            try {
                FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String message) {
                        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips for voice over SUCCESS");
                        // The mixed audio path is passed on unchanged, so the overlay stage
                        // receives both files.
                        callback.onSuccess(message, resultFile.getAbsolutePath(), mixedAudioTrack.getAbsolutePath());
                    }

                    @Override
                    public void onFailure(String message) {
                        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips for voice over FAILED: " + message);
                        callback.onFail(message);
                    }

                    @Override
                    public void onProgress(String message) {
                        callback.onProgress(message);
                    }


                });
            } catch (FFmpegCommandAlreadyRunningException e) {
                // Thrown when the library is still running another command; it is reported like
                // any failure of this stage.
                callback.onFail("Merge is already running: " + e.getLocalizedMessage());
            }


        } catch (IOException e) {
            callback.onFail("Cannot create output video file.");
        }


    }

    /**
     * Concat video clips and overlay the picture-in-picture video
     *
     * @param mixedAudioTrack Mixed audio track
     * @param callback        Response handler
     */
    private void concatVideoClipsWithPip(final File mixedAudioTrack, final IConcatVideoClipsCallbacks callback) {

        if (null == mVideoForm) {
            callback.onFail("Video form is null");
            return;
        }

        final ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();

        if (null == videosList || videosList.isEmpty()) {
            callback.onFail("Video clips are not found");
            return;
        }

        if (null == mPipVideosList || mPipVideosList.isEmpty()) {
            callback.onFail("PiP videos are not found");
            return;
        }

        int videoW = DEFAULT_VIDEO_WIDTH;
        int videoH = DEFAULT_VIDEO_HEIGHT;

        // Same longest-clip choice as in concatVideoClipsForVoiceOver.
        int longestVideoPosition = -1;
        long longestVideoDuration = 0;
        for (DBTempVideo clip : videosList) {
            if (clip.getVideoDuration() > longestVideoDuration) {
                longestVideoDuration = clip.getVideoDuration();
                longestVideoPosition = videosList.indexOf(clip);
            }
        }

        try {
            //Get video width and height from longest video clip
            DBTempVideo longestVideo = videosList.get(longestVideoPosition);
            if (longestVideo != null) {
                int[] videoSize = longestVideo.getVideoResolution();

                videoW = videoSize[0];
                videoH = videoSize[1];
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("dvs_error", "MergeMultiClips.concatVideoClipsWithPip: ArrayIndexOutOfBoundsException - " + e.getLocalizedMessage(), e);
        }
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): output video H - " + videoH);

        //Check ratio of result video
        double ratio16x9 = 16.0 / 9.0;
        double ratioResult = (1.0 * videoW / videoH);

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): " +
                "\nratio default   - " + ratio16x9 +
                "\nratio resulting - " + ratioResult);


        // Same 16:9 correction as in concatVideoClipsForVoiceOver; e.g. 720x480 becomes 852x480.
        if (ratioResult != ratio16x9) {

            /*
            Make video dimension looks like 16x9.
            Adjust video width and height dimension as a multiple of 2
             */
            int correctW = 0;
            int correctH = 0;

            int num = 0;
            /*
            We can make some more correction if video height and width are not multiple of 2
            if video height and width are not multiple of 2 --> check a ratio
            if ratio is not desirable --> increase the dimension
            */
            num = (int) (videoW / ratio16x9);
            if (num % 2 == 0) {
                correctW = videoW;
                correctH = num;
            } else {
                num = (int) (videoH * ratio16x9);
                correctW = num;
                correctH = videoH;
            }

            if (correctW % 2 != 0) correctW--;


            videoW = correctW;
            videoH = correctH;


        }

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): output video H - " + videoH);

        try {
            final File resultFile = StorageHelper.get(mContext).getNewTempVideoFile(mVideoForm.getFormId());

            final ArrayList<String> inputFiles = new ArrayList<>();

            int videoClipsCount = videosList.size();

            String ffmpegFiltersPart = "";
            String ffmpegPreviousFiltersPart = "";
            float mainVideoTotalDuration = 0;


            for (int i = 0; i < videoClipsCount; i++) {

                DBTempVideo video = videosList.get(i);

                inputFiles.add("-i");
                inputFiles.add(video.getVideoLocalPath());

                int[] videoSize = video.getVideoResolution();

                // Durations are rounded up to whole seconds per clip, so the total can exceed the
                // real length: 2300 ms and 4100 ms give 3 + 5 = 8 s for 6.4 s of video. All PiP
                // timings below use this total.
                mainVideoTotalDuration += Math.ceil(video.getVideoDuration() / 1000F);

                if (videoSize[0] == videoW && videoSize[1] == videoH) {

                    ffmpegFiltersPart += "[" + i + ":v:0]setsar=sar=1/1[v" + i + "];";
                    ffmpegPreviousFiltersPart += "[v" + i + "]";
                } else {

                    ffmpegFiltersPart += "[" + i + ":v:0]scale=trunc(" + videoW + "/2)*2:trunc(" + videoH + "/2)*2,setsar=sar=1/1[v" + i + "];";
                    ffmpegPreviousFiltersPart += "[v" + i + "]";
                }
            }


            ///////////////////////////////////////////////////////////
            ////Create "Picture in picture"

            //get last picture-in-picture video
            DBTempPipVideo pipVideo = mPipVideosList.get(mPipVideosList.size() - 1);

            // Only the last entry of the PiP list is overlaid. Start and stop are rounded up to
            // whole seconds: 2200 ms becomes 3.0.
            double pipStartTimePosition = Math.ceil(pipVideo.getStartTimePositionOfMainVideo() / 1000F);
            double pipStopTimePosition = Math.ceil(pipVideo.getStopTimePositionOfMainVideo() / 1000F);

            //FFMpeg filter string to trim PiP video from start and stop positions
            String ffmpegPipTrimFilters = "";
            // When the PiP window runs past the main video, the PiP stream is trimmed and the stop
            // is clamped. E.g. start 3, stop 12 and total 10 give trim end 7.0 and stop 10, with a
            // fade-out starting at 9.5.
            if (pipStopTimePosition > mainVideoTotalDuration) {//main video is triggered for trimming

                double ffmpegDurationForPipVideo = Math.ceil(mainVideoTotalDuration - (float) pipStartTimePosition);

                //trim filter for int the middle
                ffmpegPipTrimFilters += "trim=start=0:end=" + ffmpegDurationForPipVideo + "," +
                        "setpts=PTS-STARTPTS,"
                ;
                pipStopTimePosition = mainVideoTotalDuration;

            }

            //Calculate PIP video dimensions
            final int pipVideoW = videoW / 4;
            // The PiP is a quarter of the output size: 1280x720 gives 320x180. Its input index is
            // the clip count because the PiP file is added after all clip inputs. The fade-in
            // starts at the PiP start and lasts 0.5 s. The fade-out ends at the stop and fades the
            // alpha channel only.
            final int pipVideoH = videoH / 4;

            //fade in/out the PIP video and scale it down
            ffmpegFiltersPart += "[" + videoClipsCount + ":v:0]" + ffmpegPipTrimFilters +
                    "fade=" +
                    "t=in:" +
                    "st=" + pipStartTimePosition + ":" + //start position
                    "d=" + PIP_VIDEO_FADE_DURATION +
                    "," +
                    "fade=" +
                    "t=out:" +
                    "st=" + (pipStopTimePosition - PIP_VIDEO_FADE_DURATION) + ":" + //start position
                    "d=" + PIP_VIDEO_FADE_DURATION + ":" +
                    "alpha=1" +
                    "," +
                    "scale=" + (float) pipVideoW + ":" + (float) pipVideoH +
                    "[pip];";

            //Detect gravity of Picture-in-Picture video.
            int gravity = 0;//by default

            // Settings can be absent; gravity then stays 0 (bottom left).
            if (mPipSettings != null) {
                gravity = mPipSettings.getPipPosition();
            }


            //Create video overlay
            int padding = (int) (videoW * 0.02);

            // Padding is 2% of the output width: 25 px at 1280. Gravity 0 puts the PiP at bottom
            // left; any other value puts it at top left.
            String ffmpegPipFilter = "overlay=";
            if (gravity == 0) {//bottom left
                ffmpegPipFilter += padding + ":" + "main_h-overlay_h-" + padding;
            } else {//top left
                ffmpegPipFilter += padding + ":" + padding;
            }

            //Enable overlay during specific period of main video
            ffmpegPipFilter += ":enable='between(t," + pipStartTimePosition + "," + pipStopTimePosition + ")'";

            // With several clips, the concat output [vout0] is the main input of overlay. With one
            // clip, its [v0] label, already in ffmpegPreviousFiltersPart, feeds overlay directly.
            // enable=between(...) shows the PiP only between start and stop.
            Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): videoStream - " + ffmpegFiltersPart);
            Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithPip(): videoMap - " + ffmpegPreviousFiltersPart);

            //Add concat filter at the end of ffmpeg command
            ffmpegFiltersPart += ffmpegPreviousFiltersPart +
                    //concat if we have more than one clip
                    (
                            videosList.size() > 1
                                    ? "concat=n=" + videosList.size() + ":v=1:a=0[vout0];" + "[vout0][pip]" + ffmpegPipFilter + "[vout]"
                                    : "[pip]" + ffmpegPipFilter + "[vout]"
                    );

            final ArrayList<String> cmd = new ArrayList<>();
            //inputs
            cmd.addAll(inputFiles);
            //add pip video clip to inputs
            if (pipVideo.getStartTimePositionOfMainVideo() > 0) {//in the middle
                // -itsoffset applies only to the next -i, so it must come right before the PiP
                // file. It shifts the PiP timestamps by the start in seconds so PiP frames line up
                // with the main timeline. The test uses raw milliseconds, so any positive start,
                // even 200 ms, gives an offset of at least 1.0.
                cmd.add("-itsoffset");
                cmd.add(String.valueOf(pipStartTimePosition));
            }

            // Added after all clip inputs, so its index is videoClipsCount, as used in the filter.
            cmd.add("-i");
            cmd.add(pipVideo.getVideoLocalPath());

            //filter
            cmd.add("-filter_complex");
            cmd.add(ffmpegFiltersPart);

            //Put output file specifics
            cmd.add("-map");
            cmd.add("[vout]");
            cmd.add("-vcodec");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");


            //Output file
            cmd.add(resultFile.getAbsolutePath());

            //Overwrite any files without asking
            cmd.add("-y");

            //Log
            StringBuilder sb = new StringBuilder();
            String[] args = new String[cmd.size()];
            for (int i = 0; i < cmd.size(); i++) {
                args[i] = cmd.get(i);
                sb.append(args[i]).append(" ");
            }
            Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips with PIP: " + sb.toString());

            //Run
            try {
                FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String message) {
                        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips with PIP SUCCESS");
                        callback.onSuccess(message, resultFile.getAbsolutePath(), mixedAudioTrack.getAbsolutePath());
                    }

                    @Override
                    public void onFailure(String message) {
                        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips with PIP FAILED: " + message);
                        callback.onFail(message);
                    }

                    @Override
                    public void onProgress(String message) {
                        callback.onProgress(message);
                    }


                });
            } catch (FFmpegCommandAlreadyRunningException e) {
                callback.onFail("Merge is already running: " + e.getLocalizedMessage());
            }


        } catch (IOException e) {
            callback.onFail("Cannot create output video file.");
        }


    }


    /**
     * Concat video clips into a big one video
     * if it doesn't have voice over or pip video
     */
    private void concatVideoClipsWithoutVoiceOverOrPip(final IConcatVideoClipsWithoutVoiceOverOrPipCallbacks callback) {
        if (null == mVideoForm) {
            callback.onFail("Video form is null");
            return;
        }

        final ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();

        if (null == videosList || videosList.isEmpty()) {
            callback.onFail("Video clips are not found");
            return;
        }

        int videoW = DEFAULT_VIDEO_WIDTH;
        int videoH = DEFAULT_VIDEO_HEIGHT;

        // Same longest-clip choice as in concatVideoClipsForVoiceOver.
        int longestVideoPosition = -1;
        long longestVideoDuration = 0;
        for (DBTempVideo clip : videosList) {
            if (clip.getVideoDuration() > longestVideoDuration) {
                longestVideoDuration = clip.getVideoDuration();
                longestVideoPosition = videosList.indexOf(clip);
            }
        }

        try {
            //Get video width and height from longest video clip
            DBTempVideo longestVideo = videosList.get(longestVideoPosition);
            if (longestVideo != null) {
                int[] videoSize = longestVideo.getVideoResolution();

                videoW = videoSize[0];
                videoH = videoSize[1];
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("dvs_error", "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip: ArrayIndexOutOfBoundsException - " + e.getLocalizedMessage(), e);
        }
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): output video H - " + videoH);

        //Check ratio of result video
        double ratio16x9 = 16.0 / 9.0;
        double ratioResult = (1.0 * videoW / videoH);


        // Same 16:9 correction as in concatVideoClipsForVoiceOver.
        if (ratioResult != ratio16x9) {

            /*
            Make video dimension looks like 16x9.
            Adjust video width and height dimension as a multiple of 2
             */
            int correctW = 0;
            int correctH = 0;

            int num = 0;
            /*
            We can make some more correction if video height and width are not multiple of 2
            if video height and width are not multiple of 2 --> check a ratio
            if ratio is not desirable --> increase the dimension
            */
            num = (int) (videoW / ratio16x9);
            if (num % 2 == 0) {
                correctW = videoW;
                correctH = num;
            } else {
                num = (int) (videoH * ratio16x9);
                correctW = num;
                correctH = videoH;
            }

            if (correctW % 2 != 0) correctW--;

            videoW = correctW;
            videoH = correctH;


        }

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): output video W - " + videoW);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): output video H - " + videoH);

        // Here clip audio is concatenated together with the video straight into the final file; no
        // separate audio stage runs.
        final ArrayList<String> cmd = new ArrayList<>();

        int videoClipsCount = videosList.size();

        String ffmpegFiltersVideoPart = "";
        String ffmpegPreviousFiltersPart = "";

        // Tracks the ffmpeg input index, not the clip index, because a clip without audio adds a
        // second input (anullsrc) right after its file. E.g. clips A (audio), B (silent) and C
        // (audio) become inputs 0, 1+2 and 3. The concat inputs then read
        // [v0][0:a:0][v1][a2][v3][3:a:0]. The concat filter takes each segment's video label and
        // then its audio label, so both labels of a clip must be appended before the next clip's.
        int currentSourceAudioIndex = 0;
        for (int i = 0; i < videoClipsCount; i++) {

            DBTempVideo video = videosList.get(i);

            cmd.add("-i");
            cmd.add(video.getVideoLocalPath());

            boolean hasAudio = video.isHasAudio();


            int[] videoSize = video.getVideoResolution();

            Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): clip(" + i + "): " + videoSize[0] + "x" + videoSize[1]);

            //Add stream position for video track only video clip [i]
            if (videoSize[0] == videoW && videoSize[1] == videoH) {
                ffmpegFiltersVideoPart += "[" + currentSourceAudioIndex + ":v:0]setsar=sar=1/1[v" + currentSourceAudioIndex + "];";
                ffmpegPreviousFiltersPart += "[v" + currentSourceAudioIndex + "]";
            } else {
                ffmpegFiltersVideoPart += "[" + currentSourceAudioIndex + ":v:0]scale=trunc(" + videoW + "/2)*2:trunc(" + videoH + "/2)*2,setsar=sar=1/1[v" + currentSourceAudioIndex + "];";
                ffmpegPreviousFiltersPart += "[v" + currentSourceAudioIndex + "]";
            }

            if (!hasAudio) {
                //Create empty audio file if this video doesn't have it.
                cmd.add("-f");
                cmd.add("lavfi");
                cmd.add("-i");
                cmd.add("anullsrc");

                // Moves to the anullsrc input just added, so its [n:a:0] and [an] labels use that
                // index. The increment at the end of the loop then steps past it.
                currentSourceAudioIndex++;//make correction of sources index when we have new source (empty audio track)

                //Track position for new empty audio source
                //adjust audio duration from current video clip
                double clipAudioDuration = video.getVideoDuration() / 1000F;
                // anullsrc never ends, so atrim cuts it to the clip length in float seconds:
                // 2500 ms gives 2.5.
                ffmpegFiltersVideoPart += "[" + currentSourceAudioIndex + ":a:0]" + "atrim=" + "duration=" + clipAudioDuration + "[a" + currentSourceAudioIndex + "];";

                //Add empty audio stream map position
                ffmpegPreviousFiltersPart += "[a" + currentSourceAudioIndex + "]";

            } else {
                //Add stream position for audio track from video [i]
                ffmpegPreviousFiltersPart += "[" + currentSourceAudioIndex + ":a:0]";


            }

            currentSourceAudioIndex++;

        }

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): videoStream - " + ffmpegFiltersVideoPart);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.concatVideoClipsWithoutVoiceOverOrPip(): videoMap - " + ffmpegPreviousFiltersPart);

        //Add concat filter at the end of ffmpeg command
        ffmpegFiltersVideoPart += ffmpegPreviousFiltersPart + "concat=n=" + videosList.size() + ":v=1:a=1[vout][aout]";

        // concat with v=1:a=1 expects 2×n labels, one video and one audio per clip. The loop
        // guarantees this by adding an audio label for every clip.
        cmd.add("-filter_complex");
        cmd.add(ffmpegFiltersVideoPart);

        //Put output file specifics
        cmd.add("-map");
        cmd.add("[vout]");
        cmd.add("-map");
        cmd.add("[aout]");

        cmd.add("-vcodec");
        cmd.add("libx264");

        cmd.add("-acodec");
        cmd.add("libmp3lame");

        cmd.add("-preset");
        cmd.add("ultrafast");


        //Output file
        cmd.add(mResultMergedVideoFile.getAbsolutePath());

        //Overwrite any files without asking
        cmd.add("-y");

        //Log
        StringBuilder sb = new StringBuilder();
        String[] args = new String[cmd.size()];
        for (int i = 0; i < cmd.size(); i++) {
            args[i] = cmd.get(i);
            sb.append(args[i]).append(" ");
        }
        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips without PIP or voice overs: " + sb.toString());

        //Run
        try {
            FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips without PIP or voice overs SUCCESS");
                    callback.onSuccess(message, mResultMergedVideoFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Concat multi video clips without PIP or voice overs FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    callback.onProgress(message);
                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }
    }

    /**
     * Prepare background music track for voice overs
     */
    private void prepareBackgroundMusicForVoiceOver(final IPrepareMusicTrackCallbacks callback) {

        //No new audio tracks are needed
        if (mBackMusicSettings.isSilence()) {
            // Silence needs no music; null tells the caller to mix without a music file.
            callback.onSuccess(null);
            return;
        }

        //Get background music source
        File sourceMusicTrack = mStorageHelper.getBackgroundMusicFile(mContext, mBackMusicSettings.getMusicTrackIndex());

        if (null == sourceMusicTrack || !sourceMusicTrack.exists() || !sourceMusicTrack.isFile()) {
            callback.onFail("Background music file is not found");
            return;
        }

        if (!sourceMusicTrack.canRead()) {
            callback.onFail("Background music file is not readable");
            return;
        }

        //get video clips for merging
        ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();

        if (null == videosList || videosList.isEmpty()) {
            callback.onFail("Video clips are not found");
            return;
        }


        // Total of all clips, in milliseconds.
        long videoDuration = 0;
        for (DBTempVideo clip : videosList) {
            videoDuration += clip.getVideoDuration();//duration in ms
        }

        //Count of loops for background music.
        //The music track should be looped (if we need it!)
        //for all video clips duration.
        //So, we need to know how many loops we need for it.
        long sourceMusicTrackDuration = mStorageHelper.getMediaFileDuration(sourceMusicTrack.getAbsolutePath());

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.prepareBackgroundMusicForVoiceOver(): videoDuration            - " + videoDuration);
        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.prepareBackgroundMusicForVoiceOver(): sourceMusicTrackDuration - " + sourceMusicTrackDuration);

        int loopMusicCount = 1;
        if (videoDuration > sourceMusicTrackDuration) {
            // E.g. 95000 ms of video and a 30000 ms track give ceil(3.17) = 4 copies (120 s),
            // which -t below cuts to length. A track at least as long as the video is used once.
            loopMusicCount = (int) Math.ceil((float) videoDuration / (float) sourceMusicTrackDuration);
        }

        Log.d(LOG_TAG_DEBUG, "MergeMultiClips.prepareBackgroundMusicForVoiceOver(): loopMusicCount - " + loopMusicCount);

        //FFMPEG: loop music for some count
        final File tempAudioFile = mStorageHelper.getNewTempAudioFile(mVideoForm.getFormId());

        final ArrayList<String> cmd = new ArrayList<>();

        /*
        List of music tracks for concatenation.
        Just need to add a few identical lines
         */
        if (loopMusicCount == 1) {
            cmd.add("-i");
            cmd.add(sourceMusicTrack.getAbsolutePath());
        } else {

            //Make a list of paths
            ArrayList<String> musicPathsList = new ArrayList<>();
            for (int i = 0; i < loopMusicCount; i++) {
                musicPathsList.add(sourceMusicTrack.getAbsolutePath());
            }

            // The concat demuxer reads the list file written by generateTempFileWithUrls; '-safe
            // 0' lets it accept absolute paths.
            cmd.add("-f");
            cmd.add("concat");
            cmd.add("-safe");
            cmd.add("0");
            cmd.add("-i");
            cmd.add(
                    generateTempFileWithUrls(
                            mVideoForm.getFormId(),
                            musicPathsList
                    )
            );//Link to temp file. It contains all URLs of source audio track
        }


        cmd.add("-t");
        // Placed after the input, -t limits the output length. The division is integral before
        // Math.floor: 95500 ms gives 95.0.
        cmd.add(String.valueOf(Math.floor(videoDuration / 1000L)));

        cmd.add("-c");
        // Stream copy with no re-encoding; the looped copies are joined as they are.
        cmd.add("copy");


        cmd.add("-y");
        //Output file
        cmd.add(tempAudioFile.getAbsolutePath());

        //Log
        StringBuilder sb = new StringBuilder();
        String[] args = new String[cmd.size()];
        for (int i = 0; i < cmd.size(); i++) {
            args[i] = cmd.get(i);
            sb.append(args[i]).append(" ");
        }
        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music: " + sb.toString());

        //Run
        try {
            FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music SUCCESS");
                    callback.onSuccess(tempAudioFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(LOG_TAG_DEBUG, "prepareBackgroundMusicForVoiceOver.onProgress(): " + message);

                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }

    }

    /**
     * Writes one "file '<path>'" line per entry, the concat demuxer list format, to a temp file in
     * the form's voice-over folder and returns its path. It returns "/" instead of null for an
     * empty list or when writing fails.
     */
    private String generateTempFileWithUrls(String formId, ArrayList<String> urls) {
        if (urls == null || urls.size() == 0) return "/";


        BufferedWriter bufferedWriter = null;
        File tempFile = null;
        try {
            StorageHelper storageHelper = StorageHelper.get(mContext);

            tempFile = File.createTempFile("ffmpeg-list-concat-music", ".txt", new File(storageHelper.getTempVoiceOversPath(formId)));
            tempFile.setWritable(true);

            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
            for (String url : urls) {
                bufferedWriter.write("file '" + url + "'\n");
                Log.d(LOG_TAG_DEBUG, "Writing to list file: file '" + url + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "/";

        } finally {
            if (bufferedWriter != null) {
                try {
                    // Closing flushes the buffered lines before the path is handed to ffmpeg.
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(LOG_TAG_DEBUG, "Wrote list file to " + tempFile.getAbsolutePath());

        return tempFile.getAbsolutePath();
    }


    /**
     * Mix audio tracks to produce result track (source video audio, background music, voice overs)
     */
    private void mixAudioWithVoiceOvers(File preparedBackgroundAudioTrack, final IMixAudioTrackCallbacks callback) {

        // Input order of the command built below: one input per clip (the file, or anullsrc when
        // it has no audio), then the background music unless silent, then one input per voice
        // over. Every filter label relies on this order.
        if (mVoiceOversList.isEmpty()) {
            callback.onFail("Voice over is not found (mix audio)");
            return;
        }

        // Music is only required when not in silence mode; in silence mode the null argument is
        // never read.
        if (!mBackMusicSettings.isSilence()) {
            if (preparedBackgroundAudioTrack == null ||
                    !preparedBackgroundAudioTrack.exists() ||
                    !preparedBackgroundAudioTrack.isFile()) {
                callback.onFail("Background music file is not found (mix audio)");
                return;
            }

            if (!preparedBackgroundAudioTrack.canRead()) {
                callback.onFail("Background music file is not readable (mix audio)");
                return;
            }
        }


        //get video clips for merging
        ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();

        // E.g. a level of 75 gives 0.75.
        float backgroundMusicLevel = ((float)mBackMusicSettings.getMusicLevel() / 100);//100% -> 1.0; 50% -> 0.5 etc.
        // 0 exactly when original audio is not kept, because the voice-over list is non-empty past
        // the check above. It serves both as the mute flag and as the volume value.
        int sourceMusicVolumeDivider = (!mBackMusicSettings.isKeepOriginalAudio() && !mVoiceOversList.isEmpty() ? 0 : 1);
        File resultFile = mStorageHelper.getNewTempAudioFile(mVideoForm.getFormId());
        ArrayList<String> ffmpegCmd = new ArrayList<>();
        int currentSourceAudioIndex = 0;//Current source index

        ///////Add video sources to FFMpeg cmd

        //collect clips with voice overs in the set
        ArrayList<Integer> tempVoiceOverClipsPositions = new ArrayList<>();
        // Zero-based clip positions covered by any voice over, each range start..stop inclusive,
        // without duplicates. They are matched against playlist position minus one.
        int totalItems = mVoiceOversList.size();
        for (int i = 0; i < totalItems; i++) {
            DBTempVoiceOver tempVOItem = mVoiceOversList.get(i);
            for (int index = tempVOItem.getStartRecordVideoClipPosition(); index <= tempVOItem.getStopRecordVideoClipPosition(); index++) {
                if (tempVoiceOverClipsPositions.indexOf(index) == -1) {
                    tempVoiceOverClipsPositions.add(index);
                }
            }
        }

        //generate video source for ffmpeg command
        String ffmpegFilterPart = "";
        String ffmpegSourceStreams = "";
        totalItems = videosList.size();
        for (int i = 0; i < totalItems; i++) {
            DBTempVideo video = videosList.get(i);


            long videoDuration = video.getVideoDuration();
            int playlistPosition;

            //Change here audio channels for video clips with voice overs if audio from videos is desirable
            if (video.isHasAudio()) {

                ffmpegCmd.add("-i");
                ffmpegCmd.add(video.getVideoLocalPath());

                // Playlist positions start at 1; a position of 0 or less is treated as the first
                // clip.
                playlistPosition = video.getPlaylistPosition() > 0 ? video.getPlaylistPosition() - 1 : 0;

                // Covered clips keep their audio stream but at volume 0 instead of being left out.
                // This way the concatenated original track keeps every clip's length and later
                // timings stay aligned.
                final boolean skipAudio = sourceMusicVolumeDivider == 0 && tempVoiceOverClipsPositions.indexOf(playlistPosition) != -1;

                if (skipAudio) {

                    //don't use audio from video with voice overs on it
                    ffmpegFilterPart += "["
                            + i
                            + ":a:0]" +
                            "volume="
                            + sourceMusicVolumeDivider +
                            "[a" + i + "];";

                    ffmpegSourceStreams += "[a" + i + "]";

                } else {

                    ffmpegSourceStreams += "[" + currentSourceAudioIndex + ":a:0]";
                }

            } else {

                //Create empty audio file if this video doesn't have it.
                ffmpegCmd.add("-f");
                // Silent clips get an anullsrc input in the clip's place, so each clip is exactly
                // one input and i equals the input index in this loop. The atrim below cuts it to
                // the clip length in float seconds: 2500 ms gives 2.5.
                ffmpegCmd.add("lavfi");
                ffmpegCmd.add("-i");
                ffmpegCmd.add("anullsrc");

                //Add mute audio filter
                ffmpegFilterPart += "[" + i + ":a:0]" +
                        "atrim=" +
                        "duration=" + (videoDuration / 1000F) + "[a" + i + "];";
                ffmpegSourceStreams += "[a" + i + "]";
            }


            currentSourceAudioIndex++;
        }


        /////// Add external sources to FFMpeg cmd. They are background music and voice overs sound

        String ffmpegSourcePartForVoiceOvers = "";


        //Concat, to use original audio from clips too
        if (!TextUtils.isEmpty(ffmpegSourceStreams)) {
            // Joins all clip audio into [aorig], the first input of the final mix. n must equal
            // the number of labels listed before it, one per clip.
            ffmpegFilterPart += ffmpegSourceStreams +
                    "concat=n=" + videosList.size() + ":a=1:v=0" +
                    "[aorig];";
            //add final sound (for this video) to the path - origin sound + different voice overs
            ffmpegSourcePartForVoiceOvers += "[aorig]";
        }


        //Add "music" input
        if (!mBackMusicSettings.isSilence() && !mVoiceOversList.isEmpty()) {
            //If sound is not silence
            ffmpegCmd.add("-i");
            // The music input comes right after the clip inputs, so its index equals the clip
            // count. When every clip is covered, the whole track is used at the set level as
            // [a<count>], which cannot clash with the clip labels a0..a<count-1>.
            ffmpegCmd.add(preparedBackgroundAudioTrack.getAbsolutePath());


            //Possible setups for background music:
            //(check it with existing set of clips)
            //background master volume: 100% (1.0) - 0% (0.0)
            //background track level:
            // 1) whole background music is used
            // 2) some parts of it is muted (follow by video clips with voice overs)


            //1) whole background music is used
            if (videosList.size() == tempVoiceOverClipsPositions.size()) {

                //add sound (background music)
                ffmpegFilterPart += "["
                        + currentSourceAudioIndex//position for background music
                        + ":0]" +
                        "volume="
                        + backgroundMusicLevel
                        + "[a" + currentSourceAudioIndex + "];";

                //add this "music" to the path
                ffmpegSourcePartForVoiceOvers += "[a" + currentSourceAudioIndex + "]";

            } else {

                //2) some parts of it is used (only under clips with voice overs)

                //To calculate position of music (in milliseconds)
                int clipsCount = videosList.size();
                // Walks the clips in order and emits one music segment per run of consecutive
                // covered clips. E.g. take durations 4000, 3000 and 5000 ms with only the middle
                // clip covered. The run starts at 4000 (the end of clip 0) and closes at 7000 when
                // clip 2 is reached. That gives volume=level,atrim=duration=3.0,adelay=4000|4000
                // labelled [a3_2], where 3 is the music input and 2 is the clip that closed the
                // run.
                long startTimePosition = -1;
                long stopTimePosition = -1;
                long videoDuration = 0;
                for (int index = 0; index < clipsCount; index++) {
                    DBTempVideo videoItem = videosList.get(index);
                    videoDuration += videoItem.getVideoDuration();
                    int playlistPosition = (videoItem.getPlaylistPosition() > 0 ? (videoItem.getPlaylistPosition() - 1) : 0);
                    if (tempVoiceOverClipsPositions.indexOf(playlistPosition) > -1) {
                        // The run starts where its first clip begins: the running total minus that
                        // clip's own duration.
                        if (startTimePosition == -1) {
                            startTimePosition = videoDuration - videoItem.getVideoDuration();
                        }
                        // A run that reaches the last clip closes at the total length.
                        if (index == clipsCount - 1) stopTimePosition = videoDuration;
                    } else if (startTimePosition > -1) {
                        // The first uncovered clip after a run closes the run at that clip's
                        // start.
                        stopTimePosition = videoDuration - videoItem.getVideoDuration();
                    }

                    // atrim limits the segment to the run length, and adelay (in milliseconds, one
                    // value per channel for two channels) shifts it to the run start. Each is
                    // omitted when its value is 0. The label carries the closing clip index, so
                    // every segment label is unique.
                    if (stopTimePosition > -1) {
                        //generate filter settings for this piece of audio file
                        ffmpegFilterPart += "["
                                + currentSourceAudioIndex //position for background music
                                + ":0]" +
                                "volume="
                                + backgroundMusicLevel
                                + (stopTimePosition > 0 ? ",atrim=duration=" + ((stopTimePosition - startTimePosition) / 1000F) : "")
                                + (startTimePosition > 0 ? ",adelay=" + startTimePosition + "|" + startTimePosition : "")
                                + "[a" + currentSourceAudioIndex + "_" + index + "];";

                        //add this "music" to the path
                        ffmpegSourcePartForVoiceOvers += "[a" + currentSourceAudioIndex + "_" + index + "]";

                        // Reset so the next covered clip opens a new run.
                        startTimePosition = -1;
                        stopTimePosition = -1;
                    }
                }
            }


            // The music takes one input index whether it is used whole or in segments; the voice
            // overs follow it.
            currentSourceAudioIndex++;//We must change source every time - when put external resources
        }


        //add voice overs sources
        totalItems = mVoiceOversList.size();
        for (int i = 0; i < totalItems; i++) {
            DBTempVoiceOver tempVOItem = mVoiceOversList.get(i);


            //Delay in milliseconds.
            //it's value for time position of voice over sound
            int startRecordVideoTimePosition = tempVOItem.getStartRecordVideoTimePosition();//in milliseconds

            //add delay filter for voice overs
            if (tempVOItem.getStartRecordVideoTimePosition() > 0) {
                //if Sound for current voice over doesn't start from zero position
                ffmpegFilterPart += "[" +
                        currentSourceAudioIndex +//position for voice over sound (increase it if we have new one)
                        ":0]" +
                        "adelay=" + startRecordVideoTimePosition + "|" + startRecordVideoTimePosition +
                        "[a" + currentSourceAudioIndex + "];";
                //add this "voice over" to the path
                ffmpegSourcePartForVoiceOvers += "[a" + currentSourceAudioIndex + "]";
            } else {
                //add this "voice over" to the path
                ffmpegSourcePartForVoiceOvers += "[" +
                        currentSourceAudioIndex +//position for voice over sound (increase it if we have new one)
                        ":0]";
            }

            // Each voice over adds one input in list order, matching the index used in its adelay
            // filter or raw [n:0] label above. A voice over that starts after 0 ms is delayed by
            // its start time in milliseconds.
            ffmpegCmd.add("-i");
            ffmpegCmd.add(tempVOItem.getVoiceLocalPath());

            currentSourceAudioIndex++;
        }

        // Counts the stream labels collected for mixing by splitting on ']'. Split drops the
        // trailing empty piece, so "[aorig][a3][4:0]" gives 3. With a single label there is
        // nothing to mix, so the next line also strips that label from the filter string. The last
        // filter's output is then left unlabelled, and ffmpeg maps it to the output file on its
        // own.
        int totalStreamsCount = ffmpegSourcePartForVoiceOvers.split("]").length;

        //if total audio streams is just one - we do not need to add audio mix filter
        if (totalStreamsCount <= 1) ffmpegFilterPart = ffmpegFilterPart.replace(ffmpegSourcePartForVoiceOvers + ";", "").replace(ffmpegSourcePartForVoiceOvers, "");

        //If we have more than one stream, we should put it to the end of filter
        ffmpegFilterPart += (totalStreamsCount <= 1 ? "" : ffmpegSourcePartForVoiceOvers) +

                //mix all streams (if total count os streams is more than one)
                (totalStreamsCount > 1
                        ? "amix="
                        + "inputs=" + totalStreamsCount
                        + ":duration=first"
                        + ":dropout_transition=0" : "");


        //add audio filters to the command
        ffmpegCmd.add("-filter_complex");
        // amix with duration=first ends the mix with its first input, [aorig], so music and voice
        // overs longer than the clips are cut. dropout_transition=0 renormalises the volume at
        // once when a shorter input ends.
        ffmpegCmd.add(ffmpegFilterPart);

        //OUTPUT
        ffmpegCmd.add("-acodec");
        ffmpegCmd.add("libmp3lame");
        ffmpegCmd.add("-y");
        ffmpegCmd.add(resultFile.getAbsolutePath());


        //Log
        StringBuilder sb = new StringBuilder();
        String[] args = new String[ffmpegCmd.size()];
        for (int i = 0; i < ffmpegCmd.size(); i++) {
            args[i] = ffmpegCmd.get(i);
            sb.append(args[i]).append(" ");
        }
        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with voice overs: " + sb.toString());

        //Run
        try {
            FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with voice overs SUCCESS");
                    callback.onSuccess(resultFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with voice overs FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    callback.onProgress(message);

                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }
    }

    /**
     * Mix audio tracks to produce result track (source video audio, background music, Pip audio)
     *  @param preparedBackgroundAudioTrack Background Music track.
     *                                     If null, then background music's not added
     * @param callback Callback
     */
    private void mixAudioWithPipAudio(File preparedBackgroundAudioTrack, final IMixAudioTrackCallbacks callback) {

        // Input order below: the clips, then the music unless silent, then one input per PiP entry
        // for its audio.
        if (mPipVideosList.isEmpty()) {
            callback.onFail("PiP video is not found (mix audio for PiP)");
            return;
        }

        if (!mBackMusicSettings.isSilence()) {
            if (preparedBackgroundAudioTrack == null ||
                    !preparedBackgroundAudioTrack.exists() ||
                    !preparedBackgroundAudioTrack.isFile()) {
                callback.onFail("Background music file is not found (mix audio for PiP)");
                return;
            }

            if (!preparedBackgroundAudioTrack.canRead()) {
                callback.onFail("Background music file is not readable (mix audio for PiP)");
                return;
            }
        }


        //get video clips for merging
        ArrayList<DBTempVideo> videosList = mVideoForm.getVideosListForMerge();


        float backgroundMusicLevel = ((float) mBackMusicSettings.getMusicLevel() / 100);//100% -> 1.0; 50% -> 0.5 etc.
        // As for voice overs: 0 exactly when original audio is not kept, since the PiP list is
        // non-empty here.
        int sourceMusicVolumeDivider = (!mBackMusicSettings.isKeepOriginalAudio() && !mPipVideosList.isEmpty() ? 0 : 1);
        File resultFile = mStorageHelper.getNewTempAudioFile(mVideoForm.getFormId());
        ArrayList<String> ffmpegCmd = new ArrayList<>();
        int currentSourceAudioIndex = 0;//Current source index

        ///////Add video sources to FFMpeg cmd

        //collect clips with pip videos in the set
        HashSet<Integer> tempVoiceOverClipsPositions = new HashSet<>();
        int totalItems = mPipVideosList.size();
        for (int i = 0; i < totalItems; i++) {
            DBTempPipVideo tempVOItem = mPipVideosList.get(i);
            // Ranges are clamped to the last clip index, so the covered positions never outnumber
            // the clips.
            for (int index = tempVOItem.getStartRecordVideoClipPosition(); index <= Math.min(tempVOItem.getStopRecordVideoClipPosition(), videosList.size() - 1); index++) {
                if (!tempVoiceOverClipsPositions.contains(index)) {
                    tempVoiceOverClipsPositions.add(index);
                }
            }
        }

        //generate video source for ffmpeg command
        String ffmpegFilterPart = "";
        String ffmpegSourceStreams = "";
        totalItems = videosList.size();


        //Total duration of video clips
        long sourceVideoClipsTotalDuration = 0;

        for (int i = 0; i < totalItems; i++) {
            DBTempVideo video = videosList.get(i);


            long videoDuration = video.getVideoDuration();
            int playlistPosition;

            //Change here audio channels for video clips with pip videos on it
            if (video.isHasAudio()) {

                ffmpegCmd.add("-i");
                ffmpegCmd.add(video.getVideoLocalPath());

                playlistPosition = video.getPlaylistPosition() > 0 ? video.getPlaylistPosition() - 1 : 0;

                // Covered clips are muted at volume 0 rather than dropped, so the concatenated
                // track keeps every clip's length.
                final boolean skipAudio = sourceMusicVolumeDivider == 0 && tempVoiceOverClipsPositions.contains(playlistPosition);

                if (skipAudio) {

                    //don't use audio from video with pip videos on it
                    ffmpegFilterPart += "["
                            + i
                            + ":a:0]" +
                            "volume="
                            + sourceMusicVolumeDivider +
                            "[a" + i + "];";

                    ffmpegSourceStreams += "[a" + i + "]";

                } else {

                    ffmpegSourceStreams += "[" + currentSourceAudioIndex + ":a:0]";
                }

            } else {

                //Create empty audio file if this video doesn't have it.
                ffmpegCmd.add("-f");
                // Here anullsrc is cut to the clip length in float seconds: 2500 ms gives 2.5.
                ffmpegCmd.add("lavfi");
                ffmpegCmd.add("-i");
                ffmpegCmd.add("anullsrc");

                //Add mute audio filter
                ffmpegFilterPart += "[" + i + ":a:0]" +
                        "atrim=" +
                        "duration=" + (videoDuration / 1000F) + "[a" + i + "];";
                ffmpegSourceStreams += "[a" + i + "]";
            }



            sourceVideoClipsTotalDuration += videoDuration;

            currentSourceAudioIndex++;
        }


        /////// Add external sources to FFMpeg cmd. They are background music and PIP videos sound

        String ffmpegSourcePartForPiPVideos = "";


        //Concat, to use original audio from clips too
        if (!TextUtils.isEmpty(ffmpegSourceStreams)) {
            ffmpegFilterPart += ffmpegSourceStreams +
                    "concat=n=" + videosList.size() + ":a=1:v=0" +
                    "[aorig];";
            //add final sound (for this video) to the path - origin sound + PIP sounds
            ffmpegSourcePartForPiPVideos += "[aorig]";
        }


        //Add "music" input
        if (!mBackMusicSettings.isSilence() && !mPipVideosList.isEmpty()) {
            //If sound is not silence
            ffmpegCmd.add("-i");
            ffmpegCmd.add(preparedBackgroundAudioTrack.getAbsolutePath());


            //Possible setups for background music:
            //(check it with existing set of clips)
            //background master volume: 100% (1.0) - 0% (0.0)
            //background track level:
            // 1) whole background music is used
            // 2) some parts of it is muted (follow by video clips with pip videos)


            //1) whole background music is used
            if (tempVoiceOverClipsPositions.size() >= videosList.size()) {

                //add sound (background music)
                ffmpegFilterPart += "["
                        + currentSourceAudioIndex//position for background music
                        + ":0]" +
                        "volume="
                        + backgroundMusicLevel
                        + "[a" + currentSourceAudioIndex + "];";

                //add this "music" to the path
                ffmpegSourcePartForPiPVideos += "[a" + currentSourceAudioIndex + "]";

            } else {

                //2) some parts of it is used (only under clips with pip videos)

                //To calculate position of music (in milliseconds)
                long startPosition = -1;
                long stopPosition = -1;
                int clipsCount = videosList.size();
                long runningDuration = 0;

                for (int index = 0; index < clipsCount; index++) {
                    DBTempVideo videoItem = videosList.get(index);
                    runningDuration += videoItem.getVideoDuration();

                    int playlistPosition = (videoItem.getPlaylistPosition() > 0 ? (videoItem.getPlaylistPosition() - 1) : 0);

                    //compare a clip position with positions covered by PIP videos
                    if (tempVoiceOverClipsPositions.contains(playlistPosition)) {
                        if (startPosition == -1) {
                            startPosition = runningDuration - videoItem.getVideoDuration();
                        }

                        if (index == clipsCount - 1)
                            stopPosition = runningDuration;
                    } else if (startPosition > -1) {
                        stopPosition = runningDuration - videoItem.getVideoDuration();
                    }

                    if (stopPosition > -1) {//create filter right now and clean offsets for new item of sound
                        ffmpegFilterPart += "["
                                + currentSourceAudioIndex //position for background music
                                + ":0]" +
                                "volume="
                                + backgroundMusicLevel + (stopPosition > 0 ? ",atrim=duration="
                                + ((stopPosition - startPosition) / 1000F) : "") +
                                (startPosition > 0 ? ",adelay=" + startPosition + "|" + startPosition : "")
                                + "[a" + currentSourceAudioIndex + "_" + index + "];";

                        //add this "music" to the path
                        ffmpegSourcePartForPiPVideos += "[a" + currentSourceAudioIndex + "_" + index + "]";


                        startPosition = -1;
                        stopPosition = -1;
                    }

                }
            }


            currentSourceAudioIndex++;//We must change source every time - when put external resources
        }


        //add PIP video sources for audio
        double modifiedVideoClipsTotalDuration = Math.ceil(sourceVideoClipsTotalDuration / 1000F);
        totalItems = mPipVideosList.size();


        // Every PiP entry adds its audio, not only the last one used for the picture. Its input
        // index follows the music, or follows the clips when silent.
        for (int i = 0; i < totalItems; i++) {
            DBTempPipVideo pipVideoItem = mPipVideosList.get(i);


            //PIP video details (in seconds)
            double videoStartTimePosition = Math.ceil(pipVideoItem.getStartTimePositionOfMainVideo() / 1000F);
            double videoStopTimePosition = Math.ceil(pipVideoItem.getStopTimePositionOfMainVideo() / 1000F);

            //correct if a source video's cropped
            if (videoStopTimePosition > modifiedVideoClipsTotalDuration) {
                videoStopTimePosition = modifiedVideoClipsTotalDuration;
            }

            double pipVideoClipDuration = videoStopTimePosition - videoStartTimePosition;

            // adelay takes milliseconds, so the whole-second start is multiplied by 1000: 3.0 s
            // gives 3000.0|3000.0.
            if (videoStartTimePosition > 0) {
                //Delay in milliseconds
                double pipVideoDelay = videoStartTimePosition * 1000.0;

                //if Sound for current PIP video doesn't start from zero position
                ffmpegFilterPart += "[" +
                        currentSourceAudioIndex +//position for PIP video sound
                        ":a:0]" +
                        "atrim=" +
                        "duration=" + pipVideoClipDuration +
                        ",adelay=" + pipVideoDelay + "|" + pipVideoDelay
                        + "[a" + currentSourceAudioIndex + "];";
            } else {
                ffmpegFilterPart += "[" +
                        currentSourceAudioIndex +//position for PIP video sound
                        ":a:0]" +
                        "atrim=" +
                        "duration=" + pipVideoClipDuration
                        + "[a" + currentSourceAudioIndex + "];";
            }
            //add this "PIP video sound" to the path
            ffmpegSourcePartForPiPVideos += "[a" + currentSourceAudioIndex + "]";

            // One input per PiP entry, in list order, matching the index used in its filter above.
            ffmpegCmd.add("-i");
            ffmpegCmd.add(pipVideoItem.getVideoLocalPath());

            currentSourceAudioIndex++;

        }




        // Same label count and single-stream stripping as in mixAudioWithVoiceOvers.
        int totalStreamsCount = ffmpegSourcePartForPiPVideos.split("]").length;

        //if total audio streams is just one - we do not need to add audio mix filter
        if (totalStreamsCount <= 1) ffmpegFilterPart = ffmpegFilterPart.replace(ffmpegSourcePartForPiPVideos + ";", "").replace(ffmpegSourcePartForPiPVideos, "");

        //If we have more than one stream, we should put it to the end of filter
        ffmpegFilterPart += (totalStreamsCount <= 1 ? "" : ffmpegSourcePartForPiPVideos) +

                //mix all streams (if total count os streams is more than one)
                (totalStreamsCount > 1
                        ? "amix="
                        + "inputs=" + totalStreamsCount
                        + ":duration=first"
                        + ":dropout_transition=0" : "");


        //add audio filters to the command
        ffmpegCmd.add("-filter_complex");
        ffmpegCmd.add(ffmpegFilterPart);

        //OUTPUT
        ffmpegCmd.add("-acodec");
        ffmpegCmd.add("libmp3lame");
        // Resample the mixed track to 44.1 kHz.
        ffmpegCmd.add("-ar");
        ffmpegCmd.add("44100");
        ffmpegCmd.add("-y");
        ffmpegCmd.add(resultFile.getAbsolutePath());


        //Log
        StringBuilder sb = new StringBuilder();
        String[] args = new String[ffmpegCmd.size()];
        for (int i = 0; i < ffmpegCmd.size(); i++) {
            args[i] = ffmpegCmd.get(i);
            sb.append(args[i]).append(" ");
        }
        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with PIP audio: " + sb.toString());

        //Run
        try {
            FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with PIP audio SUCCESS");
                    callback.onSuccess(resultFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix audios with PIP audio FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    callback.onProgress(message);

                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }
    }

    /**
     * Overlay mixed audio track on the top of the video
     *
     */
    private void overlayAudioTrackOnVideo(File sourceVideo, File sourceAudioTrack, final IOverlayAudioTrackCallbacks callback) {

        // Audio is checked before video; either one missing fails the stage without running
        // ffmpeg.
        if (sourceAudioTrack == null || !sourceAudioTrack.exists() || !sourceAudioTrack.isFile() || !sourceAudioTrack.canRead()) {
            callback.onFail("Audio track is not found");
            return;
        }

        if (sourceVideo == null || !sourceVideo.exists() || !sourceVideo.isFile() || !sourceVideo.canRead()) {
            callback.onFail("Video is not found");
            return;
        }


        final ArrayList<String> ffmpegCmd = new ArrayList<>();

        //Take the video stream from the first input and the audio stream from the second one
        ffmpegCmd.add("-i");
        ffmpegCmd.add(sourceVideo.getAbsolutePath());

        ffmpegCmd.add("-i");
        ffmpegCmd.add(sourceAudioTrack.getAbsolutePath());

        // Explicit maps take only the first video stream of the concatenated video and the first
        // audio stream of the mixed track.
        ffmpegCmd.add("-map");
        ffmpegCmd.add("0:v:0");
        ffmpegCmd.add("-map");
        ffmpegCmd.add("1:a:0");

        // Streams are copied without re-encoding, so this stage only remuxes the H.264 video and
        // MP3 audio from the earlier stages into the result file.
        ffmpegCmd.add("-c");
        ffmpegCmd.add("copy");

        ffmpegCmd.add(mResultMergedVideoFile.getAbsolutePath());
        //Overwrite any file
        ffmpegCmd.add("-y");

        //log FFMpeg command
        StringBuilder sb = new StringBuilder();
        String[] args = new String[ffmpegCmd.size()];
        for (int i = 0; i < ffmpegCmd.size(); i++) {
            args[i] = ffmpegCmd.get(i);
            sb.append(args[i]).append(" ");
        }
        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Overlay audio on video: " + sb.toString());

        //execute
        try {
            FFmpeg.getInstance(mContext).execute(args, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Overlay audio on video SUCCESS");
                    callback.onSuccess(message, mResultMergedVideoFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Overlay audio on video FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(LOG_TAG_DEBUG, "overlayAudioTrackOnVideo.onProgress(): " + message);
                }


            });

        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }
    }


    /**
     * Get background music settings
     */
    private DBBackgroundMusicSettings getBackgroundMusicSettings() {
        // Settings are stored per dealer group of the logged-in user.
        return DBHelper
                .getInstance(mContext)
                .selectBackgroundMusicSettings(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId());
    }

    /**
     * Get PIP settings
     */
    private DBPictureInPictureSettings getPipSettings() {
        return DBHelper
                .getInstance(mContext)
                .selectPictureInPictureSettings(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId());
    }

    /**
     * Result of the single-run path; the path is the final result file.
     */
    private interface IConcatVideoClipsWithoutVoiceOverOrPipCallbacks {
        void onSuccess(String message, String tempVideoPath);

        void onFail(String errorMessage);

        void onProgress(String message);
    }

    /**
     * Result of the video-only concat; carries the video path and the mixed audio path on to the
     * overlay stage.
     */
    private interface IConcatVideoClipsCallbacks {
        void onSuccess(String message, String tempVideoPath, String mixedAudioTrackPath);

        void onFail(String errorMessage);

        void onProgress(String message);
    }

    /**
     * Path of the looped and trimmed music, or null in silence mode.
     */
    private interface IPrepareMusicTrackCallbacks {
        void onSuccess(String preparedTrackPath);

        void onFail(String errorMessage);
    }

    /**
     * Path of the mixed audio track.
     */
    private interface IMixAudioTrackCallbacks {
        void onSuccess(String outputMixedAudioTrackPath);

        void onFail(String errorMessage);

        void onProgress(String message);
    }

    /**
     * Final stage result; the path is the merged output file.
     */
    private interface IOverlayAudioTrackCallbacks {
        void onSuccess(String message, String resultFileNameWithPath);

        void onFail(String errorMessage);
    }
}
