/*
 * Screen whose buttons and callbacks all go to its presenter: the three source buttons tell it
 * which source was picked, onStart and onStop open and close its view session, and activity and
 * permission results are offered to it first. The presenter calls back through getActivity,
 * showWaitDialog and hideWaitDialog. The click listeners read mPresenter only when tapped, so it
 * must be set by then.
 */
package com.melrerix.videosuite.ui.choosevehiclevideo.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.ActivityChooseVehicleVideoBinding;
import com.melrerix.videosuite.ui.choosevehiclevideo.presenter.ChooseVehicleVideoPresenter;
import com.melrerix.videosuite.ui.choosevehiclevideo.presenter.IChooseVehicleVideo;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;

/**
 * First step of a walk-around video: record a clip, pick one from the gallery or take one from
 * the dealer's inventory. The presenter then leads through sender, recipient, vehicle
 * information and the video maker by the results it gets here.
 */
public class ChooseVehicleVideoActivity extends BaseActivity implements IChooseVehicleVideo.View {

    /**
     * Created in initPresenters; every click, lifecycle and result callback of this screen goes
     * through it.
     */
    private IChooseVehicleVideo.Presenter mPresenter;
    /**
     * Null until the first showWaitDialog, then the same dialog is reused for later calls.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_vehicle_video;
    }

    /**
     * Left empty: the layout's own back and settings buttons are wired in populateView instead.
     */
    @Override
    protected void initToolbar() {
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    /**
     * Opening pairs the slide-left enter animation with the system fade-out; finishing pairs the
     * system fade-in with the slide-right exit.
     */
    @Override
    protected int getStartEnterAnimation() {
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

    @Override
    protected void initPresenters() {
        mPresenter = new ChooseVehicleVideoPresenter(this);
    }

    @Override
    protected void populateView(View view) {
        ActivityChooseVehicleVideoBinding binding = ActivityChooseVehicleVideoBinding.bind(view);

        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.ibSettings.setOnClickListener(v -> startActivity(new Intent(this, MainSettingsActivity.class)));
        // Each source button only tells the presenter which source was chosen; what follows is up
        // to the presenter.
        binding.tvRecordVideo.setOnClickListener(v -> mPresenter.getVideoFromCamera());
        binding.tvSelectFromGallery.setOnClickListener(v -> mPresenter.getVideoFromGallery());
        binding.tvSelectFromInventory.setOnClickListener(v -> mPresenter.getVideoFromInventory());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's session is opened after super.onStart and closed before super.onStop, so
        // it only talks to a started activity.
        mPresenter.onStartView();
    }

    @Override
    protected void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // hideWaitDialog checks for null, so this is harmless when no dialog was ever shown.
        hideWaitDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The presenter returns true for results it consumes; any other result goes on to the base
        // activity.
        if (!mPresenter.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * A null or empty title keeps the dialog's current title: showWaitDialog("Loading") followed
     * by showWaitDialog(null) still reads Loading.
     */
    @Override
    public void showWaitDialog(String title) {
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(this, R.style.AppTheme_AlertDialog);
        if (!TextUtils.isEmpty(title))
            mWaitDialog.setTitle(title);
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Hides rather than dismisses, so the same dialog can be shown again by showWaitDialog.
        if (mWaitDialog != null) mWaitDialog.hide();
    }
}
