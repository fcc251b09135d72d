/*
 * Drives the screen shown after recording. It picks the sender and recipient names, then decides
 * whether the form's video is uploaded as it is or merged first and then uploaded. On purchase and
 * service testimonial forms with a saved approval code, it asks for that code first. Each path
 * saves the form through the video form interactor with a new status. Only after that save
 * succeeds, and while the view still has an activity, does it pass the form id to the main
 * interactor to start the work. A local broadcast receiver for the main service's action is held
 * while the view is started and dropped when it stops.
 */
package com.melrerix.videosuite.ui.congratulation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.data.service.MainService;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.main.BaseMainInteractor;
import com.melrerix.interactor.main.IBaseMainInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.view.dialog.EditValueDialog;
import com.melrerix.videosuite.utils.UiConstants;

import java.util.ArrayList;
import java.util.Date;

/**
 * Every step reads and changes the single form instance loaded at construction, so whatever is set
 * on it here is what the interactor saves.
 */
public class CongratulationPresenter implements ICongratulation.Presenter {

    @NonNull
    private final ICongratulation.View mView;

    /**
     * Read once in the constructor and never reassigned; all upload paths change and save this
     * same object.
     */
    @Nullable
    private final VideoForm mVideoForm;

    @NonNull
    private final IBaseMainInteractor mainInteractor;

    @NonNull
    private final IVideoFormInteractor mVideoFormInteractor;

    /**
     * Non-null exactly while a receiver is registered with the local broadcast manager, which
     * makes it the guard against registering twice.
     */
    @Nullable
    private BroadcastReceiver mMainServiceReceiver;

    /**
     * Constructor
     *
     * @param view presenter's view
     */
    public CongratulationPresenter(@NonNull ICongratulation.View view) {
        mView = view;
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mainInteractor = new BaseMainInteractor(App.getAppContext());
        // The form is read through the form interactor, so that interactor has to exist before
        // this line.
        mVideoForm = mVideoFormInteractor.getVideoFormData();
    }

    @Override
    public void onStartView() {
        // Pairs with onStopView; because of the guard inside, a second call such as the one from
        // getNames does nothing.
        registerBroadcastReceivers();
    }

    @Override
    public void onStopView() {
        unregisterBroadcastReceiver();
    }

