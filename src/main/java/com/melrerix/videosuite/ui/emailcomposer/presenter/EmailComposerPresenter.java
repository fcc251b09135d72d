/*
 * Lets the user edit and save the email details of one video form. The constructor caches the form
 * id on the interactor and loads the form once; onStartView then copies its stored email data into
 * the view, and getVideoThumbUrl picks a preview path from the same form. onSend validates the
 * view's fields, writes a new EmailData onto the form and asks the interactor to persist it while
 * a wait dialog is shown. On success, on failure and on cancel, the host activity is finished with
 * a result that carries the form id.
 */
package com.melrerix.videosuite.ui.emailcomposer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.interactor.emailcomposer.EmailComposerInteractor;
import com.melrerix.interactor.emailcomposer.IEmailComposerInteractor;
import com.melrerix.interactor.videoform.model.EmailData;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.emailcomposer.view.EmailActivity;

import java.util.ArrayList;

public class EmailComposerPresenter implements IEmailComposer.Presenter {

    private IEmailComposer.View mView;
    private IEmailComposerInteractor mInteractor;
    /**
     * Kept apart from the form so the result intent carries the id the screen was opened with,
     * even when the form could not be loaded.
     */
    private String mVideoFormId;
    /**
     * Loaded once in the constructor and may be null; each method here that reads it checks for
     * null first and falls back to empty strings or does nothing.
     */
    private VideoForm mVideoForm;

    public EmailComposerPresenter(@NonNull IEmailComposer.View view, @NonNull String videoFormId) {
        mView = view;
        mVideoFormId = videoFormId;
        mInteractor = new EmailComposerInteractor(App.getAppContext());
        // getVideoFormData takes no id, so the id is cached on the interactor before the form is
        // read.
        mInteractor.cacheEmailComposerVideoFormId(videoFormId);
        mVideoForm = mInteractor.getVideoFormData();
    }

    @Override
    public void onStartView() {
        Log.d("dvs_debug", "EmailComposerPresenter.onStartView(): ");
        fillFields();
    }

    @Override
    public void onStopView() {
    }

    @Override
    public void onSend() {
        // An empty required field stops the send after a toast; the screen stays open so the user
        // can correct it.
        if (!checkFields()) return;

        //save Email data
        saveEmailData();

    }

    @Override
    public void onCancel() {
        sendResultToActivity(Activity.RESULT_CANCELED);
    }

    /**
     * Returns the first usable preview source in a fixed order: merged video thumbnail, then the
     * first video queued for merging, then the vehicle video, else "". For example, with no merged
     * thumbnail and two queued videos, the first video's local path is returned. Never returns
     * null, which the fragment relies on when it inspects the string.
     */
    @Override
    public String getVideoThumbUrl() {
        if (mVideoForm == null) return "";
        MergedVideo mergedVideo = mVideoForm.getMergedVideo();
        ArrayList<TempVideo> video = mVideoForm.getVideosListForMerge();
        Vehicle vehicle = mVideoForm.getVehicleInfo();

        return (mergedVideo != null && !TextUtils.isEmpty(mergedVideo.getVideoThumbnailLocalPath())) ?
                mergedVideo.getVideoThumbnailLocalPath() :
                (video != null && video.size() > 0) ?
                        video.get(0).getVideoLocalPath() :
                        (vehicle != null && !TextUtils.isEmpty(vehicle.getVideoLocalUrl())) ?
                                vehicle.getVideoLocalUrl() :
                                "";

    }


    /**
     * Starts every field as "" so the view is still filled when the form or its email data is
     * missing, and only locks subject and body once the form's status shows the email went out.
     */
    private void fillFields() {
        String emailFrom = "";
        String emailTo = "";
        String emailReply = "";
        String subject = "";
        String body = "";
        boolean isReadOnly = false;

        if (mVideoForm != null) {
            EmailData videoFormEmailData = mVideoForm.getEmailData();
            if (videoFormEmailData != null) {
                emailFrom = videoFormEmailData.getFrom();
                emailTo = videoFormEmailData.getTo();
                emailReply = videoFormEmailData.getReplyTo();
                subject = videoFormEmailData.getSubject();
                body = videoFormEmailData.getBody();
            }

            // True only for the two sent statuses; any other status, or a missing form, leaves
            // subject and body editable.
            isReadOnly = mVideoForm.getFormStatus().getId() == DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT
                    || mVideoForm.getFormStatus().getId() == DBVideoFormStatus.VIDEO_FORM_EMAIL_AND_SMS_SENT;

        }


        // The sender is always locked and recipient and reply-to are always editable, whatever the
        // form status; only subject and body follow isReadOnly.
        mView.setEmailFrom(emailFrom, true);
        mView.setEmailTo(emailTo, false);
        mView.setEmailReplyTo(emailReply, false);
        mView.setSubject(subject, isReadOnly);
        mView.setBody(body, isReadOnly);
    }

    /**
     * Reads all five fields back from the view, so edits in read-only fields cannot change
     * anything the view kept disabled. Does nothing when the form failed to load, which also means
     * no result is sent and the screen stays open.
     */
    private void saveEmailData() {

        if (mVideoForm == null) return;

        EmailData emailData = new EmailData(
                mView.getEmailFrom(),
                mView.getEmailTo(),
                mView.getEmailReplyTo(),
                mView.getSubject(),
                mView.getBody());

        // The in-memory form is updated before the save, so it holds the new data even if the
        // interactor reports failure.
        mVideoForm.setEmailData(emailData);

        // Shown before the asynchronous call; both callbacks hide it before finishing the
        // activity.
        mView.showWaitDialog();

        IEmailComposerInteractor.IUpdateEmailDataResultCallbacks callbacks =
                new IEmailComposerInteractor.IUpdateEmailDataResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        mView.hideWaitDialog();
                        sendResultToActivity(Activity.RESULT_OK);
                    }

                    // A failed save is reported to the caller as a cancellation, with the same
                    // form id extra as a success.
                    @Override
                    public void onFail(String errMessage) {
                        Toast.makeText(mView.getActivity(), "Save email failed", Toast.LENGTH_SHORT).show();
                        mView.hideWaitDialog();
                        sendResultToActivity(Activity.RESULT_CANCELED);
                    }
                };

        mInteractor.updateEmailData(mVideoForm.getFormId(),
                emailData,
                callbacks);
    }

    /**
     * setResult must come before finish so the caller receives the code and the form id extra.
     */
    private void sendResultToActivity(int resultCode) {
        Activity activity = mView.getActivity();
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EmailActivity.EXTRA_KEY_VIDEO_FORM_ID, mVideoFormId);
        activity.setResult(resultCode, resultIntent);
        activity.finish();
    }

    /**
     * Checks recipient, subject and body in that order and reports only the first empty one;
     * sender and reply-to are not required.
     */
    private boolean checkFields() {
        if (TextUtils.isEmpty(mView.getEmailTo())) {
            Toast.makeText(mView.getActivity(), "Please, enter customers's email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mView.getSubject())) {
            Toast.makeText(mView.getActivity(), "Please, enter email subject", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mView.getBody())) {
            Toast.makeText(mView.getActivity(), "Please, enter email body", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
