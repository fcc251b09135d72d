/*
 * Manages the temp video clips of the dealer group's unfinished form, whose id is read once in the
 * constructor and used by later calls. Reads go straight to DBHelper; preparing for merge, copying
 * videos in, removing and reordering are sent as intents to started services that report back
 * through a ServiceResultReceiver. The promo clip is made by building an FFmpeg command that draws
 * the promo title lines as centred white text on a black 4-second 1280x720 clip, then running it
 * after loading the FFmpeg binary. Creating and inserting the clip are separate Singles, and
 * insertion checks that the file exists and is not empty.
 */
package com.melrerix.data.repositories.videomaker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.github.kohiyadav.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.FFmpeg;
import com.github.kohiyadav.libffmpeg.LoadBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.service.InsertTempVideoService;
import com.melrerix.data.service.PrepareFilesToMergeService;
import com.melrerix.data.service.RemoveTempVideosService;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateTempVideoPositionService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

public class VideoMakerPlaylistRepository implements IVideoMakerPlaylistRepository {
    private Context mAppContext;

    private DBHelper mDBHelper;
    /**
     * Set only in the constructor; stays null when there is no unfinished form, and a form started
     * later is not picked up by this instance.
     */
    private String mVideoFormId;

    public VideoMakerPlaylistRepository(Context appContext) {
        mAppContext = appContext;
        // The singleton is cached here; createPromoVideoClip and insertNewVideoFile fetch it again
        // instead.
        mDBHelper = DBHelper.getInstance(mAppContext);
        DBVideoForm dbVideoForm = mDBHelper.selectUnFinishedForm(
                PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId());

        if (dbVideoForm != null) {
            mVideoFormId = dbVideoForm.getFormId();
        }
    }

    @Override
    public ArrayList<DBTempVideo> getAllTempVideosList() {
        return mDBHelper.selectTempVideos(mVideoFormId);
    }

    /**
     * Get list of temp videos ready for merge
     */
    @Override
    public ArrayList<DBTempVideo> getReadyForMergeTempVideosList() {
        return mDBHelper.selectTempVideosReadyForMerge(mVideoFormId);
    }

    /**
     * Get list of temp videos NOT ready for merge
     */
    @Override
    public ArrayList<DBTempVideo> getNotReadyForMergeTempVideosList() {
        return mDBHelper.selectTempVideosNotReadyForMerge(mVideoFormId);
    }

