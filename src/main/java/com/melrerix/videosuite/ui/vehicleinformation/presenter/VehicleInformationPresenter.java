/*
 * Moves vehicle year, make and model between the stored video form and the screen's text fields,
 * and can fill them from a VIN scan. bindView copies stored values into the view, and
 * updateVideoForm reads the fields back, writes them into the form and saves it through the
 * interactor. A scanned VIN arrives through onActivityResult, is looked up asynchronously and, on
 * success, overwrites the three fields. mView is set only between bindView and unbindView, so each
 * callback that may run later checks it for null before touching the UI.
 */
package com.melrerix.videosuite.ui.vehicleinformation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrerix.data.repositories.vincodecheck.VinCodeCheckRepository;
import com.melrerix.interactor.model.VehicleVin;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.interactor.videoform.model.Vehicle;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.vincodecheck.IVinCodeCheckInteractor;
import com.melrerix.interactor.vincodecheck.VinCodeCheckInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.common.ScanVinCodeUtilKt;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleMakesList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleModelsList;

import io.reactivex.observers.DisposableSingleObserver;

import org.greenrobot.eventbus.EventBus;

public class VehicleInformationPresenter implements IVehicleInformation.Presenter {

    private IVideoFormInteractor mInteractor;
    private IVinCodeCheckInteractor mInteractorVinCheck;
    /**
     * Null until bindView and again after unbindView; asynchronous callbacks test it before use.
     */
    private IVehicleInformation.View mView;


    /**
     * Both interactors are built from the application context, not from the view, so they exist
     * before any view is bound.
     */
    public VehicleInformationPresenter() {
        mInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mInteractorVinCheck = new VinCodeCheckInteractor(new VinCodeCheckRepository(App.getAppContext()));
    }

    @Override
    public void bindView(IVehicleInformation.View view) {
        mView = view;

        // With no form loaded, the fields are left as they are.
        VideoForm videoFormData = mInteractor.getVideoFormData();
        if (videoFormData == null) {
            return;
        }

        Vehicle vehicleInfo = videoFormData.getVehicleInfo();
        // A year of zero or less is shown as an empty field rather than "0": 0 gives "" and 2015
        // gives "2015".
        String year = vehicleInfo.getYear() > 0 ? String.valueOf(vehicleInfo.getYear()) : "";
        String make = vehicleInfo.getMake();
        String model = vehicleInfo.getModel();
        mView.updateUI(year, make, model);
    }

    @Override
    public void unbindView() {
        mView = null;
    }

    @Override
    public void scanVIN() {
        // The cast requires the bound view to be a Fragment. The scanner's result comes back
        // through that fragment's onActivityResult into this presenter.
        ScanVinCodeUtilKt.openVinCodeScanner((Fragment) mView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code of the VIN code scanner
        if (requestCode == ScanVinCodeUtilKt.REQUEST_CODE_VIN_SCANNER) {
            //Process scanner result
            String vinCode = ScanVinCodeUtilKt.handleVinCodeScannerResult(requestCode, resultCode, data);
            // A null or empty VIN starts no lookup.
            if (!TextUtils.isEmpty(vinCode)) {
                processVIN(vinCode);
            }
        }
    }

    @Override
    public void updateVideoForm(boolean finishActivity) {

        // Without a bound view there are no fields to read, so nothing is saved.
        if (mView == null) {
            return;
        }

        String mYear = mView.getYear();
        String mMake = mView.getMake();
        String mModel = mView.getModel();

        VideoForm videoFormData = mInteractor.getVideoFormData();
        if (videoFormData == null) {
            return;
        }
        // Prefixing "0" turns an empty field into 0 instead of an exception: "" gives "0", which
        // is 0, and "2015" gives "02015", which is 2015. Text containing non-digits would still
        // throw, and on the Next path checkFields rejects such text first.
        videoFormData.setVehicleYear(Integer.valueOf("0" + mYear));
        videoFormData.setVehicleMake(mMake);
        videoFormData.setVehicleModel(mModel);

        mInteractor.updateFormData(videoFormData, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                // The save may complete after the view was unbound, and in that case the result is
                // dropped.
                if (mView == null) {
                    return;
                }

                // Only the Next flow passes true. List navigation saves without closing the
                // activity.
                if (finishActivity) {
                    mView.getActivity().setResult(Activity.RESULT_OK);
                    mView.getActivity().finish();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView == null) {
                    return;
                }

                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Check the fields are filled in properly
     */
    @Override
    public boolean checkFields() {

        // Returns false with no bound view, because there are no fields to validate.
        if (mView == null) {
            return false;
        }

        String mYear = mView.getYear();
        String mMake = mView.getMake();
        String mModel = mView.getModel();

        // Checks run in order and stop at the first failure, which shows a single toast. For
        // example, year "15" passes the digit check and fails the four-digit check.
        if (TextUtils.isEmpty(mYear)) {
            Toast.makeText(mView.getActivity(), "You must enter vehicle year", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isDigitsOnly(mYear)) {
            Toast.makeText(mView.getActivity(), "Vehicle year must be digits only", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mYear.length() != 4) {
            Toast.makeText(mView.getActivity(), "Vehicle year must be four digits", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mMake)) {
            Toast.makeText(mView.getActivity(), "You must enter vehicle make", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mModel)) {
            Toast.makeText(mView.getActivity(), "You must enter vehicle model", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    @Override
    public void onShowModelsList() {
        // The current field text is handed to the form save, without closing the activity, before
        // the list-request event is posted.
        updateVideoForm(false);
        EventBus.getDefault().post(new EventOnShowVehicleModelsList());
    }

    @Override
    public void onShowMakesList() {
        updateVideoForm(false);
        EventBus.getDefault().post(new EventOnShowVehicleMakesList());
    }


    private void processVIN(String vinCode) {

        // onSuccess checks mView because the lookup may finish after the view has been unbound.
        mInteractorVinCheck.getVehicleDataByVin(vinCode)
                .subscribe(new DisposableSingleObserver<VehicleVin>() {
                    @Override
                    public void onSuccess(VehicleVin vehicleVin) {

                        String make = vehicleVin.getMake();
                        String model = vehicleVin.getModel();
                        int year = vehicleVin.getYear();

                        // Same rule as in bindView: a non-positive year is shown as an empty
                        // field.
                        String yearStr = year > 0 ? String.valueOf(year) : "";
                        if (mView == null) {
                            return;
                        }
                        mView.updateUI(yearStr, make, model);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the application context, so the message can show even when no view
                        // is bound.
                        Toast.makeText(App.getAppContext(), "Vehicle is not found. Please, enter Make, Model, Year manually.", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