    @Override
    public void startUpload() {
        // The recorded clips choose the path. One clip with no voice-over and no PIP recording is
        // uploaded directly. Several clips, or any extra track, need a merge. No clips falls back
        // to a vehicle video already stored on the form.
        ArrayList<TempVideo> tempVideoList = mVideoForm.getVideosListForMerge();

        if (tempVideoList != null && tempVideoList.size() > 0) {

            //if one video for merge is exist and no one audio file and PIP video file was recorded
            if (tempVideoList.size() == 1
                    && !mVideoFormInteractor.isVoiceRecordedForVideoForm(mVideoForm.getFormId())
                    && !mVideoFormInteractor.isPipVideoRecordedForVideoForm(mVideoForm.getFormId())) {

                // The single clip becomes the vehicle video, so the upload path later finds a
                // non-empty vehicle local video URL and wraps it as the merged video; year, make,
                // model and stock number are carried over unchanged.
                mVideoForm.setVehicleInfo(new Vehicle(mVideoForm.getVehicleYear()
                        , mVideoForm.getVehicleMake()
                        , mVideoForm.getVehicleModel()
                        , tempVideoList.get(0).getVideoLocalPath()
                        , mVideoForm.getVehicleStockNumber()));
                // The upload only goes ahead once the updated form has been saved; if the save
                // fails, a toast is shown and nothing is uploaded.
                mVideoFormInteractor.updateFormData(mVideoForm, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        onActionUpload();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        if (mView != null && mView.getActivity() != null) {
                            Toast.makeText(mView.getActivity(), "Update form data failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                // Example: two clips, or one clip plus a recorded voice-over, end up here.
                onActionMergeAndUpload();
            }

        } else {
            //if vehicle video exists
            if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {

                // With no clips but a stored vehicle video, the video is uploaded without any
                // merge.
                onActionUpload();

            } else {
                // Nothing to upload: temp files are removed only when storage is enough; otherwise
                // the not-enough-space dialog is shown and the files stay.
                if (isEnoughSpaceOnDevice()) {
                    mVideoFormInteractor.removeAllTempFiles();
                }
            }
        }
    }

    private void onActionMergeAndUpload() {
        // Approval applies only to the two testimonial form types, and they are compared by id.
        boolean purchaseTestimonialForm = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPurchaseTestimonialFormType().getId();
        boolean serviceTestimonialForm = mVideoForm.getFormType().getId() == mVideoFormInteractor.getServiceTestimonialFormType().getId();
        boolean checkApproval = purchaseTestimonialForm || serviceTestimonialForm;

        if (checkApproval) {
            String savedApprovalCode = mVideoFormInteractor.getSavedApprovalCode();

            // With a saved code, the approval dialog takes over and starts the merge and upload
            // itself after a correct entry, so this method returns here; with no saved code, no
            // approval is asked.
            if (!TextUtils.isEmpty(savedApprovalCode)) {
                checkApprovalCode(savedApprovalCode, UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_MERGE_AND_UPLOAD);
                return;
            }
        }

        // The merge is started before the email composer opens, so the composer never holds up the
        // work.
        if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
            onStartMergeAndUploadVideo();
            openEmailComposer(UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_MERGE_AND_UPLOAD);
        } else {
            onStartMergeAndUploadVideo();
        }
    }

    /**
     * Same decision as onActionMergeAndUpload, but the request code sends the approval dialog back
     * to a plain upload instead of a merge.
     */
    private void onActionUpload() {
        boolean purchaseTestimonialForm = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPurchaseTestimonialFormType().getId();
        boolean serviceTestimonialForm = mVideoForm.getFormType().getId() == mVideoFormInteractor.getServiceTestimonialFormType().getId();
        boolean checkApproval = purchaseTestimonialForm || serviceTestimonialForm;

        if (checkApproval) {
            String savedApprovalCode = mVideoFormInteractor.getSavedApprovalCode();

            if (!TextUtils.isEmpty(savedApprovalCode)) {
                checkApprovalCode(savedApprovalCode, UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD);
                return;
            }
        }

        if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
            onStartUploadVideo();
            openEmailComposer(UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD);
        } else {
            onStartUploadVideo();
        }
    }

    @Override
    public void getNames() {
        // When the form has no sender, one is chosen: the first contact flagged as the default
        // sales rep, else the first contact in the list, else none.
        SellerContact sender = mVideoForm.getSenderInfo();
        CustomerContact recipient = mVideoForm.getRecipientInfo();

        if (sender == null) {
            ArrayList<SellerContact> list = mVideoFormInteractor.getSellersContactList();

            SellerContact defaultSalesRepContact = null;
            for (SellerContact item : list) {
                if (item.isDefaultSalesRep()) {
                    defaultSalesRepContact = item;
                    break;
                }
            }

            // Example: contacts A, B (default), C give B; A and C with no default give A; an empty
            // list gives none, and then nothing is saved and no upload starts.
            if (defaultSalesRepContact == null && list.size() > 0)
                defaultSalesRepContact = list.get(0);

            if (defaultSalesRepContact != null)
                mView.setSender(defaultSalesRepContact.getFullName());

            if (recipient != null)
                mView.setRecipient(recipient.getFullName());

            //save sender info (default sales representative)
            if (defaultSalesRepContact != null)
                mVideoFormInteractor.updateFormData(defaultSalesRepContact, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        // The upload starts only after the chosen sender has been saved to the
                        // form; this branch does not call registerBroadcastReceivers, unlike the
                        // branch with an existing sender.
                        startUpload();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        if (mView != null && mView.getActivity() != null) {
                            Toast.makeText(mView.getActivity(), "Update form data failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        } else {
            mView.setSender(sender.getFullName());
            if (recipient != null)
                mView.setRecipient(recipient.getFullName());

            // Safe to repeat because of the guard; the upload then starts at once, with no save of
            // the names first.
            registerBroadcastReceivers();
            startUpload();
        }

        // Runs on every path, including when no sender could be found.
        mView.updateUI();
    }

    @Override
    public void startUploadVideo(String formId) {
        // Called once the form has been saved with the waiting-for-upload status; only the form id
        // is handed over.
        mainInteractor.startUploadVideo(formId);
    }

    /**
     * Register broadcast receiver
     */
    private void registerBroadcastReceivers() {
        // Both onStartView and getNames call this, so the check stops a second registration.
        if (mMainServiceReceiver != null) return;
        mMainServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getIntExtra("key.command", 0);
                intent.getIntExtra("key.output.result.code", -1);
            }
        };

        IntentFilter filter = new IntentFilter(MainService.BROADCAST_ACTION_FILTER);
        // Registered through the view's activity; unregisterBroadcastReceiver must run to remove
        // it from the same manager.
        LocalBroadcastManager.getInstance(mView.getActivity()).registerReceiver(mMainServiceReceiver, filter);
    }

    /**
     * Unregister broadcast receiver
     */
    private void unregisterBroadcastReceiver() {
        if (mMainServiceReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(mMainServiceReceiver);
            // Cleared so that a later onStartView registers a new receiver.
            mMainServiceReceiver = null;
        }
    }

    /**
     * Check is enough space on device
     */
    private boolean isEnoughSpaceOnDevice() {
        // Only the result decides whether temp files are removed; the dialog just informs the user
        // and does not wait for the OK button.
        boolean result = mVideoFormInteractor.isEnoughSpace();

        if (!result)
            new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_not_enough_space)
                    .setMessage(String.format(mView.getActivity().getResources().getString(R.string.message_not_enough_space), UiConstants.ENOUGH_STORAGE_SPACE_IN_MB))
                    .setPositiveButton(R.string.button_ok, (di, i) -> {
                        di.dismiss();
                    })
                    .show();

        return result;
    }

    /**
     * Show input dialog for entering approval code
     */
    private void checkApprovalCode(String registeredValues, final int actionForAlreadyChecked) {

        // The saved code is passed in as the dialog's registered value, and input is limited to
        // numbers.
        EditValueDialog.DialogData data = new EditValueDialog.DialogData(
                mView.getActivity().getResources().getString(R.string.message_enter_approval_code),
                "", "",
                registeredValues,
                InputType.TYPE_CLASS_NUMBER,
                R.string.button_approve);

        FragmentsHelper.showEnterValueDialog(mView.getFm(), data, new EditValueDialog.CallbacksAdapter() {
            @Override
            public void onSetValue(@Nullable String value) {
                // The typed value is checked by the interactor rather than compared with the saved
                // code here.
                if (mVideoFormInteractor.isApprovalCodeVerified(value)) {
                    Toast.makeText(mView.getActivity(), "Approved", Toast.LENGTH_SHORT).show();

                    // The request code picks which deferred action runs after approval; any other
                    // code shows the toast without starting anything.
                    switch (actionForAlreadyChecked) {
                        //upload video
                        case UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_UPLOAD: {
                            if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
                                onStartUploadVideo();
                                openEmailComposer(actionForAlreadyChecked);
                            } else {
                                onStartUploadVideo();
                            }
                            break;
                        }

                        //merge and upload video
                        case UiConstants.CODE_REQUEST_EMAIL_COMPOSER_FOR_MERGE_AND_UPLOAD: {
                            if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
                                onStartMergeAndUploadVideo();
                                openEmailComposer(actionForAlreadyChecked);
                            } else {
                                onStartMergeAndUploadVideo();
                            }
                            break;
                        }
                    }

                } else {
                    // A wrong code shows an error and leaves the form unchanged.
                    mView.showErrorDialog(mView.getActivity().getResources().getString(R.string.message_wrong_value));
                }

            }
        });

    }

    /**
     * Start upload video
     */
    private void onStartUploadVideo() {

        if (mVideoForm == null) {
            Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // The status is set before the save, so the stored form is already marked as waiting for
        // upload when the upload is started.
        mVideoForm.setFormStatus(mVideoFormInteractor.getFormStatusWaitUpload());

        if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {
            // The vehicle video is wrapped as an already merged video stamped with the current
            // time in milliseconds; the other fields are left null or zero.
            MergedVideo mergedVideo = new MergedVideo(mVideoForm.getFormId()
                    , mVideoForm.getVehicleLocalVideoUrl()
                    , null
                    , null
                    , 0
                    , (new Date()).getTime()
                    , null
                    , null
                    , 0, null, null);
            mVideoForm.setMergedVideo(mergedVideo);
        }


        mVideoFormInteractor.updateFormData(mVideoForm, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                // If the view has lost its activity by the time the save finishes, the upload is
                // not started.
                if (mView != null && mView.getActivity() != null) {
                    startUploadVideo(mVideoForm.getFormId());
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    Toast.makeText(mView.getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Start merge and upload video
     */
    private void onStartMergeAndUploadVideo() {

        if (mVideoForm == null) {
            Toast.makeText(mView.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before saving, so the stored record carries the waiting-for-merge status before the
        // merge and upload is requested.
        mVideoForm.setFormStatus(mVideoFormInteractor.getFormStatusWaitingForMerged());

        mVideoFormInteractor.updateFormData(mVideoForm, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                if (mView != null && mView.getActivity() != null) {
                    // Runs only after a successful save and while the view still has an activity;
                    // otherwise the form stays saved with that status.
                    mainInteractor.startMergeAndUploadVideo(mVideoForm.getFormId());
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    Toast.makeText(mView.getActivity(), "Save failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Open email composer
     */
    private void openEmailComposer(int actionCode) {
        //stub
    }

}
