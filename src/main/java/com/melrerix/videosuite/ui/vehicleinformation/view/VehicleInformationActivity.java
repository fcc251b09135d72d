/*
 * Hosts the year, make and model step in one fragment container. It shows the vehicle information
 * fragment when the container is empty, and while started it swaps in the makes or models list
 * when the matching bus event arrives. The Next button only posts an event on the default
 * EventBus, so the saving and finishing happen in whichever started subscriber handles it. Back
 * goes through onBackPressed, and the settings button opens the main settings screen.
 */
package com.melrerix.videosuite.ui.vehicleinformation.view;

import android.content.Intent;
import android.view.View;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.ActivityVehicleInformationBinding;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;
import com.melrerix.videosuite.ui.vehicleinformation.event.EventOnVehicleInformationNext;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleMakesList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleModelsList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Step of the vehicle video flow that asks for year, make and model. Next asks the vehicle
 * information screen to check and save the fields; it finishes this activity with RESULT_OK once
 * saved. The makes and models lists open over it.
 */
public class VehicleInformationActivity extends BaseActivity {

    /**
     * Assigned in populateView and null before it; it holds the back, next and settings buttons.
     */
    private ActivityVehicleInformationBinding mBinding;

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    /**
     * Empty: this screen sets up no toolbar actions, and navigation goes through the buttons bound
     * in populateView.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vehicle_information;
    }

    @Override
    protected int getStartEnterAnimation() {
        // Opening slides this screen in while the previous one fades out; finishing fades the
        // previous one back in while this one slides away.
        return R.anim.anim_activity_enter_slide_left;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_right;
    }

    /**
     * Nothing to create, since the activity only routes button taps and bus events to fragments.
     */
    @Override
    protected void initPresenters() {

    }

    @Override
    public int getFragmentContainer() {
        // The same container id that every FragmentsHelper call in this class uses.
        return R.id.fragment_container;
    }

    @Override
    protected void populateView(View layoutView) {
        mBinding = ActivityVehicleInformationBinding.bind(layoutView);

        mBinding.btnBack.setOnClickListener(v -> onBackPressed());
        // Only the started vehicle information screen receives this; it saves and finishes.
        mBinding.btnNext.setOnClickListener(v ->
                EventBus.getDefault().post(new EventOnVehicleInformationNext()));
        mBinding.ibSettings.setOnClickListener(v ->
                startActivity(new Intent(this, MainSettingsActivity.class)));

        // A recreated activity keeps the fragments it already shows.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)
            FragmentsHelper.showVehickeInformationFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so list events posted while the activity is in the
        // background are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, the reverse of onStart's order, so no handler runs on a
        // stopping activity.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, where the fragment manager is used, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnShowVehicleMakesList event) {
        FragmentsHelper.showVehicleMakesListFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    /**
     * Same routing as the makes list, for the models list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnShowVehicleModelsList event) {
        FragmentsHelper.showVehicleModelsListFragment(getSupportFragmentManager(), R.id.fragment_container);
    }
}
