/*
 * Drives the video form screen. It loads the form record from the video form interactor, pushes
 * its fields to the view, and writes each edit back with updateFormData. List pickers are opened
 * by posting events on the default EventBus, and VIN entry starts a lookup that fills year, make
 * and model. Done checks the form, then uploads one clip, merges and uploads, or asks for clips,
 * with an approval code and the email composer possibly in between. Activity results return
 * through onActivityResult by request code, and two flags carry state from there into the next
 * onStartView.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrerix.data.repositories.vincodecheck.VinCodeCheckRepository;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.model.VehicleVin;
import com.melrerix.interactor.networksettings.INetworkSettingsInteractor;
import com.melrerix.interactor.networksettings.NetworkSettingsInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormStatus;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.interactor.vincodecheck.IVinCodeCheckInteractor;
import com.melrerix.interactor.vincodecheck.VinCodeCheckInteractor;
import com.melrerix.navigation.util.DymanicFeatureUtil;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.common.LegacyVideoFormResult;
import com.melrerix.videosuite.ui.common.ScanVinCodeUtilKt;
import com.melrerix.videosuite.ui.common.VideoFormEventType;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.emailcomposer.view.EmailActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.ImageFilePath;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;
import com.melrerix.videosuite.ui.promovideos.view.PromoVideosActivity;
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowAgreementDocument;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowCustomersList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowInventoryList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowSellersList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleMakesList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleModelsList;
import com.melrerix.videosuite.ui.videoform.view.dialog.EditValueDialog;
import com.melrerix.videosuite.ui.videoform.view.dialog.VehicleConditionPickerDialog;
import com.melrerix.videosuite.ui.videoform.view.dialog.YearPickerDialog;
import com.melrerix.videosuite.ui.videoform.view.fragment.FillEmailDialogFragment;
import com.melrerix.videosuite.ui.videomaker.view.VideoMakerActivity;
import com.melrerix.videosuite.ui.videoplayer.view.VideoPlayerActivity;
import com.melrerix.videosuite.utils.TimeUtil;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for Edit/View video form UI
 */

public class VideoFormFragmentPresenter implements IVideoFormFragment.Presenter {

    /**
     * Log tag used only when a dealer-web toggle from turnDealerWeb reports an error.
     */
    private static final String TAG = "dvs_error";

    /**
     * Request codes passed to startActivityForResult or to permission requests. Each one selects a
     * case in onActivityResult or onRequestPermissionsResult, so values must stay distinct within
     * each switch or two flows would share one branch.
     */
    private static final int REQUEST_CHECK_STORAGE_PERMISSION_GALLERY_VIDEOS = 1001;
    private static final int REQUEST_ADD_VIDEO_TO_VIDEOFORM = 1006;
    private static final int REQUEST_CHECK_CAMERA_AND_RECORD_AUDIO_PERMISSION = 1009;
    private static final int REQUEST_SELECT_VIDEO = 1011;
    private static final int REQUEST_SEND_VIDEO_FOR_UPLOAD = 1015;
    private static final int REQUEST_SEND_VIDEO_FOR_MERGE_AND_UPLOAD = 1016;
    private static final int REQUEST_SEND_VIDEO_FOR_RESEND = 1017;
    private static final int REQUEST_CAPTURE_VIDEO = 1022;
    private static final int REQUEST_CAPTURE_VIDEO_LEGACY = 1023;
    /**
     * This presenter never launches anything with this code itself. The matching case in
     * onActivityResult only fires for scanner results that come back under it from the scanner
     * opened by openVinCodeScanner.
     */
    private static final int REQUEST_SCAN_VIN_CODE = 49374;

    /**
     * Compared with getFormType().getId(). Ids 1 and 2 send onActionUpload down the
     * dynamic-feature upload path, and id 5 makes fillForm fill and show the promo fields.
     */
    private static final int TYPE_DVS_WHAT_WE_DO_ID = 1;
    private static final int TYPE_DVS_WHY_OUR_CUSTOMERS_CHOOSE_US_ID = 2;
    private static final int TYPE_PROMO_ID = 5;

    /**
     * Only formatted into the not-enough-space message. The check itself is isEnoughSpace in the
     * interactor, which is not given this value.
     */
    private static final int MINIMUM_SPACE = 1000;

    /**
     * Set once in the constructor and never cleared here. The callbacks still test it for null
     * before touching the UI. Several flows cast it to Fragment, so the implementation must be a
     * Fragment.
     */
    private IVideoFormFragment.View mView;
    private IVideoFormInteractor mVideoFormInteractor;
    private INetworkSettingsInteractor mNetworkInteractor;
    private IVinCodeCheckInteractor mInteractorVinCheck;

    /**
     * Working copy of the form. The edit handlers change it in place and pass the whole object to
     * updateFormData, so each save also stores any other change not yet saved. It is replaced by a
     * fresh load in onStartView, in both start-upload paths and after the video maker returns.
     */
    private VideoForm mVideoForm;

    /**
     * One dialog shared by every asynchronous step in the presenter. Callers show it before their
     * work starts and hide it in the result callbacks.
     */
    private WaitDialog mWaitDialog;
    /**
     * Shared by the promo title and description saves. An edit to either one cancels a save still
     * pending for the other, but the next save writes all of mVideoForm, so both changes still
     * reach storage once the last timer finishes.
     */
    private CountDownTimer mUpdateFormCountDownTimer;

    /**
     * Read once in the constructor from isViewOnly. It is not refreshed when mVideoForm is
     * reloaded later.
     */
    private boolean mIsViewMode;
    /**
     * When true, the next onStartView keeps the current mVideoForm instead of reloading it. Flows
     * that have just reloaded or edited the form, then go to another activity, set it so their
     * state is not overwritten on return. onStartView clears it every time.
     */
    private boolean mIsNoNeedToGetFormDataOnStart;
    /**
     * Set when the video maker returns with clips. The next onStartView then runs onActionDone
     * after the form is filled, so Done continues on its own once the view is back.
     */
    private boolean mIsDone;

    /**
     * The view's activity must already exist here because the wait dialog is built from it. The
     * interactors are built from the application context, so they do not hold this screen's
     * activity.
     */
    public VideoFormFragmentPresenter(IVideoFormFragment.View view) {
        mView = view;

        //Init interactors
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mNetworkInteractor = new NetworkSettingsInteractor(App.getAppContext());
        mInteractorVinCheck = new VinCodeCheckInteractor(new VinCodeCheckRepository(App.getAppContext()));

        //get data from DB
        mVideoForm = mVideoFormInteractor.getVideoFormData();
        // The form is dereferenced with no null check, so getVideoFormData must return a form when
        // the presenter is created.
        mIsViewMode = mVideoForm.isViewOnly();

        mWaitDialog = new WaitDialog(mView.getActivity(), R.style.AppTheme_AlertDialog);

        // The form was loaded just above, so the first onStartView skips loading it a second time.
        mIsNoNeedToGetFormDataOnStart = true;
    }

    /**
     * Fixed for the presenter's lifetime. See mIsViewMode.
     */
    @Override
    public boolean isFormViewOnly() {
        return mIsViewMode;
    }

    /**
     * Returns 0 when either the form or its type is missing, so callers cannot tell that case
     * apart from a real type id of 0.
     */
    @Override
    public int getFormTypeId() {
        return (mVideoForm != null
                && mVideoForm.getFormType() != null) ?
                mVideoForm.getFormType().getId() : 0;
    }

    /**
     * Returns an empty string instead of null when the form or its type is missing.
     */
    @Override
    public String getVideoFormName() {
        return (mVideoForm != null
                && mVideoForm.getFormType() != null) ?
                mVideoForm.getFormType().getName() : "";
    }

    /**
     * Uses -1 to mean that no form or status is present.
     */
    @Override
    public int getFormStatusId() {
        return (mVideoForm != null
                && mVideoForm.getFormStatus() != null) ?
                mVideoForm.getFormStatus().getId() : -1;
    }

    /**
     * Called each time the view starts. It reloads the form unless a flow asked it not to, fills
     * the view, and then resumes a Done that is waiting.
     */
    @Override
    public void onStartView() {
        if (!mIsNoNeedToGetFormDataOnStart) {
            //get data from DB
            mVideoForm = mVideoFormInteractor.getVideoFormData();
        }

        // Fill runs before the waiting Done, so any dialogs Done opens appear over a view that
        // already shows the reloaded values.
        fillForm();

        // mIsDone is cleared before onActionDone runs. If that action leaves the screen and comes
        // back, the next start does not repeat Done.
        if (mIsDone) {
            mIsDone = false;
            onActionDone();
        }

        // Cleared last, so only the start that directly follows a flow that set it skips the
        // reload.
        mIsNoNeedToGetFormDataOnStart = false;
    }

    /**
     * Nothing is stopped here. A promo title or description save still pending on the debounce
     * timer fires after the view stops.
     */
    @Override
    public void onStopView() {
    }

