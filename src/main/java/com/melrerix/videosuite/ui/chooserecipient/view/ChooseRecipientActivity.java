/*
 * Collects the recipient's details and passes the screen's events to the IChooseRecipient
 * presenter, which drives the screen back through the view methods below. Clicks go to the
 * presenter or to onNext, and activity and permission results reach it after the base class has
 * seen them. The presenter fills the fields through updateForm and reaches the fragment manager
 * and the activity through getFm and getActivity. Both mPresenter and mBinding must be set before
 * any click listener or callback fires.
 */
package com.melrerix.videosuite.ui.chooserecipient.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.ActivityChooseRecipientBinding;
import com.melrerix.videosuite.ui.chooserecipient.presenter.ChooseRecipientPresenter;
import com.melrerix.videosuite.ui.chooserecipient.presenter.IChooseRecipient;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;

/**
 * Screen for the video's recipient: first and last name, phone and e-mail, typed or taken from
 * the address book or from the saved customers. Next checks the fields and saves them to the
 * form; the presenter then finishes this screen with RESULT_OK.
 */
public class ChooseRecipientActivity extends BaseActivity implements IChooseRecipient.View {

    /**
     * Created in initPresenters; every listener and callback below calls it without a null check.
     */
    protected IChooseRecipient.Presenter mPresenter;

    /**
     * Null until populateView binds the inflated view; updateForm checks for that.
     */
    private ActivityChooseRecipientBinding mBinding;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_recipient;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new ChooseRecipientPresenter(this);
    }

    @Override
    protected void populateView(View view) {
        mBinding = ActivityChooseRecipientBinding.bind(view);

        mBinding.btnBack.setOnClickListener(v -> onBackPressed());
        mBinding.ibSettings.setOnClickListener(v -> startActivity(new Intent(this, MainSettingsActivity.class)));
        mBinding.tvAddressBook.setOnClickListener(v -> mPresenter.showAddressBook());
        mBinding.tvPreviousCustomers.setOnClickListener(v -> mPresenter.showPreviousCustomers());
        mBinding.btnNext.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        // Each field is trimmed, so input of only spaces reaches the presenter as an empty string.
        String firstName = mBinding.edtFirstName.getText().toString().trim();
        String lastName = mBinding.edtLastName.getText().toString().trim();
        String phone = mBinding.edtPhone.getText().toString().trim();
        String email = mBinding.edtEmail.getText().toString().trim();

        // checkFields shows what is wrong; the save then finishes the screen.
        if (mPresenter.checkFields(firstName, lastName, phone, email))
            mPresenter.updateVideoForm(firstName, lastName, phone, email);
    }

    @Override
    public void onBackPressed() {
        // Leaving the flow stops an inventory video that is still downloading for it.
        if (mPresenter.isInventoryVideoStillDownloading())
            mPresenter.cancelInventoryVideoDownloading();
        // The download check runs first, so the presenter can cancel before the screen goes.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on; nothing here filters which results belong to the
        // presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public FragmentManager getFm() {
        // Lets the presenter show fragments on this screen's support fragment manager.
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateForm(CustomerContact customerContact) {
        // Does nothing before populateView has bound the view or when no contact is given;
        // otherwise all four fields are overwritten, replacing anything typed.
        if (mBinding == null || customerContact == null) return;

        mBinding.edtFirstName.setText(customerContact.getFirstName());
        mBinding.edtLastName.setText(customerContact.getLastName());
        mBinding.edtPhone.setText(customerContact.getPhone());
        mBinding.edtEmail.setText(customerContact.getEmail());
    }
}