    /**
     * Prepare temp videos of the current video form for merging.
     * This operation runs in a background service
     *
     * @param callbacks callbacks
     */
    @Override
    public void prepareTempFilesToMerge(IUpdateTempFiles callbacks) {

        // TextUtils.isEmpty covers both a null id and an empty one, so with no unfinished form the
        // callback fails at once and no service starts.
        if (TextUtils.isEmpty(mVideoFormId)) {
            callbacks.onFail("Video form is empty");
            return;
        }

        // new Handler() needs a Looper on the calling thread; the receiver's callbacks run on that
        // thread.
        Handler handler = new Handler();
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    // Only the two known result codes are handled; any other code reaches neither
                    // callback, and a null bundle gives an empty failure message.
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            callbacks.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            String message = resultData != null ? resultData.getString("key.result.message") : "";
                            callbacks.onFail(message);
                            break;
                    }
                });

        Intent intent = new Intent(mAppContext, PrepareFilesToMergeService.class);
        intent.putExtra("key.receiver", serviceResultReceiver);
        intent.putExtra("key.vdeoform.id", mVideoFormId);
        mAppContext.startService(intent);
    }

    /**
     * Add videos to the temp videos of the current video form.
     * This operation runs in a background service
     *
     * @param videosList        videos we are going to add
     * @param isAddToBeginning  is insert video to the beginning of the list or not
     * @param iCopyToTempVideos ICopyToTempVideos
     */
    @Override
    public void copyVideosToTemp(ArrayList<String> videosList, boolean isAddToBeginning, ICopyToTempVideos iCopyToTempVideos) {

        if (TextUtils.isEmpty(mVideoFormId)) {
            iCopyToTempVideos.onFail("Video form is empty");
            return;
        }

        Handler handler = new Handler();
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            iCopyToTempVideos.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            String message = resultData != null ? resultData.getString("key.result.message") : "";
                            iCopyToTempVideos.onFail(message);
                            break;
                    }
                });

        // Each path is wrapped in a DBTempVideo; an empty input list sends an empty list to the
        // service.
        ArrayList<DBTempVideo> videoList = new ArrayList<>();
        for (String videoFile : videosList) {
            videoList.add(new DBTempVideo(videoFile));
        }

        Intent intent = new Intent(mAppContext, InsertTempVideoService.class);
        intent.putExtra("key.receiver", serviceResultReceiver);
        intent.putExtra("key.videoform.id", mVideoFormId);
        intent.putExtra("key.videos.list", videoList);
        intent.putExtra("key.add.videos.to.beginning", isAddToBeginning);
        mAppContext.startService(intent);
    }

    /**
     * Remove videos from the list of temp videos.
     * This operation runs in a background service
     *
     * @param tempVideosList video we are going to delete
     * @param callbacks      IRemoveTempVideosCallbacks
     */
    @Override
    public void removeTempVideos(ArrayList<DBTempVideo> tempVideosList, IRemoveTempVideosCallbacks callbacks) {

        // Unlike the two methods above, this one does not check mVideoFormId, because the clips to
        // remove are passed in directly.
        Handler handler = new Handler();
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            callbacks.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            String message = resultData != null ? resultData.getString("key.result.message") : "";
                            callbacks.onFail(message);
                            break;
                    }
                });

        Intent intent = new Intent(mAppContext, RemoveTempVideosService.class);
        intent.putExtra("key.receiver", serviceResultReceiver);
        intent.putExtra("key.videos.list", tempVideosList);
        mAppContext.startService(intent);
    }

    /**
     * Update position for any temp videos.
     * This operation runs in a background service
     *
     * @param tempVideosList videos to update
     * @param callbacks      IUpdateTempFiles
     */
    @Override
    public void updateTempVideosPosition(ArrayList<DBTempVideo> tempVideosList, IUpdateTempFiles callbacks) {
        // Like removeTempVideos, no form id check is made; the list passed in, with its positions,
        // goes to the service as it is.
        Handler handler = new Handler();
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler,
                (resultCode, resultData) -> {
                    switch (resultCode) {

                        //success
                        case ServiceResultReceiver.RESULT_SUCCESS:
                            callbacks.onSuccess();
                            break;

                        //error
                        case ServiceResultReceiver.RESULT_FAIL:
                            String message = resultData != null ? resultData.getString("key.result.message") : "";
                            callbacks.onFail(message);
                            break;
                    }
                });

        Intent intent = new Intent(mAppContext, UpdateTempVideoPositionService.class);
        intent.putExtra("key.receiver", serviceResultReceiver);
        intent.putExtra("key.videos.list", tempVideosList);
        mAppContext.startService(intent);
    }

    @Override
    public boolean isItWalkAroundVideoForm() {
        DBVideoForm videoForm = mDBHelper.selectVideoForm(mVideoFormId);
        // Evaluated right away on the caller's thread; a missing form or form type gives false.
        return videoForm != null && videoForm.getFormType() != null && videoForm.getFormType().getId() == DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND;
    }

    @Override
    public Single<Boolean> isItPromotionalVideoForm() {
        // The query runs only when the Single is subscribed, on whatever scheduler the subscriber
        // picks.
        return Single.create(emitter -> {
            // A subscription disposed before this point emits nothing at all.
            if (emitter.isDisposed()) return;

            DBVideoForm videoForm = mDBHelper.selectVideoForm(mVideoFormId);
            emitter.onSuccess(videoForm != null && videoForm.getFormType() != null && videoForm.getFormType().getId() == DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL);
        });
    }

    @Override
    public long getDeviceStorageFreeSpace() {
        return StorageHelper.get(mAppContext).getFreeSpaceInMB(mAppContext);
    }

    /**
     * Create promo video clip
     *
     * @return Single<DBTempVideo>
     */
    @Override
    public Single<DBTempVideo> createPromoVideoClip() {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            final Resources res = mAppContext.getResources();

            final StorageHelper sh = StorageHelper.get(mAppContext);
            final DBHelper db = DBHelper.getInstance(mAppContext);

            // The output path and the font file are obtained before the form check below, so they
            // are fetched even when that check then fails.
            final File tempVideoFile = sh.getNewTempVideoFile(mVideoFormId);

            //get a font file from the temp clips dir so FFMpeg is able to read it.
            final File tmpDir = new File(sh.getTempVideoClipsPath(mVideoFormId));
            final File fontFile = sh.getPromoVideoFontFile(mAppContext, tmpDir);

            // Throwing inside Single.create's body is delivered to the subscriber as onError, not
            // thrown to the caller.
            DBVideoForm videoForm = db.selectVideoForm(mVideoFormId);
            if (videoForm == null) {
                throw new RuntimeException("Something went wrong. Please, try to create Promo video again.");
            }

            // Splits on LF or CRLF; a title without line breaks gives one line, and an empty title
            // gives one empty line.
            final String[] lines = videoForm.getPromoTitle().split("\\r?\\n");
            final int linesCount = lines.length;

            FFmpeg ffmpeg = FFmpeg.getInstance(mAppContext);
            final ArrayList<String> cmdlist = new ArrayList<>();

            // Generate full ffmpeg command
            //-f lavfi -i color=c=black:s=1280x720:d=4.0
            cmdlist.add("-f");
            // The lavfi input generates a black colour source of the given size and duration, so
            // no input video file is needed.
            cmdlist.add("lavfi");
            cmdlist.add("-i");
            cmdlist.add("color=c=black:s=1280x720:d=4.0");

            cmdlist.add("-vf");

            StringBuilder sbTitle = new StringBuilder();//final command
            StringBuilder sbLine;//one line from promo title
            StringBuilder sbYPosition = new StringBuilder();//y position

            int index = 0;
            // Each title line becomes its own drawtext filter, and the filters are joined with
            // commas into one -vf chain.
            for (String line : lines) {
                //y position formula: ((h/2)-((text_h * [lines count])/2))+(53*[line index])
                //Example for 2 lines
                // y=((h/2)-((text_h*2)/2))+(53*0) - 1st line
                // y=((h/2)-((text_h*2)/2))+(53*1)-  2nd line
                sbYPosition
                        .append("((h/2)-((text_h*")
                        .append(linesCount)
                        .append(")/2))+(53*")
                        .append(index)
                        .append(")");

                // sbYPosition now holds only this line's offset and is emptied after use, so one
                // line's y expression never carries over into the next.
                sbLine = new StringBuilder("drawtext=fontfile=");
                sbLine.append(fontFile.getAbsolutePath())
                        .append(":fontsize=53:fontcolor=white:x=(w-text_w)/2:y=")
                        .append(sbYPosition)
                        .append(":text='")
                        .append(escapeDrawText(line))
                        .append("'");

                // The comma goes only between filters, never before the first one.
                if (sbTitle.length() != 0) {
                    sbTitle.append(",");
                }
                sbTitle.append(sbLine);

                //clear y position
                sbYPosition.setLength(0);

                index++;

            }

            cmdlist.add(sbTitle.toString());//-vf "drawtext=fontfile=[inputFile]:fontsize=...:text='...'"
            // -y lets FFmpeg overwrite the output file without asking.
            cmdlist.add("-y");//-y
            cmdlist.add(tempVideoFile.getAbsolutePath());//[outputFile]

            final String[] command = new String[cmdlist.size()];
            for (int i = 0; i < cmdlist.size(); i++) {
                command[i] = cmdlist.get(i);
            }

            // The binary must be loaded before execute; execute is only called from the load
            // success callback.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    // A load failure is logged and turned into onError with the device CPU ABI
                    // added to the message.
                    Crashlytics.Companion.logException(new Throwable("FFMpeg load binary failed. CPU: " + Build.CPU_ABI));
                    emitter.onError(new Throwable(res.getString(R.string.message_ffmpeg_not_supported) + ". CPU: " + Build.CPU_ABI));
                }

                @Override
                public void onSuccess() {
                    try {
                        ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                            @Override
                            public void onSuccess(String message) {
                                Log.d("dvs_debug", "CreatePromo: success: " + message);

                                // The new clip is only wrapped here, not stored;
                                // insertNewVideoFile adds it to the database.
                                DBTempVideo newClip = new DBTempVideo(tempVideoFile.getAbsolutePath());

                                emitter.onSuccess(newClip);
                            }

                            @Override
                            public void onFailure(String message) {
                                Log.e("dvs_error", "CreatePromo.onFailure: " + message);
                                emitter.onError(new Throwable(message));
                            }
                        });
                    } catch (FFmpegCommandAlreadyRunningException e) {
                        // Thrown when another FFmpeg command is still running; it is logged and
                        // ends the Single with onError.
                        Crashlytics.Companion.logException(e);
                        emitter.onError(new Throwable(e.getLocalizedMessage()));
                    }
                }
            });

        });

    }

    /**
     * Escape a text value for drawtext's text expansion, then for the drawtext option level, then
     * for the quoted filtergraph level.
     */
    private static String escapeDrawText(String text) {
        // For example 50% becomes 50\%, and this step doubles any existing backslash first so it
        // is not read as an escape.
        String expansionLevel = text.replace("\\", "\\\\").replace("%", "\\%");
        // Backslashes added by the first step are doubled again; continuing the example, 50\%
        // becomes 50\\%, and it's becomes it\'s.
        String optionLevel = expansionLevel.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
        // The text sits inside single quotes in the filter string, so each quote closes the
        // string, adds an escaped quote and reopens it: it\'s becomes it\'\''s.
        return optionLevel.replace("'", "'\\''");
    }

    @Override
    public Single<Boolean> insertNewVideoFile(DBTempVideo tempVideo) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            // A null clip or empty path throws, which Single.create delivers as onError.
            if (tempVideo == null
                    || TextUtils.isEmpty(tempVideo.getVideoLocalPath())) {
                throw new RuntimeException("Promo video is not created. Please, try again.");
            }

            File newVideoFile = new File(tempVideo.getVideoLocalPath());

            // A file that is missing or of zero length is rejected before any database insert.
            if (!newVideoFile.exists() || newVideoFile.length() == 0) {
                throw new RuntimeException("Promo video is not saved. Please, try again.");
            }

            // The clip is stored under the current form id, which may be null when the instance
            // was built without an unfinished form.
            DBHelper.getInstance(mAppContext).insertTempVideo(tempVideo, true, mVideoFormId);

            emitter.onSuccess(true);
        });
    }
}
