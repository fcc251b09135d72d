/*
 * Updates one video form record together with the data tied to it: its merged video thumbnail, its
 * email data and, when the form type changes, its temporary media. onHandleIntent reads the form
 * and an optional ResultReceiver, fails early when the form is absent, and otherwise reports the
 * boolean from updateData. updateData first loads the stored form so its type can be compared with
 * the incoming one. It then creates a thumbnail through createVideoThumbnailFile, saves or deletes
 * the email data, calls removeTaggedVideo on a type change, and finally writes the form itself.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.ThumbnailHelper;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;

/**
 * Обновление записи в таблице VideoForm
 */
public class UpdateVideoFormDataService extends IntentService {
    public static final String KEY_RECEIVER   = "key.receiver";
    public static final String KEY_VIDEO_FORM = "key.video.form";
    private ResultReceiver mResultReceiver;
    private DBVideoForm    mVideoForm;

    public UpdateVideoFormDataService() {
        super("update-video-form");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);

        mVideoForm = extras.getParcelable(KEY_VIDEO_FORM);

        if (mVideoForm == null) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed: VideoForm == null");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }


        boolean isUpdated = updateData();

        if (mResultReceiver != null) {
            if (isUpdated) {
                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, null);
            } else {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Update failed");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
        }
    }

    /**
     * Обновление данных
     *
     * @return true - обновление прошло успешно, false - произошла ошибка
     */

    private boolean updateData() {
        Log.d("dvs_debug", "UpdateVideoFormDataService.updateData(): ");

        final DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        final StorageHelper storageHelper = StorageHelper.get(getApplicationContext());

        // The stored copy must be read before updateVideoForm runs at the end; read afterwards, it
        // would already carry the new type and the type-change cleanup below would never trigger.
        final DBVideoForm oldVideoForm = dbHelper.selectVideoForm(mVideoForm.getFormId());

        DBMergedVideo mergedVideo = mVideoForm.getMergedVideo();

        //если есть видео, то создаем для него thumbnail
        if (mergedVideo != null) {
            // A null result, for example when the merged video has no local path, skips the merged
            // video row update.
            File videoThumbnailDir = createVideoThumbnailFile(mergedVideo);

            //в таблицу mergedVideo добавляем путь в thumbnail
            if (videoThumbnailDir != null) {
                mergedVideo.setVideoThumbnailLocalPath(videoThumbnailDir.getAbsolutePath());
                dbHelper.updateMergedVideo(mergedVideo);
            }
        }

        //если есть данные о email, то обновляем данные в базе, если нет, удаляем запись
        DBEmailData emailData = mVideoForm.getEmailData();
        if (emailData != null) {
            // The results of these secondary writes are not checked; only updateVideoForm decides
            // the reported outcome.
            dbHelper.updateEmailData(emailData);
        } else {
            dbHelper.deleteEmailData(mVideoForm.getFormId());
        }

        // Type ids are compared only when both the stored and the incoming form have a type.
        // Example: stored type id 2 and incoming id 3 trigger removeTaggedVideo, while 2 and 2, or
        // a form with no stored record, skip it.
        DBVideoFormType oldFormType = null;
        if (oldVideoForm != null) {
            oldFormType = oldVideoForm.getFormType();
        }
        DBVideoFormType newFormType = null;
        if (mVideoForm != null) {
            newFormType = mVideoForm.getFormType();
        }

        //if we change the form type, we need to remove all the temp data
        if (oldFormType != null && newFormType != null && oldFormType.getId() != newFormType.getId()) {
            removeTaggedVideo(dbHelper, storageHelper, mVideoForm.getFormId());
        }

        return dbHelper.updateVideoForm(mVideoForm);
    }

    /**
     * Создание файлов с thumbnail
     *
     * @param mergedVideo запись о сохраненном видео.
     * @return путь к thumbnail (null - если ошибка)
     */
    private File createVideoThumbnailFile(DBMergedVideo mergedVideo) {
        if (mergedVideo == null)
            return null;

        String videoLocalPath = mergedVideo.getVideoLocalPath();

        if (TextUtils.isEmpty(videoLocalPath))
            return null;


        StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        // The thumbnail target comes from getMergedVideoPath for the form id, the same folder that
        // removeTaggedVideo clears on a form type change.
        String thumbnailFilePath = storageHelper.getMergedVideoPath(mergedVideo.getFormId());
        return ThumbnailHelper.createFromLocalVideoFile(getApplicationContext(), videoLocalPath, thumbnailFilePath);
    }

    /**
     * Clears a form's temporary data in two stages. It first deletes the database rows for temp
     * videos, voice-overs and the merged video, then deletes the matching folders, each resolved
     * from the form id by StorageHelper. It runs before updateVideoForm, so the form is written
     * only after its old media is gone.
     */
    private void removeTaggedVideo(DBHelper dbHelper, StorageHelper storageHelper, String formId) {
        Log.d("dvs_debug", "UpdateVideoFormDataService.updateData(): remove temp videos, voices, merged video");
        //delete temp videos, voice-overs and merged video
        dbHelper.deleteTempVideos(formId);
        dbHelper.deleteTempVoiceOvers(formId);
        dbHelper.deleteMergedVideo(formId);
        storageHelper.removeNonEmptyFolder(new File(storageHelper.getTempVideoClipsPath(formId)));
        storageHelper.removeNonEmptyFolder(new File(storageHelper.getTempVoiceOversPath(formId)));
        storageHelper.removeNonEmptyFolder(new File(storageHelper.getMergedVideoPath(formId)));
    }

}
