package com.melrerix.data.helper.ffmpeg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.kohiyadav.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.FFmpeg;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;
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

/**
 * Helps to mix audio tracks (background music and voice overs) and mix audio tracks with a recorded video clip
 */
class MergeSingleClipWithVoiceOver {

    private static final String LOG_TAG_DEBUG = "MergeVideoHelper";

    private ExecuteBinaryResponseHandler mResponseHandler;
    private StorageHelper mStorageHelper;
    private Context mContext;

    /**
     * These fields are set by execute() and read later by the step callbacks, so an instance
     * serves one merge at a time.
     */
    private DBVideoForm mVideoForm;
    private DBBackgroundMusicSettings mBackMusicSettings;
    private File mResultMergedVideoFile;

    /**
     * Constructor
     *
     * @param context application context
     */
    MergeSingleClipWithVoiceOver(Context context, ExecuteBinaryResponseHandler responseHandler) {

        this.mContext = context;
        this.mResponseHandler = responseHandler;
        mStorageHelper = StorageHelper.get(context);
    }

    void execute(DBVideoForm videoForm, String outputVideoFilePath) {

        //start response handler callbacks
        mResponseHandler.onStart();

        this.mVideoForm = videoForm;
        this.mResultMergedVideoFile = new File(outputVideoFilePath);

        // Settings are read once per execute call for the logged-in dealer group and used by all
        // three steps.
        this.mBackMusicSettings = getBackgroundMusicSettings();

        //callback for ExecuteBinaryResponseHandler: "overlay audio track on video" step is finished
        IOverlayAudioTrackCallbacks overlayAudioTrackOnVideoCallbacks = new IOverlayAudioTrackCallbacks() {
            @Override
            public void onSuccess(String message, String outputVideoPath) {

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

        //callback for ExecuteBinaryResponseHandler: "mix audio track" step is finished
        IMixAudioTrackCallbacks mixAudioTrackCallbacks = new IMixAudioTrackCallbacks() {
            @Override
            public void onSuccess(String outputMixedAudioTrackPath) {
                //overlay mixed audio track on recorded video clip
                overlayAudioTrackOnVideo(new File(outputMixedAudioTrackPath), overlayAudioTrackOnVideoCallbacks);
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }

            @Override
            public void onProgress(String text) {
                if (mResponseHandler != null)
                    mResponseHandler.onProgress(text);
            }
        };

        //callback for ExecuteBinaryResponseHandler: "prepare music track" step is finished
        IPrepareAudioTrackCallbacks backMusicTrackCallbacks = new IPrepareAudioTrackCallbacks() {
            @Override
            public void onSuccess(String outputMusicTrackPath) {
                //mix prepared background music and voice overs,
                // if original video has audio-track - will be added also original audio track to the mix
                mixBackgroundMusicAndVoiceOver(
                        (TextUtils.isEmpty(outputMusicTrackPath)) ? null : new File(outputMusicTrackPath),
                        mixAudioTrackCallbacks);
            }

            @Override
            public void onFail(String errMessage) {
                if (mResponseHandler != null) {
                    mResponseHandler.onFailure(errMessage);
                    mResponseHandler.onFinish();
                }
            }
        };

        //prepare background music in order to use for voice overs mixing
        prepareBackgroundMusicForVoiceOver(backMusicTrackCallbacks);
    }

    /**
     * Prepare background music for mixing with voice overs:
     * - adjust track duration according to the video duration.
     *
     * <br/>
     * FFMpeg command: ffmpeg -i input_audio_1.mp3 -t duration -c copy -preset ultrafast -y output_audio.mp3
     * <br/>
     * where:
     * <br/>
     * <i>+ input_audio_1.mp3</i> - background music path (or a concat list file, if the music has to be repeated)
     * <br/>
     * <i>+ output_audio.mp3</i> - output prepared music file path
     * <br/>
     */
    private void prepareBackgroundMusicForVoiceOver(final IPrepareAudioTrackCallbacks callback) {

        final ArrayList<String> commandList = new ArrayList<>();

        //Check background music settings
        if (mBackMusicSettings.isSilence()) {
            // With silence there is nothing to prepare. A null path tells the mix step to leave
            // out the music input.
            callback.onSuccess(null);
            return;
        }
        //Check existing background music file
        File musicFile = mStorageHelper.getBackgroundMusicFile(mContext, mBackMusicSettings.getMusicTrackIndex());
        // The music file must be a readable regular file; otherwise the merge fails before ffmpeg
        // runs.
        if (musicFile == null || !musicFile.exists() || !musicFile.isFile() || !musicFile.canRead()) {
            callback.onFail("Background music file is not found");
            return;
        }

        //Check media for merge
        ArrayList<DBTempVideo> dbTempVideos = mVideoForm.getVideosListForMerge();

        //get the first video from merge list, it will be only one video
        DBTempVideo dbTempVideo = dbTempVideos.get(0);
        if (dbTempVideo == null || TextUtils.isEmpty(dbTempVideo.getVideoLocalPath())) {
            callback.onFail("Video file is not found");
            return;
        }

        //Set original music file
        long videoBestDuration = dbTempVideo.getVideoDuration();
        long musicFileDuration = mStorageHelper.getMediaFileDuration(musicFile.getAbsolutePath());
        //calculate how much times back music should be repeated
        int effectiveNumber = (musicFileDuration > 0 && videoBestDuration > musicFileDuration)
                ? (int) Math.ceil((float) videoBestDuration / musicFileDuration)
                : 1;

        //backgroundMusic final file path (for temp)
        File musicResultFile = mStorageHelper.getNewTempAudioFile(mVideoForm.getFormId());

        ArrayList<String> musicPathList = new ArrayList<>();

        if (effectiveNumber == 1) {
            commandList.add("-i");
            commandList.add(musicFile.getAbsolutePath());
        } else {
            for (int i = 0; i < effectiveNumber; i++)
                musicPathList.add(musicFile.getAbsolutePath());

            // The concat demuxer plays the files listed in a text file one after another. "-safe
            // 0" is needed because the list holds absolute paths.
            commandList.add("-f");
            commandList.add("concat");
            commandList.add("-safe");
            commandList.add("0");
            commandList.add("-i");
            String listFilePath = generateTempFileWithUrls(mVideoForm.getFormId(), musicPathList);
            if ("/".equals(listFilePath)) {
                callback.onFail("Music list file is not created");
                return;
            }
            commandList.add(listFilePath);
        }

        commandList.add("-t");
        // The long division drops the fraction before floor: a 12345 ms video gives "-t 12.0", so
        // the music is cut to whole seconds.
        commandList.add(String.valueOf(Math.floor(videoBestDuration / 1000)));
        commandList.add("-c");
        commandList.add("copy");
        commandList.add("-preset");
        commandList.add("ultrafast");
        commandList.add("-y");
        commandList.add(musicResultFile.getAbsolutePath());

        final String[] commandsArray = new String[commandList.size()];
        StringBuilder command = new StringBuilder();
        for (int i = 0; i < commandList.size(); i++) {
            commandsArray[i] = commandList.get(i);
            command.append(commandsArray[i]).append(" ");
        }

        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music for voice over: " + command.toString());
        //merge
        try {
            // Each step starts only from the previous step's success callback, so only one ffmpeg
            // command runs at a time. If another is already running, execute throws and the step
            // fails without starting.
            FFmpeg.getInstance(mContext).execute(commandsArray, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music for voice over SUCCESS");
                    callback.onSuccess(musicResultFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Prepare background music for voice over FAILED: " + message);
                    callback.onFail(message);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(LOG_TAG_DEBUG, "prepareBackgroundMusicForVoiceOver.onProgress(): " + message);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another ffmpeg command is running, this step fails and the chain ends through the
            // failure callback.
            callback.onFail("Merge is already running: " + e.getLocalizedMessage());
        }
    }

    /**
     * Mix background music and the voice over with original audio track (if it is included to mix),
     * and save result to one file
     * FFMpeg command: ffmpeg -i input_audio_1.mp3 -i input_voice_over_1.amr -filter_complex filter -c:a libmp3lame -preset ultrafast -y output_audio.mp3
     * where:
     * <br/>
     * <i>+ input_audio_1.mp3</i> - background music path, or original audio file path
     * <br/>
     * <i>+ input_voice_over_1.amr</i> - voice over-path
     * <br/>
     * <i>+ [0:0]volume=1.0[a0]; [a0][1:0] amix=inputs=2:duration=first:dropout_transition=0</i> - mix background music volume level with voice over-1
     * <br/>
     * <i>+ [0:0] - background music input</i>
     * <br/>
     * <i>+ [a0] - background music with applied volume level</i>
     * <br/>
     * <i>+ [1:0] - voice over-1</i>
     * <br/>
     * <i>+ output_audio.mp3</i> - output audio track file path
     * <br/>
     *
     */
    private void mixBackgroundMusicAndVoiceOver(
            File outputPreparedAudioTrack,
            final IMixAudioTrackCallbacks callback) {

        final ArrayList<String> commandList = new ArrayList<>();

        //Check background music
        if (!mBackMusicSettings.isSilence()) {
            // When music is on, the mix needs the track from the prepare step.
            if (outputPreparedAudioTrack == null || !outputPreparedAudioTrack.exists() || !outputPreparedAudioTrack.isFile() || !outputPreparedAudioTrack.canRead()) {
                callback.onFail("Background music file is not found");
                return;
            }
        }

        DBHelper dbHelper = DBHelper.getInstance(mContext);

        //Check voice over
        ArrayList<DBTempVoiceOver> voiceOvers = dbHelper.selectTempVoiceOvers(mVideoForm.getFormId());
        // A voice over is required; without one the whole merge fails.
        if (voiceOvers == null || voiceOvers.isEmpty()) {
            callback.onFail("Voice over is not found");
            return;
        }
        //Set the first voice over
        DBTempVoiceOver dbVoiceOver = voiceOvers.get(0);
        if (dbVoiceOver == null || TextUtils.isEmpty(dbVoiceOver.getVoiceLocalPath())) {
            callback.onFail("Voice over is not found");
            return;
        }

        //Check media for merge
        ArrayList<DBTempVideo> dbTempVideos = mVideoForm.getVideosListForMerge();

        //get the first video from merge list, it will be only one video
        DBTempVideo dbTempVideo = dbTempVideos.get(0);
        if (dbTempVideo == null || TextUtils.isEmpty(dbTempVideo.getVideoLocalPath())) {
            callback.onFail("Video-file path is not found");
            return;
        }
        // The voice over's start position in the video, passed to adelay below.
        int leftOffsetRecordVideoTime = dbVoiceOver.getStartRecordVideoTimePosition();


        int bestOutputSoundCount = 0;
        //audio file
        File audioTrackResultFile = mStorageHelper.getNewTempAudioFile(mVideoForm.getFormId());

        //background music volume level
        float musicVolumeLevel = (mBackMusicSettings.isSilence()) ? 0F : (float) mBackMusicSettings.getMusicLevel() / 100F;
        boolean keepOriginalAudioTrack = mBackMusicSettings.isKeepOriginalAudio();

        String audioFilterString = "";
        String audioMapString = "";


        //###################################
        //add background music
        //###################################
        if (!mBackMusicSettings.isSilence()) {
            commandList.add("-i");
            commandList.add(outputPreparedAudioTrack.getAbsolutePath());
            // The label number is the index of the matching -i input, so bestOutputSoundCount must
            // be incremented exactly once per -i added. Reordering these blocks without keeping
            // that in step points labels at the wrong inputs.
            audioFilterString += "[" + bestOutputSoundCount + ":0]volume=" + musicVolumeLevel + "[a" + bestOutputSoundCount + "];";
            audioMapString += "[a" + bestOutputSoundCount + "]";
            bestOutputSoundCount++;
        }

        //###################################
        //add original audio track to the mix
        //###################################
        if (dbTempVideo.isHasAudio() && keepOriginalAudioTrack) {
            commandList.add("-i");
            commandList.add(dbTempVideo.getVideoLocalPath());
            // The original audio is mixed as is, with no volume filter. a:0 picks the first audio
            // stream of the video file.
            audioMapString += "[" + bestOutputSoundCount + ":a:0]";
            bestOutputSoundCount++;
        }

        //#####################################################################################
        //if original audio track is not used (not selected or not found in the video file)
        //and background music is off (silence)
        // - insert empty audio track
        //#####################################################################################
        if ((!dbTempVideo.isHasAudio() || !keepOriginalAudioTrack) && (mBackMusicSettings.isSilence())) {
            // anullsrc produces endless silence, so atrim bounds it to the video length. In this
            // branch it is input 0, so amix's duration=first takes the output length from it.
            commandList.add("-f");
            commandList.add("lavfi");
            commandList.add("-i");
            commandList.add("anullsrc");
            long videoDurationMSec = dbTempVideo.getVideoDuration();
            // The integer division drops the fraction before ceil sees it: 12345 ms gives
            // atrim=duration=12.0.
            audioFilterString += "[" + bestOutputSoundCount + ":a:0]atrim=duration=" + Math.ceil(videoDurationMSec / 1000) + "[a" + bestOutputSoundCount + "];";
            audioMapString += "[a" + bestOutputSoundCount + "]";
            bestOutputSoundCount++;
        }

        final String LEFT = "[";

        //add input-parameters for voice overs into FFMpeg command array
        commandList.add("-i");
        commandList.add(dbVoiceOver.getVoiceLocalPath());

        if (leftOffsetRecordVideoTime == 0) {
            // With no offset the voice over is mixed directly with no filter label, but it still
            // takes up an input index.
            audioMapString += LEFT + "" + bestOutputSoundCount + ":0]";
        } else {
            // adelay reads the offset as milliseconds and takes one value per channel, separated
            // by "|". Two values delay both channels of a stereo voice over, so it starts at that
            // point of the video.
            audioFilterString += "[" + bestOutputSoundCount + ":0]adelay=" + leftOffsetRecordVideoTime + "|" + leftOffsetRecordVideoTime + "[a" + bestOutputSoundCount + "];";
            audioMapString += "[a" + bestOutputSoundCount + "]";
        }
        //increase audio-tracks count
        bestOutputSoundCount++;

        //add audio file parameter to FFMpeg command array
        commandList.add("-filter_complex");
        // amix mixes inputs in the order their labels appear in the map string and takes its
        // length from the first one (duration=first); dropout_transition=0 means no volume ramp
        // when a shorter input ends. With music at 50%, the original audio kept and a voice offset
        // of 1500, the filter reads
        // "[0:0]volume=0.5[a0];[2:0]adelay=1500|1500[a2];[a0][1:a:0][a2]amix=inputs=3:duration=first:dropout_transition=0".
        commandList.add(audioFilterString + audioMapString + "amix=inputs=" + (bestOutputSoundCount) + ":duration=first:dropout_transition=0");
        commandList.add("-c:a");
        commandList.add("libmp3lame");
        commandList.add("-preset");
        commandList.add("ultrafast");
        commandList.add("-y");
        commandList.add(audioTrackResultFile.getAbsolutePath());

        final String[] commandsArray = new String[commandList.size()];
        StringBuilder command = new StringBuilder();
        for (int i = 0; i < commandList.size(); i++) {
            commandsArray[i] = commandList.get(i);
            command.append(commandsArray[i]).append(" ");
        }

        Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix background music and voice overs: " + command.toString());
        //merge
        try {
            FFmpeg.getInstance(mContext).execute(commandsArray, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix background music and voice overs SUCCESS");
                    callback.onSuccess(audioTrackResultFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log(Log.DEBUG, LOG_TAG_DEBUG, "[FFMpeg] Mix background music and voice overs FAILED: " + message);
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
     * FFMpeg command: ffmpeg -i input_video.mp4 -i input_audio.mp3 -t duration -map 0:v:0 -map 1:a:0 -c copy output.mp4 -y
     * where:
     * <br/>
     * <i>+ input_video.mp4</i> - input video (recorded by user) file path
     * <br/>
     * <i>+ input_audio.mp3</i> - audio track file path (mixed background music and voice overs)
     * <br/>
     * <i>+ output.mp4</i> - output video with audio track
     * <br/>
     *
     * @param callback       callback
     */
    private void overlayAudioTrackOnVideo(File outputMixedAudioTrack, final IOverlayAudioTrackCallbacks callback) {

        final ArrayList<String> commandList = new ArrayList<>();

        //Check prepared audio track
        if (outputMixedAudioTrack == null || !outputMixedAudioTrack.exists() || !outputMixedAudioTrack.isFile() || !outputMixedAudioTrack.canRead()) {
            callback.onFail("Audio track is not found");
            return;
        }


        //Check media for merge
        ArrayList<DBTempVideo> dbTempVideos = mVideoForm.getVideosListForMerge();

        //get the first video from merge list, it will be only one video
        DBTempVideo dbTempVideo = dbTempVideos.get(0);
        if (dbTempVideo == null || TextUtils.isEmpty(dbTempVideo.getVideoLocalPath())) {
            callback.onFail("Video file is not found");
            return;
        }

        long videoBestDuration = dbTempVideo.getVideoDuration();

        commandList.add("-i");
        commandList.add(dbTempVideo.getVideoLocalPath());
        commandList.add("-i");
        commandList.add(outputMixedAudioTrack.getAbsolutePath());

        commandList.add("-t");
        // Output is cut to whole seconds of the video, the same way as the music above.
        commandList.add(String.valueOf(Math.floor(videoBestDuration / 1000)));

        // The picture comes from the recorded clip and the sound only from the mixed track. "-c
        // copy" joins them without re-encoding.
        commandList.add("-map");
        commandList.add("0:v:0");
        commandList.add("-map");
        commandList.add("1:a:0");
        commandList.add("-c");
        commandList.add("copy");
        commandList.add(mResultMergedVideoFile.getAbsolutePath());
        commandList.add("-y");

        final String[] commandsArray = new String[commandList.size()];
        StringBuilder command = new StringBuilder();
        for (int i = 0; i < commandList.size(); i++) {
            commandsArray[i] = commandList.get(i);
            command.append(commandsArray[i]).append(" ");
        }


        Crashlytics.Companion.log("[FFMpeg] Overlay audio track on video: " + command.toString());
        //merge
        try {
            FFmpeg.getInstance(mContext).execute(commandsArray, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Crashlytics.Companion.log("[FFMpeg] Overlay audio track on video SUCCESS");
                    callback.onSuccess(message, mResultMergedVideoFile.getAbsolutePath());
                }

                @Override
                public void onFailure(String message) {
                    Crashlytics.Companion.log("[FFMpeg] Overlay audio track on video FAILED: " + message);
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

    //Get background music settings
    private DBBackgroundMusicSettings getBackgroundMusicSettings() {
        return DBHelper
                .getInstance(mContext)
                .selectBackgroundMusicSettings(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId());
    }

    /**
     * Writes an ffmpeg concat list with one "file '<path>'" line per entry. It returns "/" when
     * the list is empty or writing fails, and the caller then fails the step.
     */
    private String generateTempFileWithUrls(String formId, ArrayList<String> musicTrackList) {
        String path = "/";
        BufferedWriter outputWriter = null;

        if (musicTrackList == null || musicTrackList.size() == 0)
            return path;

        StorageHelper storageHelper = StorageHelper.get(mContext);

        File outputFile = null;
        try {

            // The list file goes in the form's temp voice over folder, and a unique name comes
            // from createTempFile.
            outputFile = File.createTempFile("ffmpeg-list-concat-music", ".txt", new File(storageHelper.getTempVoiceOversPath(formId)));
            outputFile.setWritable(true);

            outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile)));
            for (String filePath : musicTrackList) {
                outputWriter.write("file '" + filePath + "'\n");
                Log.d(LOG_TAG_DEBUG, "Writing to list file: file '" + filePath + "'");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            try {
                if (outputWriter != null) {
                    outputWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(LOG_TAG_DEBUG, "Wrote list file to " + outputFile.getAbsolutePath());
        return outputFile.getAbsolutePath();
    }

    private interface IOverlayAudioTrackCallbacks {
        void onSuccess(String message, String outputVideoPath);

        void onFail(String errMessage);
    }

    private interface IMixAudioTrackCallbacks {
        void onSuccess(String outputMixedAudioTrackPath);

        void onFail(String errMessage);

        void onProgress(String text);
    }

    private interface IPrepareAudioTrackCallbacks {
        void onSuccess(String outputMusicTrackPath);

        void onFail(String errMessage);
    }
}
