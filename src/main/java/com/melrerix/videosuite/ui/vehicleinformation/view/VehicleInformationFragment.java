/*
 * Hosts the year, make and model text fields of the vehicle-information step and forwards user
 * actions to the presenter. In onStart the presenter is bound and the fragment registers on the
 * event bus; onStop undoes both. Presenter callbacks and bus events therefore reach the UI only
 * while the fragment is started. Scanner results arriving in onActivityResult go straight to the
 * presenter. A Next event from the bus runs validation and, if it passes, saves the form and
 * finishes the activity.
 */
package com.melrerix.videosuite.ui.vehicleinformation.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.vehicleinformation.event.EventOnVehicleInformationNext;
import com.melrerix.videosuite.ui.vehicleinformation.presenter.IVehicleInformation;
import com.melrerix.videosuite.ui.vehicleinformation.presenter.VehicleInformationPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VehicleInformationFragment extends BaseFragment implements IVehicleInformation.View {

    @BindView(R.id.edt_year)
    EditText mEdtYear;

    @BindView(R.id.edt_make)
    EditText mEdtMake;

    @BindView(R.id.edt_model)
    EditText mEdtModel;

    private IVehicleInformation.Presenter mPresenter;

    //ButterKnife
    private Unbinder mButterKnife;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static VehicleInformationFragment newInstance() {
        Bundle args = new Bundle();

        VehicleInformationFragment fragment = new VehicleInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vehicle_information;
    }

    @Override
    protected View populateView(View rootView, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroy can release the bound views and click listeners.
        mButterKnife = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VehicleInformationPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started, matching the unregister in onStop, so onEvent is
        // delivered only in that window.
        EventBus.getDefault().register(this);

        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbinding first means late presenter callbacks see a null view and do nothing.
        mPresenter.unbindView();

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens without populateView ever having run.
        if (mButterKnife != null) mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateUI(String year, String make, String model) {
        mEdtYear.setText(year);
        mEdtMake.setText(make);
        mEdtModel.setText(model);
    }

    @Override
    public String getYear() {
        // Returns the raw, untrimmed field text; the presenter validates it.
        return mEdtYear.getText().toString();
    }

    @Override
    public String getMake() {
        return mEdtMake.getText().toString();
    }

    @Override
    public String getModel() {
        return mEdtModel.getText().toString();
    }


    // Gen ButterKnife
    @SuppressWarnings("unused")
    @OnClick(R.id.tv_scan_vin)
    void onScanVin(TextView textView) {
        mPresenter.scanVIN();
    }


    // Gen ButterKnife
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_models_list)
    void onShowModelsList(View v) {
        // A models list needs a make, so an empty Make field gets an inline error and nothing is
        // saved or posted.
        if (TextUtils.isEmpty(getMake())) {
            mEdtMake.setError("Enter or select Make");
            return;
        }
        mPresenter.onShowModelsList();
    }

    // Gen ButterKnife
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_makes_list)
    void onShowMakesList(View v) {
        mPresenter.onShowMakesList();
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventOnVehicleInformationNext event) {
        // The form is saved and the activity closed only after validation passes; a failed check
        // has already shown its own toast.
        if (mPresenter.checkFields()) {
            mPresenter.updateVideoForm(true);
        }
    }
}
