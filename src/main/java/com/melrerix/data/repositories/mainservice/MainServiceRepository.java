/*
 * Wraps preference, database and ffmpeg work in RxJava Singles so a caller can chain them: read
 * the stored dealer group id, collect merged videos from forms in the wait-upload status, copy a
 * video through ffmpeg into a new temp file with a fresh timestamp, and write a merged video
 * record back. Each Single does its work only when subscribed. Each returns without emitting if
 * its emitter is already disposed. The ffmpeg path is asynchronous: the binary-load callback
 * builds and starts the command, and the command callbacks emit the result, deleting the source
 * file only after success.
 */
package com.melrerix.data.repositories.mainservice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.github.kohiyadav.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.FFmpeg;
import com.github.kohiyadav.libffmpeg.LoadBinaryResponseHandler;
import com.github.kohiyadav.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

public class MainServiceRepository implements IMainServiceRepository {

    /**
     * Context handed to every helper singleton used here: preferences, database, storage and
     * ffmpeg.
     */
    private Context mAppContext;

    public MainServiceRepository(Context appContext) {
        this.mAppContext = appContext;
    }

    @Override
    public Single<Integer> getLoggedInDealerId() {
        // The value emitted is the stored dealer group id; no separate dealer id is read.
        return Single.create(emitter -> {
            // Returning here leaves the Single silent, which is fine because a disposed subscriber
            // no longer listens.
            if (emitter.isDisposed()) {
                return;
            }
            int groupId = PreferencesHelper.getInstance(mAppContext).getLoggedInDealerGroupId();
            emitter.onSuccess(groupId);
        });
    }

    @Override
    public Single<ArrayList<DBMergedVideo>> getVideosWaitingToUpload(int dealerId) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            ArrayList<DBMergedVideo> retVal = new ArrayList<>();

            // form state 4: merged video is ready
            ArrayList<DBVideoForm> videoForms = DBHelper.getInstance(mAppContext).selectVideoFormsList(dealerId, DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD);
            // Forms with no merged video attached are skipped. The list can therefore be shorter
            // than the form list, and it is emitted empty when nothing matches.
            for (DBVideoForm vf : videoForms) {
                if (vf.getMergedVideo() != null) {
                    retVal.add(vf.getMergedVideo());
                }
            }

            emitter.onSuccess(retVal);

        });
    }

    /**
     * Re-create video and change metadata with ffmpeg
     */
    @Override
    public Single<String> changeVideoMetaDataBeforeUpload(String videoId, String existingVideoFilePath) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            // The output path comes from the storage helper for this video id. Its parent
            // directory is created first, since ffmpeg does not create missing folders for an
            // output file.
            final File newVideoFile = StorageHelper.get(mAppContext).getNewTempVideoFile(videoId);
            final File newVideoParentDir = new File(newVideoFile.getParent());

            if (!newVideoParentDir.exists()) {
                newVideoParentDir.mkdirs();
            }

            // Loading the binary is asynchronous. The command is only built and run inside
            // onSuccess, so execute never runs before a successful load.
            final FFmpeg ffmpeg = FFmpeg.getInstance(mAppContext);
            try {
                ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                    @Override
                    public void onFailure() {
                        // A load failure ends the Single with an error that carries the device's
                        // CPU ABI string.
                        emitter.onError(new Throwable(
                                "Load FFMpeg binary failed. CPU: " + Build.CPU_ABI));
                    }

                    @Override
                    public void onSuccess() {

                        // The arguments are, in order: the input file; -c copy, so streams are
                        // copied without re-encoding and only container data changes; the
                        // timestamp metadata set to now; the output path; the preset; and -y, so
                        // an existing temp file is replaced.
                        ArrayList<String> commandList = new ArrayList<>();

                        //input file
                        commandList.add("-i");
                        commandList.add(existingVideoFilePath);

                        //copy input stream to output
                        commandList.add("-c");
                        commandList.add("copy");

                        //write time metadata as current time
                        commandList.add("-timestamp");
                        commandList.add("now");

                        //output file
                        commandList.add(newVideoFile.getAbsolutePath());

                        //low CPU loading
                        commandList.add("-preset");
                        commandList.add("ultrafast");

                        // overwrite file if exists
                        commandList.add("-y");

                        StringBuilder cmdLogString = new StringBuilder();
                        // Copies the list into the String array that execute takes, and joins the
                        // same arguments with spaces for the debug log.
                        String ffmpegCmd[] = new String[commandList.size()];
                        for (int i = 0; i < commandList.size(); i++) {
                            ffmpegCmd[i] = commandList.get(i);
                            cmdLogString.append(ffmpegCmd[i]).append(" ");
                        }

                        Crashlytics.Companion.log(Log.DEBUG,
                                "dvs_debug",
                                "[FFMpeg] Change video metadata: " + cmdLogString
                        );

                        try {
                            ffmpeg.execute(ffmpegCmd, new ExecuteBinaryResponseHandler() {
                                @Override
                                public void onSuccess(String message) {
                                    // The original file is deleted only after ffmpeg succeeds, and
                                    // the new absolute path is emitted. From then on the caller
                                    // must use that path, because the old one is gone.
                                    File file = new File(existingVideoFilePath);
                                    file.delete();
                                    emitter.onSuccess(newVideoFile.getAbsolutePath());
                                }

                                @Override
                                public void onProgress(String message) {
                                    // Progress lines only go to logcat and the Crashlytics log;
                                    // they never emit on the Single.
                                    Log.d("FFMPEG", "MainServiceRepository.onProgress(): " + message);
                                    Crashlytics.Companion.log(
                                            Log.DEBUG,
                                            "dvs_debug",
                                            "[FFMpeg] Change video metadata progress: " + message
                                    );
                                }

                                @Override
                                public void onFailure(String error) {
                                    // TextUtils.isEmpty covers both null and "", so the Throwable
                                    // always carries some message.
                                    if (TextUtils.isEmpty(error))
                                        error = "Unknown error: failed ffmpeg execution";
                                    emitter.onError(new Throwable(error));
                                }
                            });
                        } catch (Exception e) {
                            // Any exception thrown while starting the command becomes an error of
                            // the Single, carrying its localized message.
                            emitter.onError(new Throwable("FFMpeg execute exception: " + e.getLocalizedMessage()));
                        }
                    }
                });
            } catch (FFmpegNotSupportedException e) {
                // loadBinary may throw this; it is turned into an error of the Single instead of
                // escaping the create block.
                emitter.onError(new Throwable("FFmpegNotSupportedException " + e));
            }
        });
    }

    @Override
    public Single<Boolean> setCachedMergedVideo(DBMergedVideo video) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) {
                return;
            }

            // Emits whatever DBHelper.updateMergedVideo returns as the Boolean result.
            emitter.onSuccess(DBHelper.getInstance(mAppContext).updateMergedVideo(video));
        });
    }

}
