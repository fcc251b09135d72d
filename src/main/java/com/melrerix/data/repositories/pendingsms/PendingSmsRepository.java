package com.melrerix.data.repositories.pendingsms;

import android.content.Context;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.helper.EmailSmsMessageMaker;
import com.melrerix.data.storage.PreferencesHelper;

import io.reactivex.Single;

import java.util.ArrayList;

public class PendingSmsRepository implements IPendingSmsRepository {

    private Context mAppContext;

    public PendingSmsRepository(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Get pending sms list for the logged in dealer group.
     *
     * @return Array of pending sms object
     */
    @Override
    public Single<ArrayList<DBPendingSms>> getPendingSmsList() {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            // Only the logged-in dealer group's pending SMS are returned.
            emitter.onSuccess(
                    DBHelper
                            .getInstance(mAppContext)
                            .selectPendingSmsList(PreferencesHelper
                                    .getInstance(mAppContext)
                                    .getLoggedInDealerGroupId())
            );

        });

    }

    /**
     * Get video forms
     *
     * @param videoFormList Array of video forms IDs
     * @return Array of video form objects
     */
    @Override
    public Single<ArrayList<DBVideoForm>> getVideoFormList(ArrayList<String> videoFormList) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);

            ArrayList<DBVideoForm> result = new ArrayList<>();
            //get video form from database and add them to array
            for (String videoFormId : videoFormList)
                if (!TextUtils.isEmpty(videoFormId))
                    result.add(dbHelper.selectVideoForm(videoFormId));

            emitter.onSuccess(result);

        });

    }

    /**
     * Create SMS body
     *
     * @param videoForm video form object
     * @return string
     */
    @Override
    public Single<String> createSmsBody(DBVideoForm videoForm) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            emitter.onSuccess(
                    EmailSmsMessageMaker.getInstance().createSmsSenderBody(mAppContext, videoForm)
            );

        });

    }

    /**
     * Remove item from pending sms and from database
     *
     * @param videoFormId Video form ID
     * @return True if SMS was deleting successfully, False if something went wrong
     */
    @Override
    public Single<Boolean> removePendingSms(String videoFormId) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            DBHelper dbHelper = DBHelper.getInstance(mAppContext);
            DBVideoForm videoForm = dbHelper.selectVideoForm(videoFormId);

            // An unknown form leaves its pending SMS in place and reports false.
            if (videoForm == null) {
                emitter.onSuccess(false);
                return;
            }

            //get video current status
            int videoFormStatusId = -1;
            if (videoForm.getFormStatus() != null)
                videoFormStatusId = videoForm.getFormStatus().getId();

            //status 8 becomes 11, any other status becomes 10
            videoForm.setFormStatus(new DBVideoFormStatus( videoFormStatusId == DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT ? DBVideoFormStatus.VIDEO_FORM_EMAIL_AND_SMS_SENT : DBVideoFormStatus.VIDEO_FORM_SMS_SENT));
            // The status is saved before the pending SMS is deleted. If deletion fails, the new
            // status stays and false is emitted.
            dbHelper.updateVideoForm(videoForm);

            emitter.onSuccess(dbHelper.deletePendingSms(videoFormId));

        });

    }

}
