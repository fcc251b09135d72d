/*
 * A seller details form used for both adding and editing a seller. It binds the input fields with
 * ButterKnife and exposes their values to the presenter through getters and setters. Saves, photo
 * selection, activity results and permission results are forwarded to AddSellerContactPresenter.
 * The action id given to newInstance picks the app bar title and is passed on to the presenter. A
 * save can come from the options menu or from an EventOnSaveSalesRepContact on the default
 * EventBus, which arrives only between onStart and onStop. Country comes from a spinner backed by
 * a string array and is tracked in a field.
 */
package com.melrerix.videosuite.ui.sellercontact.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.guide.model.EventOnSaveSalesRepContact;
import com.melrerix.videosuite.ui.sellercontact.presenter.AddSellerContactPresenter;
import com.melrerix.videosuite.ui.sellercontact.presenter.IAddSellerContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Add/Edit Seller (person) details screen
 */
public class AddSellerDetailsFragment extends BaseFragment
        implements IAddSellerContact.View {

    /**
     * Bundle key for the action id. populateView reads it with 0 as the default, and no title is
     * chosen for 0.
     */
    protected static final String KEY_BUNDLE_ACTION_ID = "key.action.id";
    /**
     * Action ids passed to newInstance; any other value gives an app bar title of 0.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    private Unbinder mButterKnife;
    private IAddSellerContact.Presenter mPresenter;
    private int mActionId;
    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.layout_choose_photo)
    View mBtnChoosePhotoAvatar;
    @BindView(R.id.tv_flag_default_seller)
    TextView mTvFlagAsDefaultSeller;
    @BindView(R.id.fld_first_name)
    ContactDetailsField mFldFirstName;
    @BindView(R.id.fld_last_name)
    ContactDetailsField mFldLastName;
    @BindView(R.id.fld_address)
    ContactDetailsField mFldAddress;
    @BindView(R.id.spinner_country)
    Spinner spinner;
    @BindView(R.id.fld_city)
    ContactDetailsField mFldCity;
    @BindView(R.id.fld_state)
    ContactDetailsField mFldState;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Currently chosen country. It holds the first list entry until the user or setCountry changes
     * it.
     */
    String country;
    @BindView(R.id.fld_zip_code)
    ContactDetailsField mFldZipCode;
    @BindView(R.id.fld_phone)
    ContactDetailsField mFldPhone;
    @BindView(R.id.fld_email)
    ContactDetailsField mFldEmail;
    @BindView(R.id.fld_crm_email)
    ContactDetailsField mFldCrmEmail;
    @BindView(R.id.fld_website)
    ContactDetailsField mFldWebsite;
    private WaitDialog mWaitDialog;

    /**
     * The action id goes into the arguments so populateView can read it back, including when the
     * fragment is recreated from its arguments.
     */
    public static AddSellerDetailsFragment newInstance(int actionId) {
        Bundle args = new Bundle();
        args.putInt(KEY_BUNDLE_ACTION_ID, actionId);

        AddSellerDetailsFragment fragment = new AddSellerDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the window resize when the keyboard opens, so fields lower in the long form can
        // still be scrolled to. The fragment must already be attached to an activity when this
        // runs.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_seller_details;
    }

    @Override
    protected int getAppBarTitle() {
        // mActionId is read from the arguments in populateView, so this returns 0 if it is called
        // before that.
        switch (mActionId) {
            case ACTION_ADD:
                return R.string.app_bar_title_seller_add;
            case ACTION_EDIT:
                return R.string.app_bar_title_seller_edit;
            default:
                return 0;
        }

    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_seller_details;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // mPresenter must already have been created by initPresenters when this runs; otherwise
        // setActionId throws a NullPointerException.
        mActionId = getArguments().getInt(KEY_BUNDLE_ACTION_ID, 0);

        mPresenter.setActionId(mActionId);

        // Fields annotated with BindView stay null until this bind runs.
        mButterKnife = ButterKnife.bind(this, layoutView);
        // Spinner entries come from the country_array resource. country starts as the first entry
        // so getCountry has a value before the spinner reports any selection.
        adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.country_array, android.R.layout.simple_spinner_dropdown_item);
        country  = adapter.getItem(0).toString();
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps country in step with the user's pick.
                country = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return layoutView;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new AddSellerContactPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Save is handled here; every other item goes to the superclass.
            case R.id.action_seller_details_save:
                mPresenter.onSave();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Save events reach this fragment only from this registration until the unregister in
        // onStop, so a save posted while the fragment is stopped is not handled here.
        mPresenter.onStartView();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // ButterKnife's unbind sets the bound view fields back to null; setAvatar and
        // disableButtonIsDefaultSeller check for null to cope with callbacks that arrive after
        // this.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the presenter, and super is not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.layout_choose_photo)
    public void onClick(View view) {
        // Photo choice, including any permission handling, is left to the presenter.
        mPresenter.onChoosePhotoAvatar();
    }

    @Override
    public String getFirstName() {
        return mFldFirstName.getText();
    }

    @Override
    public String getLastName() {
        return mFldLastName.getText();
    }

    @Override
    public String getAddress() {
        return mFldAddress.getText();
    }

    @Override
    public String getCity() {
        return mFldCity.getText();
    }

    @Override
    public String getCountry() {
        // Returns the tracked spinner value rather than the text of a field.
        return country;
    }

    @Override
    public String getState() {
        return mFldState.getText();
    }

    @Override
    public String getZipCode() {
        return mFldZipCode.getText();
    }

    @Override
    public String getPhone() {
        return mFldPhone.getText();
    }

    @Override
    public String getEmail() {
        return mFldEmail.getText();
    }

    @Override
    public String getCrmEmail() {
        return mFldCrmEmail.getText();
    }

    @Override
    public String getWebsiteUrl() {
        return mFldWebsite.getText();
    }

    @Override
    public void setFirstName(String value) {
        mFldFirstName.setText(value);
    }

    @Override
    public void setLastName(String value) {
        mFldLastName.setText(value);
    }

    @Override
    public void setAddress(String value) {
        mFldAddress.setText(value);
    }

    @Override
    public void setCity(String value) {
        mFldCity.setText(value);
    }

    @Override
    public void setCountry(String value) {
        // ArrayAdapter.getPosition returns -1 for a value that is not in the list. country still
        // takes the given value, so getCountry returns it even in that case.
        int spinnerPosition = adapter.getPosition(value);
        spinner.setSelection(spinnerPosition);
        country = value;
    }

    @Override
    public void setZipCode(String value) {
        mFldZipCode.setText(value);
    }

    @Override
    public void setState(String value) {
        mFldState.setText(value);
    }

    @Override
    public void setPhone(String value) {
        mFldPhone.setText(value);
    }

    @Override
    public void setEmail(String value) {
        mFldEmail.setText(value);
    }

    @Override
    public void setCrmEmail(String value) {
        mFldCrmEmail.setText(value);
    }

    @Override
    public void setWebsiteUrl(String value) {
        mFldWebsite.setText(value);
    }

    @Override
    public void disableButtonIsDefaultSeller() {

        // The view may already be unbound when the presenter calls back.
        if (mTvFlagAsDefaultSeller == null) return;

        // Shows the already-default label and disables the control so it cannot be used again.
        mTvFlagAsDefaultSeller.setText(getResources().getString(R.string.button_it_is_default_seller));
        mTvFlagAsDefaultSeller.setEnabled(false);
    }

    @Override
    public void setAvatar(String imageUrl) {
        if (mImgAvatar == null) return;

        // Clears any earlier or pending load first, so an empty URL leaves the avatar blank
        // instead of showing the previous image.
        Glide.with(getActivity())
                .clear(mImgAvatar);

        if (TextUtils.isEmpty(imageUrl)) return;

            // centerCrop followed by circleCrop fills the view and then cuts the image to a
            // circle. The listener only logs, and returning false in both callbacks leaves it to
            // Glide to set the image or handle the failure.
            Glide.with(getActivity())
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("dvs_error", "AddSellerDetailsFragment.onException: " + (e != null ? e.getLocalizedMessage() : "null"), e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("dvs_debug", "AddSellerDetailsFragment.onResourceReady(): ");
                            return false;
                        }
                    })
                    .into(mImgAvatar);
    }

    @Override
    public void showAddPhotoMenuDialog() {
        // Each sheet item maps to one presenter call; any other item id is ignored.
        new BottomSheet.Builder(getActivity(), R.style.AppTheme_BottomSheetMenu)
                .setSheet(R.menu.menu_add_photo)
                .setTitle(R.string.dialog_title_add_photo)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown(@NonNull BottomSheet bottomSheet) {
                        //not used
                    }

                    @Override
                    public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_capture_photo:
                                mPresenter.onCapturePhoto();
                                break;
                            case R.id.action_select_from_gallery:
                                mPresenter.onSelectPhotoFromGallery();
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(@NonNull BottomSheet bottomSheet, int i) {
                        //not used
                    }

                })
                .show();
    }

    @Override
    public void showWaitDialog() {
        // Created on first show and reused after that; hide does nothing if the dialog was never
        // shown.
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(getActivity());

        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    @Override
    public void showErrorToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean checkFields() {
        // The && chain stops at the first field that fails, checking in form order, so fields
        // after it are not checked. Country is not part of the check.
        return mFldFirstName.checkField()
                && mFldLastName.checkField()
                && mFldAddress.checkField()
                && mFldCity.checkField()
                && mFldState.checkField()
                && mFldZipCode.checkField()
                && mFldPhone.checkField()
                && mFldEmail.checkField()
                && mFldCrmEmail.checkField()
                && mFldWebsite.checkField();
    }

    @Subscribe
    public void onEvent(EventOnSaveSalesRepContact event) {
        mPresenter.onSave();
    }

    @Override
    public Fragment getFragment() {
        // Exposes this fragment to callers that need a Fragment rather than an Activity.
        return this;
    }
}