    /**
     * Always returns true, even when there is no form. The switch's final state comes from
     * setSmsNotifyOn in the save callbacks.
     */
    @Override
    public boolean onChangeSmsNotify(boolean isOn) {
        if (mVideoForm != null) {
            mVideoForm.setSmsNotifyON(isOn);

            // The dialog covers the save. The view changes only once the interactor reports the
            // result.
            mWaitDialog.show();

            mVideoFormInteractor.updateFormData(mVideoForm,
                    new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                        @Override
                        public void onSuccess() {
                            // The view is updated only after a successful save, so the switch
                            // shows the new state only once it is stored.
                            mView.setSmsNotifyOn(isOn);
                            mWaitDialog.hide();
                        }

                        @Override
                        public void onFail(String errMessage) {
                            // Rolls back both the model and the view, so a failed save leaves them
                            // matching the stored value. For example, turning it on and failing
                            // leaves both off.
                            mVideoForm.setSmsNotifyON(!isOn);
                            mView.setSmsNotifyOn(!isOn);
                            mWaitDialog.hide();
                        }
                    });
        }

        return true;
    }

    /**
     * Posts an event with no payload. The recipient list is opened by whichever subscriber handles
     * this event type.
     */
    @Override
    public void onChangeRecipient() {
        EventBus.getDefault().post(new EventOnShowCustomersList());
    }

    /**
     * Posts an event with no payload for the sellers list, the same way onChangeRecipient does for
     * customers.
     */
    @Override
    public void onChangeSender() {
        EventBus.getDefault().post(new EventOnShowSellersList());
    }

    /**
     * Opens the year picker with the current year. The picker starts from 0 when there is no form,
     * and the same happens for a form whose year was never set.
     */
    @Override
    public void onChangeVehicleYear() {
        int vehicleYear = 0;
        if (mVideoForm != null) {
            vehicleYear = mVideoForm.getVehicleYear();
        }

        // The callback changes the model first, then the view, then saves. Because the save result
        // is not checked, a failed save still leaves the new year on screen.
        FragmentsHelper.showYearPickerDialog(mView.getFm(), vehicleYear,
                new YearPickerDialog.CallbacksAdapter() {
                    @Override
                    public void onChooseValue(int yearValue) {
                        mVideoForm.setVehicleYear(yearValue);

                        if (mView != null) {
                            mView.setYear(String.valueOf(mVideoForm.getVehicleYear()));
                        }

                        mVideoFormInteractor.updateFormData(mVideoForm,
                                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        //nothing to do...
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        //nothing to do...
                                    }
                                });
                    }
                }
        );

    }

    /**
     * Opens a value dialog filled with the current make. On confirm, the raw text goes into the
     * model and the view and is saved. No trimming or checking happens here; checkFormFields trims
     * the value later.
     */
    @Override
    public void onChangeVehicleMake() {
        Resources res = mView.getActivity().getResources();
        String currentVehicleMake = "";
        if (mVideoForm != null) {
            currentVehicleMake = mVideoForm.getVehicleMake();
        }

        // Three-argument dialog data: title, current value, hint. The approval-code dialogs use a
        // longer form that also sets the input type and button text.
        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                res.getString(R.string.dialog_title_make),
                currentVehicleMake,
                res.getString(R.string.hint_input_value)
        );

        FragmentsHelper.showEnterValueDialog(mView.getFm(), dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {
                        mVideoForm.setVehicleMake(value);

                        mView.setMake(value);

                        // The save result is not checked. The model and view already hold the new
                        // value whatever the outcome.
                        mVideoFormInteractor.updateFormData(mVideoForm,
                                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        //nothing to do...
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        //nothing to do...
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Works the same way as onChangeVehicleMake, but for the model field. Note that
     * onShowVehicleModelsList needs a make, while this free-text path does not.
     */
    @Override
    public void onChangeVehicleModel() {
        Resources res = mView.getActivity().getResources();
        String currentVehicleModel = "";
        if (mVideoForm != null) {
            currentVehicleModel = mVideoForm.getVehicleModel();
        }

        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                res.getString(R.string.dialog_title_model),
                currentVehicleModel,
                res.getString(R.string.hint_input_value)
        );

        FragmentsHelper.showEnterValueDialog(mView.getFm(), dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {
                        mVideoForm.setVehicleModel(value);

                        mView.setModel(value);

                        mVideoFormInteractor.updateFormData(mVideoForm,
                                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        //nothing to do...
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        //nothing to do...
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Opens the VIN dialog filled with the current VIN. Unlike the other text fields, this one
     * does not save directly; saving goes through checkVinCode.
     */
    @Override
    public void onChangeVehicleVIN() {
        Resources res = mView.getActivity().getResources();
        String currentVehicleVin = "";
        if (mVideoForm != null) {
            currentVehicleVin = mVideoForm.getVehicleVin();
        }

        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                res.getString(R.string.dialog_title_vin),
                currentVehicleVin,
                res.getString(R.string.hint_input_vehicle_vin)
        );

        FragmentsHelper.showEnterValueDialog(mView.getFm(), dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {
                        // The raw value is stored first; checkVinCode then replaces it with the
                        // upper-cased form. An empty value is shown but not saved, because
                        // checkVinCode returns at once for empty input.
                        mVideoForm.setVehicleVin(value);

                        mView.setVin(value);

                        checkVinCode(value);
                    }
                }
        );
    }

    /**
     * Opens the condition picker with the current condition. The callback stores, shows and saves
     * the value, and does not check the save result, in the same pattern as the year picker.
     */
    @Override
    public void onChangeVehicleCondition() {
        String currentVehicleCondition = "";

        if (mVideoForm != null) {
            currentVehicleCondition = mVideoForm.getVehicleCondition();
        }

        FragmentsHelper.showVehicleConditionPickerDialog(mView.getFm(), currentVehicleCondition,
                new VehicleConditionPickerDialog.CallbacksAdapter() {
                    @Override
                    public void onChooseValue(String conditionValue) {
                        mVideoForm.setVehicleCondition(conditionValue);

                        if (mView != null) {
                            mView.setCondition(mVideoForm.getVehicleCondition());
                        }

                        mVideoFormInteractor.updateFormData(mVideoForm,
                                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        //nothing to do...
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        //nothing to do...
                                    }
                                });
                    }
                }
        );
    }

    /**
     * The inventory list is a source of vehicle video, so free space is checked first. If space is
     * short, a dialog appears and no event is posted.
     */
    @Override
    public void onShowVehicleInventoryList() {
        //Check free space
        if (!isEnoughSpaceOnDevice()) return;

        //show the list of on-line merchandise list
        EventBus.getDefault().post(new EventOnShowInventoryList());
    }

    /**
     * Posts an event with no payload for the makes list. Unlike the models list, it has no
     * precondition.
     */
    @Override
    public void onShowVehicleMakesList() {
        EventBus.getDefault().post(new EventOnShowVehicleMakesList());
    }

    @Override
    public void onShowVehicleModelsList() {
        // A model list needs a make. With a form and an empty make, a toast appears and the make
        // field is marked. With no form at all, the check is skipped and the event is still
        // posted.
        if (mVideoForm != null
                && TextUtils.isEmpty(mVideoForm.getVehicleMake())) {
            Toast.makeText(
                    mView.getActivity(),
                    mView.getActivity().getResources().getString(R.string.message_enter_make_value),
                    Toast.LENGTH_LONG).show();

            mView.showMakeError();
        } else {
            EventBus.getDefault().post(new EventOnShowVehicleModelsList());
        }
    }

    /**
     * Same dialog, store, show and save flow as make and model, applied to the SEO cities text.
     */
    @Override
    public void onChangeSeoCities() {
        Resources res = mView.getActivity().getResources();
        String currentSeoCities = "";
        if (mVideoForm != null) {
            currentSeoCities = mVideoForm.getSeoCities();
        }

        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                res.getString(R.string.dialog_title_seo_cities),
                currentSeoCities,
                res.getString(R.string.hint_input_value)
        );

        FragmentsHelper.showEnterValueDialog(mView.getFm(), dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {
                        mVideoForm.setSeoCities(value);

                        mView.setSeoCities(value);

                        mVideoFormInteractor.updateFormData(mVideoForm,
                                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                    @Override
                                    public void onSuccess() {
                                        //nothing to do...
                                    }

                                    @Override
                                    public void onFail(String errMessage) {
                                        //nothing to do...
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Opens a bottom-sheet date and time picker that only allows future times, stepping by one
     * minute. The chosen time is stored in epoch milliseconds and saved.
     */
    @Override
    public void onChangeDealerWebExpiration() {
        //Show date-time picker
        Resources res = mView.getActivity().getResources();
        new SingleDateAndTimePickerDialog.Builder(mView.getActivity())
                .bottomSheet()
                .curved()
                .minutesStep(1)
                .mustBeOnFuture()
                .displayAmPm(true)
                .displayHours(true)
                .displayMinutes(true)
                .mainColor(res.getColor(R.color.colorTextPrimary))
                .titleTextColor(res.getColor(R.color.colorTextPrimary))
                .title(res.getString(R.string.dialog_title_select_expiration_date))
                .listener(date -> {
                    //On date/time was chosen
                    long dateInMillis = date.getTime();
                    // The model takes the new time before the save. On failure the display is
                    // cleared, but mVideoForm keeps this value and the next successful save stores
                    // it.
                    mVideoForm.setPromoWebExpirationDate(dateInMillis);

                    //Update selected date/time in form data
                    mWaitDialog.show();

                    mVideoFormInteractor.updateFormData(mVideoForm,
                            new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                @Override
                                public void onSuccess() {
                                    // Shows the stored milliseconds formatted as year-month-day
                                    // hours:minutes, the same pattern fillForm uses.
                                    mView.setPromoDealerWebExpiration(
                                            TimeUtil.getStringDateFromMilliseconds(
                                                    mVideoForm.getPromoWebExpirationDate(),
                                                    "yyyy-MM-dd HH:mm"));
                                    mWaitDialog.hide();
                                }

                                @Override
                                public void onFail(String errMessage) {
                                    mView.setPromoDealerWebExpiration("");
                                    mWaitDialog.hide();
                                }
                            });
                })
                .display();
    }

    /**
     * Turning on only opens the approval-code dialog; the switch changes only if the code is
     * verified. Turning off changes the form and calls turnDealerWeb(false) at once.
     */
    @Override
    public boolean setPromoShareDealerWeb(boolean isOn) {
        if (isOn) {
            //ask approval code and if success - turn on dealer web
            askApprovalCodeForPromo(mVideoFormInteractor.getSavedApprovalCode());
        } else {
            //remove promo
            if (mVideoForm != null) {
                //reset promo data in form
                mVideoForm.setPromoShareDealerWeb(false);

                // In edit mode, turning promo off also clears the expiration and every vehicle
                // field, so the form drops the vehicle data tied to the dealer-web listing. In
                // view mode, only the flag changes.
                if (!mIsViewMode) {
                    mVideoForm.setPromoWebExpirationDate(0);

                    mVideoForm.setVehicleYear(0);
                    mVideoForm.setVehicleMake("");
                    mVideoForm.setVehicleModel("");
                    mVideoForm.setVehicleVin("");
                    mVideoForm.setVehicleCondition("");
                }

                //turn off dealer web promo
                mVideoFormInteractor.turnDealerWeb(mVideoForm, false)
                        .doOnSubscribe(disposable -> {
                            if (mWaitDialog != null) {
                                mWaitDialog.show();
                            }
                        })
                        .doFinally(() -> {
                            if (mWaitDialog != null) {
                                mWaitDialog.hide();
                            }
                        })
                        .subscribe(new DisposableSingleObserver<Boolean>() {
                            // The wait dialog is shown on subscribe and hidden in doFinally, so it
                            // closes on success and on error. The view is changed only from the
                            // result the interactor returns.
                            @Override
                            public void onSuccess(Boolean isEnabled) {
                                if (mView == null) {
                                    return;
                                }

                                //Change UI mode
                                mView.setPromoShareDealerWeb(isEnabled);

                                // Mirrors the model reset above. The visible vehicle fields and
                                // expiration are cleared only in edit mode, and only when the
                                // result says dealer web is off.
                                if (!mIsViewMode && !isEnabled) {
                                    //remove selected expiration date,
                                    //if promo was disabled
                                    mView.setPromoDealerWebExpiration("");

                                    mView.setYear("");
                                    mView.setModel("");
                                    mView.setMake("");
                                    mView.setVin("");
                                    mView.setCondition("");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView == null) {
                                    return;
                                }

                                // On error the model has already been changed, but the view is
                                // not. A toast shows the error, and the error is logged with its
                                // stack trace.
                                Toast.makeText(
                                        mView.getActivity(),
                                        "Error: " + e.getLocalizedMessage(),
                                        Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "VideoFormFragmentPresenter.onError: " + e.getLocalizedMessage(), e);
                            }
                        });
            }
        }

        // Always returns false, in both branches. The dealer-web switch takes its state only from
        // setPromoShareDealerWeb calls in the async callbacks.
        return false;
    }

    /**
     * Debounced save. Each call with changed text restarts a 2000 ms timer, and only the last one
     * saves. For example, typing A, Ab, Abc within two seconds gives one save of Abc two seconds
     * after the last key. The title must not be null, because equals is called on it.
     */
    @Override
    public void setPromoTitle(String promoTitle) {
        if (mVideoForm == null) {
            return;
        }

        // Unchanged text returns before the timer is touched, so re-sending the same value does
        // not delay a save that is already pending.
        if (promoTitle.equals(mVideoForm.getPromoTitle())) {
            return;
        }

        mVideoForm.setPromoTitle(promoTitle);

        // Cancelling first means no more than one debounced save is ever pending for title and
        // description together.
        if (mUpdateFormCountDownTimer != null) {
            mUpdateFormCountDownTimer.cancel();
        }

        //save changes for promo title via few seconds after editing
        mUpdateFormCountDownTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //nothing to do...
            }

            // Total time and tick interval are both 2000 ms, so only onFinish does any work. It
            // saves the whole of mVideoForm, including edits made after the timer started.
            @Override
            public void onFinish() {
                mVideoFormInteractor.updateFormData(mVideoForm,
                        new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                            @Override
                            public void onSuccess() {
                                //nothing to do...
                            }

                            @Override
                            public void onFail(String errMessage) {
                                //nothing to do...
                            }
                        });
            }
        };

        mUpdateFormCountDownTimer.start();
    }

    /**
     * Same debounce as setPromoTitle, applied to the short description, and sharing the same
     * timer.
     */
    @Override
    public void setPromoDescription(String promoDescription) {
        if (mVideoForm == null) {
            return;
        }

        if (promoDescription.equals(mVideoForm.getPromoShortDesc())) {
            return;
        }

        mVideoForm.setPromoShortDesc(promoDescription);

        if (mUpdateFormCountDownTimer != null) {
            mUpdateFormCountDownTimer.cancel();
        }

        //save changes for promo description via few seconds after editing
        mUpdateFormCountDownTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //nothing to do...
            }

            @Override
            public void onFinish() {
                mVideoFormInteractor.updateFormData(mVideoForm,
                        new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                            @Override
                            public void onSuccess() {
                                //nothing to do...
                            }

                            @Override
                            public void onFail(String errMessage) {
                                //nothing to do...
                            }
                        });
            }
        };

        mUpdateFormCountDownTimer.start();
    }

    /**
     * Handles Done in one of four ways. It stops after a failed field check. One clip with no
     * voice or picture-in-picture recording becomes the vehicle video and is uploaded. Several
     * clips, or any recording, go to merge and upload. A form with no clips opens the upload menu
     * or the add-clips menu.
     */
    @Override
    public void onActionDone() {
        //check fields
        if (!checkFormFields()) {
            //checkFormFields() already show error message
            return;
        }

        //check videos list
        ArrayList<TempVideo> videosList = mVideoForm.getVideosListForMerge();
        // Fast path: exactly one clip, and neither a voice track nor a picture-in-picture track is
        // recorded for this form, so no merge is needed. With two clips, or one clip plus a voice
        // track, the else branch runs merge and upload instead.
        if (videosList != null && videosList.size() > 0) {
            //there is the list of selected videos. Need to check its quantity
            if (videosList.size() == 1
                    && !mVideoFormInteractor.isVoiceRecordedForVideoForm(mVideoForm.getFormId())
                    && !mVideoFormInteractor.isPipVideoRecordedForVideoForm(mVideoForm.getFormId())) {
                /* there is only one video in the list and we don't have to merge it with voice - just use it */

                //Video form - add selected video as vehicle video
                mVideoForm.setVehicleInfo(
                        new Vehicle(
                                mVideoForm.getVehicleYear(),
                                mVideoForm.getVehicleMake(),
                                mVideoForm.getVehicleModel(),
                                videosList.get(0).getVideoLocalPath(),
                                mVideoForm.getVehicleStockNumber()));

                //Video form - create merged video object with only meta-data
                MergedVideo mergedVideo = new MergedVideo(
                        mVideoForm.getFormId(),
                        mVideoForm.getVehicleLocalVideoUrl(),
                        null,
                        null,
                        0,
                        new Date().getTime(),
                        null,
                        null,
                        0,
                        null,
                        null
                );
                // The merged-video record holds only the form id, the clip path that
                // getVehicleLocalVideoUrl now returns, and the creation time. All other fields are
                // null or 0, so the upload treats the single clip as the finished video.
                mVideoForm.setMergedVideo(mergedVideo);

                //Update video form data
                mWaitDialog.show();

                // Upload starts only after the form with the new vehicle and merged video is
                // saved. If the save fails, a toast appears and the form stays on screen.
                mVideoFormInteractor.updateFormData(mVideoForm,
                        new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                            @Override
                            public void onSuccess() {
                                mWaitDialog.hide();

                                //Upload video
                                onActionUpload();
                            }

                            @Override
                            public void onFail(String errMessage) {
                                mWaitDialog.hide();

                                if (mView == null || mView.getActivity() == null) {
                                    return;
                                }

                                Toast.makeText(mView.getActivity(),
                                        "Update form data failed",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                //there is more than one video or need to merge selected videos with voice audio
                onActionMergeAndUpload();
            }
        } else if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {
            //one video already in video form, so need to show upload menu
            mView.showUploadMenu();
        } else {
            //check, if there is enough space for at least one video
            if (!isEnoughSpaceOnDevice()) return;

            //In other case - show dialog for adding clips for video maker
            mView.showAddClipsMenuDialog();

            //Remove temp  video
            mVideoFormInteractor.removeAllTempFiles();
        }

    }

    /**
     * Chooses what to play, in order. A cloud URL opens in an external viewer. Otherwise the local
     * merged file plays. Otherwise a single clip plays if no voice is recorded. Several clips, or
     * one clip with voice, only show a toast. Otherwise the form's own vehicle video plays.
     */
    @Override
    public void onTapVideoPreview() {
        if (mVideoForm == null) {
            return;
        }

        ArrayList<String> videoUrlsList = new ArrayList<>();

        ArrayList<TempVideo> tempVideoList = mVideoForm.getVideosListForMerge();
        String mergedVideoUrl = "";
        String cloudMergedVideoUrl = "";

        // Both getters may return null. TextUtils.isEmpty accepts null, and the merged path
        // defaults to an empty string, so the equals check below cannot throw.
        if (mVideoForm.getMergedVideo() != null
                && !TextUtils.isEmpty(mVideoForm.getMergedVideo().getVideoLocalPath())) {
            mergedVideoUrl = mVideoForm.getMergedVideo().getVideoLocalPath();
        }

        if (mVideoForm.getMergedVideo() != null) {
            cloudMergedVideoUrl = mVideoForm.getMergedVideo().getYoutubeVideoUrl();
        }

        // An external view intent for the cloud URL wins over any local file, even when a local
        // merged file exists.
        if (!TextUtils.isEmpty(cloudMergedVideoUrl)) {
            mView.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cloudMergedVideoUrl)));
            return;
        } else if (mergedVideoUrl.equals("")) {
            if (tempVideoList != null && !tempVideoList.isEmpty()) {
                // Clips that still need a merge have no single file that can play, so the user is
                // told to merge first instead of hearing the video without its voice track.
                if (tempVideoList.size() == 1
                        && !mVideoFormInteractor.isVoiceRecordedForVideoForm(mVideoForm.getFormId())) {
                    //play single video for videos without audio
                    videoUrlsList.add(tempVideoList.get(0).getVideoLocalPath());
                } else {
                    //inform that user can't watch video until it was merged
                    Toast.makeText(mView.getActivity(),
                            mView.getActivity().getResources().getString(R.string.message_cannot_watch_video_until_merge),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                //if videos list for merge is empty - play video from video form SINGLE video
                if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {
                    videoUrlsList.add(mVideoForm.getVehicleLocalVideoUrl());
                }
            }
        } else {
            //play merged video
            videoUrlsList.add(mergedVideoUrl);
        }

        // The list can still be empty at this point when there is no merged file, no clips, and no
        // vehicle video. In that case a generic toast appears instead of starting the player.
        if (videoUrlsList.size() > 0) {
            //start video playing
            Activity activity = mView.getActivity();
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            // The player gets an ArrayList of paths under this extra key, even though only one
            // path is ever added here.
            intent.putExtra("key.videos.list", videoUrlsList);
            activity.startActivity(intent);
        } else {
            Toast.makeText(mView.getActivity(),
                    "Something went wrong. There is no video to play.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the video maker. If clips are already waiting for a merge, it opens directly.
     * Otherwise the form's single vehicle video is first copied into the temp clip list and
     * removed from the vehicle record. With no clips and no vehicle video, nothing happens after
     * the space check.
     */
    @Override
    public void onActionEditVideo() {
        //Check free space
        if (!isEnoughSpaceOnDevice()) return;

        // Activity, fragment and intent are captured before the async calls, so the nested
        // callbacks use these references and not whatever mView returns later.
        Activity activity = mView.getActivity();
        Fragment fragment = mView.getFragment();
        Intent intent = new Intent(activity, VideoMakerActivity.class);

        //Check the list of videos for merging. If is not empty - use the list
        ArrayList<TempVideo> tempVideoList = mVideoForm.getVideosListForMerge();
        if (tempVideoList != null && tempVideoList.size() > 0) {
            // start video maker
            fragment.startActivityForResult(intent, REQUEST_ADD_VIDEO_TO_VIDEOFORM);
        } else {
            //if list for merge is empty - create new list from video from video form
            if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {
                // The dialog stays up across two async steps, the temp insert and then the save,
                // and is hidden once in whichever callback ends the chain.
                mWaitDialog.show();

                ArrayList<TempVideo> videoList = new ArrayList<>();
                videoList.add(new TempVideo(mVideoForm.getVehicleLocalVideoUrl()));

                //insert selected videos into temp DB
                mVideoFormInteractor.insertTempVideoForVideoMaker(
                        videoList,
                        mVideoForm.getFormId(),
                        new IVideoFormInteractor.IInsertTempVideoCallbacks() {
                            @Override
                            public void onSuccess() {
                                //remove video file from videoform
                                Vehicle vehicle = mVideoForm.getVehicleInfo();
                                // Clearing the local URL makes the temp clip list the only source
                                // of this video. Without it, Done and the preview would still find
                                // the old vehicle video after editing.
                                vehicle.setVideoLocalUrl(null);
                                mVideoForm.setVehicleInfo(vehicle);

                                //update videoform data
                                mVideoFormInteractor.updateFormData(mVideoForm,
                                        new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                                            @Override
                                            public void onSuccess() {
                                                //start video maker
                                                mWaitDialog.hide();

                                                // The maker opens with
                                                // REQUEST_ADD_VIDEO_TO_VIDEOFORM, whose result
                                                // reloads the form and may trigger Done.
                                                if (mView == null || activity == null) {
                                                    return;
                                                }

                                                fragment.startActivityForResult(intent, REQUEST_ADD_VIDEO_TO_VIDEOFORM);
                                            }

                                            @Override
                                            public void onFail(String errMessage) {
                                                mWaitDialog.hide();

                                                if (activity != null) {
                                                    Toast.makeText(activity,
                                                            "Cannot save data",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                            }

                            @Override
                            public void onFail(String errMessage) {
                                mWaitDialog.hide();

                                if (activity != null) {
                                    Toast.makeText(activity,
                                            "Cannot edit this video",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                );

            }
        }
    }

    /**
     * Chooses an upload route. Form types 1 and 2 hand off to dynamic features and close the
     * screen. Testimonial types ask for an approval code when one is saved. All other cases open
     * the email composer if the customer has an email, or start the upload directly.
     */
    @Override
    public void onActionUpload() {
        //#Check for form type
        if (mVideoForm.getFormType().getId() == TYPE_DVS_WHAT_WE_DO_ID
                || mVideoForm.getFormType().getId() == TYPE_DVS_WHY_OUR_CUSTOMERS_CHOOSE_US_ID) {
            // Both features receive the same bundle, which holds only the form id under this key.
            Bundle bundleVideoData = new Bundle();
            bundleVideoData.putString("key.videoform.uuid", mVideoForm.getFormId());

            DymanicFeatureUtil dymanicFeatureUtil = new DymanicFeatureUtil(mView.getActivity());

            //start video upload
            dymanicFeatureUtil.featureVideoUpload(bundleVideoData);

            //start creation of landing page
            dymanicFeatureUtil.featureCreateLandingPage(bundleVideoData);

            //close videoform activity
            if (mView != null) {
                // Closing through onBackPressed goes through the activity's normal back handling,
                // instead of finishing with a result as the other upload paths do.
                mView.getActivity().onBackPressed();
            }

            // The approval, email and status-change steps below never run for these two types.
            return;
        }

        //Define if video have for approval
        boolean isPurchaseTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPurchaseTestimonialFormType().getId();
        boolean isServiceTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getServiceTestimonialFormType().getId();

        //If video is for confidential upload - ask approval code
        if ((isPurchaseTestimonial || isServiceTestimonial)) {
            //check for approval code
            String savedApprovalCode = mVideoFormInteractor.getSavedApprovalCode();
            if (!TextUtils.isEmpty(savedApprovalCode)) {
                //ask approval code and upload video after checking
                checkApprovalCode(savedApprovalCode, REQUEST_SEND_VIDEO_FOR_UPLOAD);
                return;
            }
        }

        //If video has/have email where to send video after uploading - show send dialog
        //In other case - need just upload video
        if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
            // The composer result comes back as REQUEST_SEND_VIDEO_FOR_UPLOAD. An OK result there
            // runs onStartUploadVideo, and any other result leaves the form unchanged.
            openEmailComposer(REQUEST_SEND_VIDEO_FOR_UPLOAD);
        } else {
            onStartUploadVideo();
        }


    }

    /**
     * Action After tap the button "Done"
     */
    @Override
    public void onActionMergeAndUpload() {
        //Define if video have for approval
        boolean isPurchaseTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPurchaseTestimonialFormType().getId();
        // Same approval and email routing as onActionUpload, without the dynamic-feature branch.
        // It ends in onStartMergeAndUploadVideo, which sets the waiting-for-merge status.
        boolean isServiceTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getServiceTestimonialFormType().getId();

        //If video is for confidential upload - ask approval code
        if ((isPurchaseTestimonial || isServiceTestimonial)) {
            //check for approval code
            String savedApprovalCode = mVideoFormInteractor.getSavedApprovalCode();
            if (!TextUtils.isEmpty(savedApprovalCode)) {
                //ask approval code and upload video after checking
                checkApprovalCode(savedApprovalCode, REQUEST_SEND_VIDEO_FOR_MERGE_AND_UPLOAD);
                return;
            }
        }

        //If video has/have email where to send video after uploading - show send dialog
        //In other case - need JUST merge video
        if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
            // An OK result from the composer under this code runs onStartMergeAndUploadVideo in
            // onActivityResult.
            openEmailComposer(REQUEST_SEND_VIDEO_FOR_MERGE_AND_UPLOAD);
        } else {
            onStartMergeAndUploadVideo();
        }
    }

    /**
     * Opens the composer under the resend code. The result handler closes the screen with
     * EVENT_SEND_EMAIL and the returned form id.
     */
    @Override
    public void onActionReSend() {
        openEmailComposer(REQUEST_SEND_VIDEO_FOR_RESEND);
    }

    /**
     * Shares only a non-empty cloud URL. A missing merged video or URL makes the call do nothing.
     */
    @Override
    public void onActionShare() {
        //Check errors

        //Merged video object
        if (mVideoForm == null
                || mVideoForm.getMergedVideo() == null) {
            return;
        }

        //Video URL for sharing
        String youtubeVideoUrl = mVideoForm.getMergedVideo().getYoutubeVideoUrl();
        if (!TextUtils.isEmpty(youtubeVideoUrl)) {
            mView.shareVideoUrl(youtubeVideoUrl);
        }
    }

    /**
     * Uses the same condition as onActionShare, so the share button is visible exactly when
     * sharing would do something.
     */
    @Override
    public boolean isShareButtonVisible() {
        //Check errors
        if (mVideoForm == null || mVideoForm.getMergedVideo() == null) return false;

        //Video URL
        String youtubeVideoUrl = mVideoForm.getMergedVideo().getYoutubeVideoUrl();

        return !TextUtils.isEmpty(youtubeVideoUrl);
    }

    /**
     * Copies every form field into the view. Promo-only fields and visibility rules are applied
     * only for form type 5. Nothing happens when no form is loaded.
     */
    private void fillForm() {
        if (mVideoForm != null) {

            VideoFormType videoFormType = mVideoForm.getFormType();
            CustomerContact recipientInfo = mVideoForm.getRecipientInfo();
            SellerContact senderInfo = mVideoForm.getSenderInfo();

            //preview
            ArrayList<TempVideo> tempVideoList = mVideoForm.getVideosListForMerge();
            MergedVideo mergedVideo = mVideoForm.getMergedVideo();
            // Preview source, in order: the local merged file, then the first temp clip, then the
            // vehicle video. The last one may be empty when the form has no video yet.
            if (mergedVideo != null
                    && !TextUtils.isEmpty(mergedVideo.getVideoLocalPath())) {
                mView.setVideoPreview(mergedVideo.getVideoLocalPath());
            } else if (tempVideoList != null && tempVideoList.size() > 0) {
                mView.setVideoPreview(tempVideoList.get(0).getVideoLocalPath());
            } else {
                mView.setVideoPreview(mVideoForm.getVehicleLocalVideoUrl());
            }

            //set concated fullname of recipient
            String fullname = recipientInfo != null ? recipientInfo.getFirstName() + " " + recipientInfo.getLastName() : "";
            // Trim removes the joining space when one name part is empty. For example, a first
            // name Ann with an empty last name gives "Ann " and then "Ann".
            mView.setRecipientFullName(fullname.trim());

            //set concated fullname of seller
            fullname = senderInfo != null ? senderInfo.getFirstName() + " " + senderInfo.getLastName() : "";
            mView.setSenderFullName(fullname.trim());

            //set year
            String year = mVideoForm.getVehicleYear() > 0 ? String.valueOf(mVideoForm.getVehicleYear()) : "";
            // A year of 0 means not set and is shown as an empty field, the same rule
            // updateVideoFormData uses.
            mView.setYear(year);

            //set make and model
            mView.setMake(mVideoForm.getVehicleMake());
            mView.setModel(mVideoForm.getVehicleModel());

            //set vehicle VIN
            mView.setVin(mVideoForm.getVehicleVin());

            //set vehicle condition
            mView.setCondition(mVideoForm.getVehicleCondition());

            //set sms notify
            mView.setSmsNotifyOn(mVideoForm.isSmsNotifyON());

            //set SEO cities
            mView.setSeoCities(mVideoForm.getSeoCities());

            //set release signed
            mView.setReleaseSignedOn(mVideoForm.isFormSigned());


            //check form type for promo
            if (videoFormType != null
                    && videoFormType.getId() == TYPE_PROMO_ID) {

                //set promo title
                mView.setPromoTitle(mVideoForm.getPromoTitle());

                //set promo description
                mView.setPromoShortDesc(mVideoForm.getPromoShortDesc());

                //set expiration date on dealer's web
                mView.setPromoDealerWebExpiration(
                        TimeUtil.getStringDateFromMilliseconds(mVideoForm.getPromoWebExpirationDate(), "yyyy-MM-dd HH:mm"));

                //Check for promo status
                mView.setPromoShareDealerWeb(mVideoForm.isPromoShareDealerWeb());

                // A customer counts as selected only if the trimmed full name is not empty, so
                // getFullName must not return null. This drives the SMS and sender visibility for
                // promo forms.
                CustomerContact customerContact = mVideoForm.getRecipientInfo();
                boolean isCustomerSelected = (customerContact != null && !TextUtils.isEmpty(customerContact.getFullName().trim()));
                mView.setSmsNotifyVisibility(isCustomerSelected);
                mView.setSenderVisibility(isCustomerSelected);


                // Recipient visibility is changed only in view-only mode. In edit mode the
                // recipient row keeps whatever visibility the view already had.
                if (mVideoForm.isViewOnly()) {
                    mView.setRecipientVisibility(isCustomerSelected);
                }
            }

        }
    }

    /**
     * Check if user choose all necessary fields
     *
     * @return true - check was succeeded, false - check failed
     */
    private boolean checkFormFields() {

        // Checks run in a fixed order and the first failure stops. Most failures show an error
        // dialog. The release-sign email prompt and the agreement document open their own UI
        // instead.
        if (mVideoForm == null) {
            return false;
        }

        // The form type must not be null. The four flags compare its id with the type objects from
        // the interactor, so at most one of them is true for each form.
        boolean isWalkAroundVideo = mVideoForm.getFormType().getId() == mVideoFormInteractor.getWalkAroundFormType().getId();
        boolean isPurchaseTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPurchaseTestimonialFormType().getId();
        boolean isServiceTestimonial = mVideoForm.getFormType().getId() == mVideoFormInteractor.getServiceTestimonialFormType().getId();
        boolean isPromoVideo = mVideoForm.getFormType().getId() == mVideoFormInteractor.getPromoFormType().getId();

        Resources res = mView.getActivity().getResources();

        //check recipient full name
        CustomerContact recipientInfo = mVideoForm.getRecipientInfo();
        // Every type except promo needs a customer with a non-blank full name.
        if (!isPromoVideo && (recipientInfo == null
                || TextUtils.isEmpty(recipientInfo.getFullName().trim()))) {
            mView.showErrorDialog(res.getString(R.string.message_select_customer));
            return false;
        }

        //If video promo - check promo title, promo short description, VIN code
        if (isPromoVideo) {

            //check promo title
            if (TextUtils.isEmpty(mVideoForm.getPromoTitle())) {
                mView.showErrorDialog(res.getString(R.string.message_enter_promo_title));
                return false;
            }

            //check promo short description
            if (TextUtils.isEmpty(mVideoForm.getPromoShortDesc())) {
                mView.showErrorDialog(res.getString(R.string.message_enter_promo_short_desc));
                return false;
            }

            //check VIN code
            String vehicleVin = mVideoForm.getVehicleVin();

            // For promo forms the VIN is optional. When present, isVinCodeCorrect can fail in two
            // ways: by throwing, whose message is shown, or by returning false, which stops Done
            // with no dialog from this method.
            if (!TextUtils.isEmpty(vehicleVin)) {
                try {
                    if (!ScanVinCodeUtilKt.isVinCodeCorrect(vehicleVin)) {
                        return false;
                    }
                } catch (RuntimeException err) {
                    mView.showErrorDialog(err.getLocalizedMessage());
                    return false;
                }
            }

        }

        //check vehicle info
        if (isWalkAroundVideo || isPurchaseTestimonial || isServiceTestimonial) {
            // Year, make and model are read from the vehicle record, not from the flat getters the
            // edit dialogs use. Make and model must not be null, because trim is called on them.
            Vehicle vehicle = mVideoForm.getVehicleInfo();
            if (vehicle == null || vehicle.getYear() == 0) {
                mView.showErrorDialog(res.getString(R.string.message_enter_vehicle_year));
                return false;
            }

            if (TextUtils.isEmpty(vehicle.getMake().trim())) {
                mView.showErrorDialog(res.getString(R.string.message_enter_vehicle_make));
                return false;
            }

            if (TextUtils.isEmpty(vehicle.getModel().trim())) {
                mView.showErrorDialog(res.getString(R.string.message_enter_vehicle_model));
                return false;
            }
        }

        // Every form type, including promo, needs a seller with a non-blank full name.
        SellerContact senderInfo = mVideoForm.getSenderInfo();
        //check seller
        if (senderInfo == null || TextUtils.isEmpty(senderInfo.getFullName().trim())) {
            mView.showErrorDialog(res.getString(R.string.message_select_seller));
            return false;
        }

        //check if email for release-sign is filled and if ask signature for form
        if (isPurchaseTestimonial || isServiceTestimonial) {
            // Testimonials need a release-sign email and then a signed form. The email dialog only
            // saves the address, so the user must tap Done again, and then the signature check
            // runs.
            if (!mVideoFormInteractor.isEmailForReleaseSignFilled()) {
                //show dialog with suggesting to fill email for release sign
                FragmentsHelper.showEnterEmailDialog(mView.getFm(),
                        mView.getActivity().getResources().getString(R.string.message_fill_email_for_release_sign),
                        new FillEmailDialogFragment.CallbacksAdapter() {
                            @Override
                            public void onSave(String email) {
                                mVideoFormInteractor.updateEmailForReleaseSign(email);
                            }

                        });
                return false;
            } else if (!mVideoForm.isFormSigned()) {
                // Signing happens in the agreement document that a subscriber opens. fillForm
                // shows the signed state through setReleaseSignedOn once the view starts again.
                EventBus.getDefault().post(new EventOnShowAgreementDocument());
                return false;
            }
        }

        return true;
    }

    /**
     * Insert new temp videos and start {@link VideoMakerActivity} for editing
     *
     * @param tempVideos list of videos to insert
     */
    private void insertTempVideosForVideoMaker(ArrayList<TempVideo> tempVideos) {
        // The dialog is created here only if it is still null. The constructor normally creates
        // it, but this method does not depend on that.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(mView.getActivity(), R.style.AppTheme_AlertDialog);
        }

        //insert video(s) into temp database and start video maker activity
        mWaitDialog.show();
        // The clips are stored under this form's id, then the maker opens with
        // REQUEST_ADD_VIDEO_TO_VIDEOFORM. That result reloads the form, and Done follows if clips
        // exist.
        mVideoFormInteractor.insertTempVideoForVideoMaker(tempVideos, mVideoForm.getFormId(),
                new IVideoFormInteractor.IInsertTempVideoCallbacks() {
                    @Override
                    public void onSuccess() {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            //start video maker activity
                            Intent intent = new Intent(mView.getActivity(), VideoMakerActivity.class);
                            mView.getFragment().startActivityForResult(intent, REQUEST_ADD_VIDEO_TO_VIDEOFORM);
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            Toast.makeText(mView.getActivity(),
                                    "Cannot edit this video",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Action, when user tap in "Done" to start upload only original video
     */
    private void onStartUploadVideo() {
        // Set before the reload, so the onStartView that follows does not reload again over the
        // status set here.
        mIsNoNeedToGetFormDataOnStart = true;

        mWaitDialog.show();

        //get video form data from DB
        mVideoForm = mVideoFormInteractor.getVideoFormData();

        // The form is reloaded from storage just above, so changes held only in the old mVideoForm
        // object are dropped. If the reload finds nothing, the dialog closes with a toast and
        // nothing is saved.
        if (mVideoForm == null) {
            mWaitDialog.hide();

            Toast.makeText(mView.getActivity(),
                    "Something went wrong",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        //set status as waiting for upload
        mVideoForm.setFormStatus(mVideoFormInteractor.getFormStatusWaitUpload());

        //if video form contain vehicle video - set it as merged video
        if (!TextUtils.isEmpty(mVideoForm.getVehicleLocalVideoUrl())) {
            // When the form has its own vehicle video, it is wrapped as the merged video, with the
            // form id, path and current time, so the upload finds a finished file. Without one,
            // the merged video is left as it was.
            MergedVideo mergedVideo = new MergedVideo(
                    mVideoForm.getFormId(),
                    mVideoForm.getVehicleLocalVideoUrl(),
                    null,
                    null,
                    0,
                    new Date().getTime(),
                    null,
                    null,
                    0,
                    null,
                    null
            );
            mVideoForm.setMergedVideo(mergedVideo);
        }

        //save changes
        mVideoFormInteractor.updateFormData(
                mVideoForm,
                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            //send callback to parent activity
                            LegacyVideoFormResult result =
                                    new LegacyVideoFormResult(
                                            VideoFormEventType.EVENT_UPLOAD_VIDEO,
                                            mVideoForm.getFormId());

                            // The caller gets a result that carries the event type and form id
                            // under key.videoform.result. The activity then finishes, and the
                            // caller's result handler takes over the upload.
                            Intent intent = new Intent();
                            intent.putExtra("key.videoform.result", result);

                            //close video form activity
                            mView.getActivity().setResult(Activity.RESULT_OK, intent);
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            Toast.makeText(mView.getActivity(),
                                    "Save failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Action, when user tap in "Done" to start merge video and voice after upload
     */
    private void onStartMergeAndUploadVideo() {
        // Same reload, save and finish sequence as onStartUploadVideo. Here the status is set to
        // waiting-for-merge, no merged video is built, and EVENT_MERGE_AND_UPLOAD_VIDEO is
        // reported.
        mIsNoNeedToGetFormDataOnStart = true;

        mWaitDialog.show();

        //get video form data from DB
        mVideoForm = mVideoFormInteractor.getVideoFormData();

        // A missing form after the reload ends the flow with a toast. The screen stays open.
        if (mVideoForm == null) {
            mWaitDialog.hide();

            Toast.makeText(mView.getActivity(),
                    "Something went wrong",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        //set status as waiting for merge and upload
        mVideoForm.setFormStatus(mVideoFormInteractor.getFormStatusWaitingForMerged());

        //save changes
        mVideoFormInteractor.updateFormData(
                mVideoForm,
                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            //send callback to parent activity
                            LegacyVideoFormResult result =
                                    new LegacyVideoFormResult(
                                            VideoFormEventType.EVENT_MERGE_AND_UPLOAD_VIDEO,
                                            mVideoForm.getFormId());

                            Intent intent = new Intent();
                            intent.putExtra("key.videoform.result", result);

                            //close video form activity
                            mView.getActivity().setResult(Activity.RESULT_OK, intent);
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mWaitDialog.hide();

                        if (mView != null && mView.getActivity() != null) {
                            Toast.makeText(mView.getActivity(),
                                    "Save failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Open Email composer
     *
     * @param requestCode request code
     */
    private void openEmailComposer(int requestCode) {
        // The composer receives the form id and the fragment to launch. It is started from the
        // fragment with the given request code, and that code selects the branch taken in
        // onActivityResult.
        Intent intent = new Intent(mView.getActivity(), EmailActivity.class);
        //pass uuid of video form to EmailActivity
        intent.putExtra("key.videoform.id", mVideoForm.getFormId());
        //Fragment to launch in EmailActivity
        intent.putExtra("key.launch.fragment", EmailActivity.EXTRA_CODE_LAUNCH_FRAGMENT_EMAIL_COMPOSER);
        mView.getFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every case that needs OK checks the result code itself. The VIN scanner case instead
        // passes the raw code to its own handler.
        switch (requestCode) {
            case REQUEST_CAPTURE_VIDEO: {
                // The camera screen returns the recorded file path under the same extra key that
                // onCaptureVideo used to tell it where to record.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String videoUrl = bundle.getString("key.captured.video.file.url");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        ArrayList<TempVideo> videoList = new ArrayList<>();
                        videoList.add(new TempVideo(videoUrl));
                        insertTempVideosForVideoMaker(videoList);
                    }
                }
                break;
            }

            case REQUEST_CAPTURE_VIDEO_LEGACY: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A result with no data URI is ignored. The method returns here, and that ends
                    // handling the same way break would.
                    Uri videoUri = data.getData();
                    if (videoUri == null) {
                        return;
                    }

                    //resolve file path, if URI doesn't point to .mp4 file directly
                    String filePath;
                    // A URI whose text contains .mp4 is used as the path string directly. Any
                    // other URI is resolved to a file path first, and a null result stops the
                    // flow.
                    if (!videoUri.toString().contains(".mp4")) {
                        filePath = ImageFilePath.getPath(mView.getActivity(), videoUri);
                    } else {
                        filePath = videoUri.toString();
                    }
                    if (filePath == null) {
                        return;
                    }

                    //prepare list of selected files
                    ArrayList<TempVideo> videoList = new ArrayList<>();
                    videoList.add(new TempVideo(filePath));

                    //insert selected videos into database
                    insertTempVideosForVideoMaker(videoList);
                }
                break;
            }

            case REQUEST_SELECT_VIDEO: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //get selected file urls
                    Bundle bundle = data.getExtras();
                    // An empty or missing selection stops here before any dialog or toast appears.
                    ArrayList<String> selectedFileUrls = bundle.getStringArrayList("key.selected.file.urls");

                    if (selectedFileUrls == null
                            || selectedFileUrls.isEmpty()) {
                        return;
                    }

                    // The dialog is shown here and then shown again inside
                    // insertTempVideosForVideoMaker. That method's callbacks hide it once the
                    // insert ends.
                    mWaitDialog.show();

                    //Copying files takes time, so need to inform user
                    Toast.makeText(mView.getActivity(),
                            "Video copying... Please, wait.",
                            Toast.LENGTH_SHORT).show();

                    //prepare list of selected files
                    ArrayList<TempVideo> videoList = new ArrayList<>();
                    for (String fileUrl : selectedFileUrls) {
                        videoList.add(new TempVideo(fileUrl));
                    }

                    //insert selected videos into database
                    insertTempVideosForVideoMaker(videoList);
                }
                break;
            }

            case REQUEST_ADD_VIDEO_TO_VIDEOFORM: {
                // A cancelled maker leaves the form and flags as they were. The next onStartView
                // reloads the form.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                mIsNoNeedToGetFormDataOnStart = true;

                // The reload picks up the clips the maker stored. The flag above keeps onStartView
                // from loading the form a second time.
                mVideoForm = mVideoFormInteractor.getVideoFormData();

                //check for at least one video
                ArrayList<TempVideo> videosListForMerge = mVideoForm.getVideosListForMerge();
                // When clips exist, Done is not run here. mIsDone makes the next onStartView fill
                // the form and then call onActionDone.
                if (videosListForMerge != null && videosListForMerge.size() > 0) {
                    mIsDone = true;
                    return;
                }

                VideoFormStatus currentFormStatus = mVideoForm.getFormStatus();
                VideoFormStatus newFormStatus = mVideoFormInteractor.getFormStatusDraft();

                // With no clips left, the form goes back to draft unless it is already a draft, so
                // an unchanged draft is not saved again.
                if (currentFormStatus.getId() == newFormStatus.getId()) {
                    return;
                }

                //set draft status and update form data
                mVideoForm.setFormStatus(newFormStatus);

                mVideoFormInteractor.updateFormData(
                        mVideoForm,
                        new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                            @Override
                            public void onSuccess() {
                                if (mView != null && mView.getActivity() != null) {
                                    // The toast builds its text from the status object itself, so
                                    // what it shows depends on how VideoFormStatus turns into
                                    // text.
                                    Toast.makeText(mView.getActivity(),
                                            "Form status changed to '" + newFormStatus + "'",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(String errMessage) {
                                //nothing to do...
                            }
                        });
                break;
            }

            case REQUEST_SEND_VIDEO_FOR_UPLOAD:
                // Only an OK result from the composer starts the upload. Any other result leaves
                // the form on screen unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                onStartUploadVideo();
                break;

            case REQUEST_SEND_VIDEO_FOR_MERGE_AND_UPLOAD:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                onStartMergeAndUploadVideo();
                break;

            case REQUEST_SEND_VIDEO_FOR_RESEND: {
                // A non-OK result, or an empty form id in the returned data, keeps the screen
                // open. The empty-id case shows a toast, and the non-OK case does not.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                //Get video form id
                String videoFormId = "";
                if (data != null) {
                    videoFormId = data.getStringExtra("key.videoform.id");
                }

                if (!TextUtils.isEmpty(videoFormId)) {
                    //Create VideoFormResult object with video form id
                    LegacyVideoFormResult result =
                            new LegacyVideoFormResult(
                                    VideoFormEventType.EVENT_SEND_EMAIL,
                                    videoFormId);

                    Intent intent = new Intent();
                    intent.putExtra("key.videoform.result", result);

                    //close video form activity
                    mView.getActivity().setResult(Activity.RESULT_OK, intent);
                    mView.getActivity().finish();
                } else {
                    Toast.makeText(mView.getActivity(),
                            "Error. Video form ID is empty",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case REQUEST_SCAN_VIN_CODE:
                // The flag keeps onStartView from reloading over the VIN set here. Decoding the
                // result is left to the helper. checkVinCode ignores a null or empty value, so a
                // scan that returns nothing changes nothing.
                mIsNoNeedToGetFormDataOnStart = true;
                checkVinCode(ScanVinCodeUtilKt.handleVinCodeScannerResult(requestCode, resultCode, data));
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results. Storage checks only the first grant result. Camera needs every
        // result granted. On success the original action is called again, and on refusal an
        // explanation dialog appears.
        switch (requestCode) {
            case REQUEST_CHECK_STORAGE_PERMISSION_GALLERY_VIDEOS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSelectVideoFromGallery();
                } else {
                    PermissionsHelper.showExplanationDialog(
                            mView.getActivity(),
                            R.string.message_need_storage_permission_gallery_videos);
                }
                break;

            case REQUEST_CHECK_CAMERA_AND_RECORD_AUDIO_PERMISSION:
                // Starts false, so an empty results array counts as refused. The loop stops at the
                // first refusal; for example, granted then denied gives false.
                boolean isPermissionsGranted = false;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        isPermissionsGranted = true;
                    } else {
                        isPermissionsGranted = false;
                        //get out
                        break;
                    }
                }

                if (isPermissionsGranted) {
                    onCaptureVideo();
                } else {
                    PermissionsHelper.showExplanationDialog(
                            mView.getActivity(),
                            R.string.message_need_camera_permission_for_video);
                }
                break;
        }
    }

    @Override
    public void onCaptureVideo() {
        //check for CAMERA and RECORD_AUDIO permissions
        if (PermissionsHelper.isCameraPermissionGranted(mView.getActivity())
                && PermissionsHelper.isRecordAudioPermissionGranted(mView.getActivity())) {

            // When the upper-cased device name contains one of five listed substrings, the system
            // video capture intent is used. All other devices use VideoCameraActivity.
            String deviceName = getDeviceName();

            if (deviceName.contains("GC1")
                    || deviceName.contains("GC2")
                    || deviceName.contains("GC 1")
                    || deviceName.contains("GC 2")
                    || deviceName.contains("GALAXY CAMERA")) {
                // run standard Camera app
                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The system camera is given the external images content URI as output. The result
                // handler reads the URI it returns from the intent data under the legacy request
                // code.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mView.getFragment().startActivityForResult(cameraIntent, REQUEST_CAPTURE_VIDEO_LEGACY);
            } else {
                //create file for record
                File videoFile = mVideoFormInteractor.createNewTempVideoFile();

                // The camera screen receives a new temp file path to record into. If the
                // interactor cannot create the file, nothing is started.
                if (videoFile != null) {
                    Intent intent = new Intent(mView.getActivity(), VideoCameraActivity.class);
                    intent.putExtra("key.captured.video.file.url", videoFile.getAbsolutePath());

                    //If it is DVS Thank You form type - use front camera
                    if (mVideoForm.getFormType().getId() == mVideoFormInteractor.getDVSThankYouFormType().getId()) {
                        // Only the DVS Thank You form type asks the camera screen to use the front
                        // camera.
                        intent.putExtra("key.use.front.camera", true);
                    }

                    //start video camera
                    mView.getFragment().startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
                }
            }

        } else {
            // The request is made from the fragment. Its result comes back in
            // onRequestPermissionsResult, which calls onCaptureVideo again once every permission
            // is granted.
            PermissionsHelper.requestCameraAndRecordAudioPermission(
                    (Fragment) mView,
                    REQUEST_CHECK_CAMERA_AND_RECORD_AUDIO_PERMISSION);
        }
    }

    @Override
    public void onSelectVideoFromGallery() {
        // Without storage permission, this only requests it. A granted result calls this method
        // again, and the gallery then opens under REQUEST_SELECT_VIDEO.
        Activity activity = mView.getActivity();

        // Check permissions
        if (!PermissionsHelper.isStoragePermissionGranted(activity)) {
            // Ask for permission
            PermissionsHelper.requestStoragePermission((Fragment) mView, REQUEST_CHECK_STORAGE_PERMISSION_GALLERY_VIDEOS);
        } else {
            //Start Gallery UI
            Intent intent = new Intent(activity, MediaGalleryActivity.class);
            // The gallery is told which fragment to open. The chosen paths come back under
            // key.selected.file.urls.
            intent.putExtra("key.launch.fragment", MediaGalleryActivity.EXTRA_KEY_GALLERY_VIDEO);
            mView.getFragment().startActivityForResult(intent, REQUEST_SELECT_VIDEO);
        }
    }

    @Override
    public void onChangePromoVideoOrdering() {
        Activity activity = mView.getActivity();
        // Started without a request code, so nothing in this presenter reacts when the ordering
        // screen closes.
        activity.startActivity(new Intent(activity, PromoVideosActivity.class));
    }

    /**
     * The scanner is opened from the view cast to a Fragment. Its result arrives under
     * REQUEST_SCAN_VIN_CODE.
     */
    @Override
    public void onShowVehicleVinScanner() {
        //Start barcode scanner
        ScanVinCodeUtilKt.openVinCodeScanner((Fragment) mView);
    }

    /**
     * Get device manufacturer and model in upper case
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model name already starts with it. For example,
        // maker Acme with model "Acme X1" gives "ACME X1", and model "X1" also gives "ACME X1".
        // The test is case-sensitive, so maker "acme" with model "Acme X1" gives "ACME ACME X1".
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        }
        return (manufacturer + " " + model).toUpperCase();
    }

    /**
     * Check is device has enough space, and show error dialog if not
     *
     * @return true if there is enough space
     */
    private boolean isEnoughSpaceOnDevice() {
        // Shows a dismiss-only dialog and returns false when the interactor reports too little
        // space. Callers return at once, so the action they guard never starts.
        if (!mVideoFormInteractor.isEnoughSpace()) {
            new MaterialAlertDialogBuilder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_not_enough_space)
                    .setMessage(
                            String.format(
                                    mView.getActivity().getResources().getString(R.string.message_not_enough_space),
                                    MINIMUM_SPACE))
                    .setPositiveButton(R.string.button_ok, (dialog, which) -> dialog.dismiss())
                    .show();

            return false;
        }

        return true;
    }

    /**
     * Show enter approval code dialog
     *
     * @param startRequestCode request code after successful entering approval code
     */
    private void checkApprovalCode(String savedApprovalCode, int startRequestCode) {
        // savedApprovalCode goes into the dialog data together with numeric input and the approve
        // button text. The title, value and hint slots are filled with the prompt and two empty
        // strings.
        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                mView.getActivity().getResources().getString(R.string.message_enter_approval_code),
                "",
                "",
                savedApprovalCode,
                InputType.TYPE_CLASS_NUMBER,
                R.string.button_approve
        );
        FragmentsHelper.showEnterValueDialog(
                mView.getFm(),
                dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {

                        Toast.makeText(mView.getActivity(), "Approved", Toast.LENGTH_SHORT).show();

                        //Compare approval codes
                        if (mVideoFormInteractor.isApprovalCodeVerified(value)) {

                            // Only the two upload codes lead anywhere. A verified code sent with
                            // any other request code closes the dialog and does nothing more.
                            switch (startRequestCode) {
                                case REQUEST_SEND_VIDEO_FOR_UPLOAD:
                                    //If video has/have email where to send video after uploading - show send dialog
                                    if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
                                        openEmailComposer(startRequestCode);
                                    } else {
                                        onStartUploadVideo();
                                    }
                                    break;

                                case REQUEST_SEND_VIDEO_FOR_MERGE_AND_UPLOAD:
                                    //If video has/have email where to send video after uploading - show send dialog
                                    if (mVideoForm != null && mVideoForm.isCustomerHasEmail()) {
                                        openEmailComposer(startRequestCode);
                                    } else {
                                        onStartMergeAndUploadVideo();
                                    }
                                    break;
                            }

                        } else {
                            // A code that fails verification shows an error dialog. The user has
                            // to start the upload again to get a new prompt.
                            mView.showErrorDialog(mView.getActivity().getResources().getString(R.string.message_wrong_value));
                        }
                    }
                });
    }

    /**
     * Show enter approval code dialog and after that turn on promo on dealer web
     *
     * @param savedApprovalCode saved approval code
     */
    private void askApprovalCodeForPromo(String savedApprovalCode) {
        // Same approval prompt, with promo wording. A verified code turns dealer web on through
        // turnDealerWeb(true), and the view takes whatever state the result reports.
        EditValueDialog.DialogData dialogData = new EditValueDialog.DialogData(
                mView.getActivity().getResources().getString(R.string.message_enter_approval_code_promo_video),
                "",
                "",
                savedApprovalCode,
                InputType.TYPE_CLASS_NUMBER,
                R.string.button_approve
        );
        FragmentsHelper.showEnterValueDialog(
                mView.getFm(),
                dialogData,
                new EditValueDialog.CallbacksAdapter() {
                    @Override
                    public void onSetValue(String value) {
                        //Compare approval codes
                        if (mVideoFormInteractor.isApprovalCodeVerified(value)) {

                            // The form is checked only after verification, so a missing form makes
                            // a correct code do nothing.
                            if (mVideoForm == null) {
                                return;
                            }

                            //Turn on promo
                            mVideoForm.setPromoShareDealerWeb(true);

                            // In edit mode, turning promo on clears the expiration, so a new date
                            // has to be picked. In view mode the stored date is kept.
                            if (!mIsViewMode) {
                                //reset expiration date
                                mVideoForm.setPromoWebExpirationDate(0);
                            }

                            mWaitDialog.show();

                            // Unlike the turn-off path, the dialog is hidden in each callback and
                            // not in doFinally, and only after the view null check.
                            mVideoFormInteractor.turnDealerWeb(mVideoForm, true)
                                    .subscribe(new DisposableSingleObserver<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean isEnabled) {
                                            if (mView == null) {
                                                return;
                                            }

                                            mView.setPromoShareDealerWeb(isEnabled);

                                            // The expiration display is cleared only in edit mode
                                            // and only when the result says dealer web is off.
                                            if (!mIsViewMode && !isEnabled) {
                                                //remove selected expiration date,
                                                //if promo was disabled
                                                mView.setPromoDealerWebExpiration("");
                                            }

                                            mWaitDialog.hide();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (mView == null) {
                                                return;
                                            }

                                            mWaitDialog.hide();

                                            Toast.makeText(
                                                    mView.getActivity(),
                                                    "Error: " + e.getLocalizedMessage(),
                                                    Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "VideoFormFragmentPresenter.onError: " + e.getLocalizedMessage(), e);
                                        }
                                    });

                        } else {
                            mView.showErrorDialog(mView.getActivity().getResources().getString(R.string.message_wrong_value));
                        }
                    }
                });
    }


    /**
     * Check VIN code and auto-fill Year, Make, Model by vehicle data for this VIN
     *
     * @param vinCode VIN code value
     */
    private void checkVinCode(String vinCode) {
        // Checks the VIN and fills vehicle data. Null or empty input returns before anything
        // changes. Otherwise the VIN is upper-cased, year, make and model are cleared, and the VIN
        // is validated. A valid VIN is looked up, and each outcome ends in one save.
        if (TextUtils.isEmpty(vinCode)) {
            return;
        }

        // The VIN is stored upper-cased, so "abc" is saved and shown as "ABC". The old year, make
        // and model are cleared before any check, so values from a previous VIN never stay behind.
        final String transformedVinCode = vinCode.toUpperCase();
        mVideoForm.setVehicleVin(transformedVinCode);
        mVideoForm.setVehicleYear(0);
        mVideoForm.setVehicleMake("");
        mVideoForm.setVehicleModel("");

        //check VIN code and check for acceptable length
        try {
            // Only a thrown error stops the lookup here; the boolean result is not used. On a
            // throw, the cleared fields and new VIN are still saved, and the error message is
            // shown.
            ScanVinCodeUtilKt.isVinCodeCorrect(transformedVinCode);
        } catch (RuntimeException err) {
            updateVideoFormData(mVideoForm);
            if (mView != null) {
                mView.showErrorDialog(err.getLocalizedMessage());
            }
            return;
        }

        //Load vehicle data by vehicle VIN
        mInteractorVinCheck.getVehicleDataByVin(transformedVinCode)
                .doOnSubscribe(disposable -> {
                    // The wait dialog covers the lookup and closes on both outcomes.
                    // updateVideoFormData also hides it when its save completes.
                    if (mWaitDialog != null) {
                        mWaitDialog.show();
                    }
                })
                .doFinally(() -> {
                    if (mWaitDialog != null) {
                        mWaitDialog.hide();
                    }
                })
                .subscribe(new DisposableSingleObserver<VehicleVin>() {
                    @Override
                    public void onSuccess(VehicleVin vehicleData) {
                        // Fills the three fields from the lookup result and saves them. The view
                        // is refreshed only after the save succeeds.
                        String make = vehicleData.getMake();
                        String model = vehicleData.getModel();
                        int year = vehicleData.getYear();

                        //update year, make and model
                        mVideoForm.setVehicleMake(make);
                        mVideoForm.setVehicleModel(model);
                        mVideoForm.setVehicleYear(year);

                        updateVideoFormData(mVideoForm);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed lookup, make and model are cleared again and the year stays
                        // at 0. The toast uses the application context, so it does not need the
                        // screen's activity.
                        mVideoForm.setVehicleMake("");
                        mVideoForm.setVehicleModel("");

                        Toast.makeText(
                                App.getAppContext(),
                                "Vehicle is not found. Please, enter Make, Model, Year manually.",
                                Toast.LENGTH_LONG)
                                .show();

                        updateVideoFormData(mVideoForm);
                    }
                });
    }

    private void updateVideoFormData(VideoForm videoForm) {
        // Saves mVideoForm itself, not the argument. Every caller passes mVideoForm, so both refer
        // to the same object, and the view is refreshed from it only after a successful save.
        mVideoFormInteractor.updateFormData(mVideoForm,
                new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        if (mView == null) {
                            return;
                        }

                        mView.setVin(videoForm.getVehicleVin());
                        mView.setMake(videoForm.getVehicleMake());
                        mView.setModel(videoForm.getVehicleModel());
                        // A year of 0 is shown as an empty field, so a VIN whose lookup failed
                        // leaves the year blank instead of showing 0.
                        mView.setYear(videoForm.getVehicleYear() > 0 ? String.valueOf(videoForm.getVehicleYear()) : "");

                        mWaitDialog.hide();
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mWaitDialog.hide();
                    }
                });
    }
}
