/*
 * Shows a customer contact form in add or edit mode and serves as the view for a
 * CustomerContactPresenter created with this fragment. newInstance stores the mode in the
 * arguments bundle, and populateView reads it back, passes it to the presenter and then binds the
 * field views with ButterKnife. populateView calls mPresenter, so it depends on initPresenters
 * having created the presenter first. The getters and setters are the view interface methods that
 * read and write each field's text. The save menu item hands control to the presenter. checkFields
 * gives a single pass/fail result for the whole form.
 */
package com.melrerix.videosuite.ui.customercontact.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.presenter.CustomerContactPresenter;
import com.melrerix.videosuite.ui.customercontact.presenter.ICustomerContact;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;

/**
 * Customer Details
 */
public class CustomerDetailsFragment extends BaseFragment implements ICustomerContact.View {

	/**
	 * Key under which newInstance stores the mode and under which populateView reads it back; the
	 * two must match or the mode falls back to 0.
	 */
	private static final String KEY_BUNDLE_ACTION_ID = "key.action.id";
	/**
	 * Mode codes passed to newInstance; getAppBarTitle maps each one to a title string, and any
	 * other value maps to resource id 0.
	 */
	public static final int ACTION_ADD = 1;
	public static final int ACTION_EDIT = 2;

	private ICustomerContact.Presenter mPresenter;
	private Unbinder mButterKnife;
	/**
	 * Set in populateView from the arguments, and 0 when the key is absent; getAppBarTitle reads
	 * it to choose the title.
	 */
	private int mActionId;

	//------- Butter Knife -------

	@BindView(R.id.fld_first_name)
	ContactDetailsField mFldFirstName;
	@BindView(R.id.fld_last_name)
	ContactDetailsField mFldLastName;
	@BindView(R.id.fld_address)
	ContactDetailsField mFldAddress;
	@BindView(R.id.fld_city)
	ContactDetailsField mFldCity;
	@BindView(R.id.fld_country)
	ContactDetailsField mFldCountry;
	@BindView(R.id.fld_state)
	ContactDetailsField mFldState;
	@BindView(R.id.fld_phone)
	ContactDetailsField mFldPhone;
	@BindView(R.id.fld_email)
	ContactDetailsField mFldEmail;
	@BindView(R.id.fld_spouse_name)
	ContactDetailsField mFldSpouseName;

	//------- Life Cycle -------

	/**
	 * Creates {@link CustomerDetailsFragment} instance
	 *
	 * @param actionId action code
	 * @return {@link CustomerDetailsFragment}
	 */
	public static CustomerDetailsFragment newInstance(int actionId) {
		// The mode is carried in the arguments bundle rather than a field, because Android keeps
		// fragment arguments when it recreates the fragment.
		final Bundle bundle = new Bundle();
		bundle.putInt(KEY_BUNDLE_ACTION_ID, actionId);
		CustomerDetailsFragment fragment = new CustomerDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adjust-resize makes the window shrink when the soft keyboard opens, so the lower fields
		// of the form can still be scrolled into view.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	@Override
	protected View populateView(View layoutView, Bundle savedInstanceState) {
		// A missing key yields 0, which matches neither ACTION_ADD nor ACTION_EDIT.
		mActionId = getArguments().getInt(KEY_BUNDLE_ACTION_ID, 0);

		// The presenter gets the mode before the field views are bound.
		mPresenter.setActionId(mActionId);

		// The Unbinder is kept so onDestroy can clear the bound field references.
		mButterKnife = ButterKnife.bind(this, layoutView);

		return layoutView;
	}

	@Override
	protected void initPresenters() {
		mPresenter = new CustomerContactPresenter(this);
	}

	//------- UI -------

	@Override
	protected int getAppBarTitle() {
		int resId;

		// For example, mActionId 2 (ACTION_EDIT) selects the edit title, 1 selects the add title,
		// and 0 from missing arguments returns resource id 0.
		switch (mActionId){
			case ACTION_EDIT:
				resId = R.string.app_bar_title_customer_edit;
				break;

			case ACTION_ADD:
				resId = R.string.app_bar_title_customer_add;
				break;

			default:
				resId = 0;
				break;
		}

		return resId;
	}

	@Override
	protected int getHomeAsUpIndicatorIcon() {
		return R.drawable.ic_arrow_back_24dp;
	}

	@Override
	protected int getOptionsMenuResId() {
		return R.menu.menu_customer_details;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Returning true marks the save click as handled; any other item id falls through to
			// the base class.
			case R.id.action_customer_details_save:
				mPresenter.onSave();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_customer_details;
	}

	@Override
	protected boolean isTabletLandscapeAdaptive() {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The presenter is notified each time the fragment becomes started, not just the first
		// time.
		mPresenter.onStartView();
	}

	@Override
	public void onDestroy() {
		// Unbinding sets every bound field to null, which makes the null checks in the setters
		// return early afterwards; a second unbind throws IllegalStateException.
		mButterKnife.unbind();
		super.onDestroy();
	}

	@Override
    public boolean checkFields() {
        // The checks run in order: at least one of phone or email is required, a non-empty email
        // must match the email pattern, a non-empty phone must match the phone pattern, and only
        // then does each field run its own check. The first failure shows a toast and leaves the
        // result false. For example, empty phone and email gives the first toast, and email "x"
        // with a valid phone gives "Invalid Email Address".
        boolean result = false;
        if( TextUtils.isEmpty(mFldPhone.getText()) &&
                TextUtils.isEmpty(mFldEmail.getText())) {
            Toast.makeText(getActivity(), "Must enter a Phone Number or Email Address", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mFldEmail.getText()) && !Patterns.EMAIL_ADDRESS.matcher(mFldEmail.getText()).matches()) {
            Toast.makeText(getActivity(), "Invalid Email Address", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mFldPhone.getText()) && !Patterns.PHONE.matcher(mFldPhone.getText()).matches()) {
            Toast.makeText(getActivity(), "Invalid Phone Number", Toast.LENGTH_SHORT).show();
        } else {
            // && short-circuits, so once a field's checkField returns false the fields after it in
            // this list are not checked.
            result =
                    mFldFirstName.checkField() &&
                    mFldLastName.checkField() &&
                    mFldCity.checkField() &&
                    mFldState.checkField() &&
                    mFldCountry.checkField() &&
                    mFldPhone.checkField() &&
                    mFldEmail.checkField() &&
                    mFldSpouseName.checkField() &&
                    mFldAddress.checkField();
        }
        return result;
    }

    /*
	 * View implementation
	 * */
	@Override
	public String getFirstName() {
		return mFldFirstName.getText();
	}

	@Override
	public String getLastName() {
		return mFldLastName.getText();
	}

	@Override
	public String getCity() {
		return mFldCity.getText();
	}

	@Override
	public String getCountry() {
		return mFldCountry.getText();
	}

	@Override
	public String getState() {
		return mFldState.getText();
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
	public String getSpouseName() {
		return mFldSpouseName.getText();
	}

    @Override
	public String getAddress() {
		return mFldAddress.getText();
	}

	@Override
	public void setFirstName(String value) {
		// The fields are null before binding and again after onDestroy unbinds them, so this
		// setter does nothing in those states.
		if (mFldFirstName == null)
			return;

		mFldFirstName.setText(value);

	}

	@Override
	public void setLastName(String value) {
		if (mFldLastName == null)
			return;

		mFldLastName.setText(value);

	}

	@Override
	public void setCity(String value) {
		if (mFldCity == null)
			return;

		mFldCity.setText(value);

	}

	@Override
	public void setCountry(String value) {
		if (mFldCountry == null)
			return;

		mFldCountry.setText(value);

	}

	@Override
	public void setState(String value) {
		if (mFldState == null)
			return;

		mFldState.setText(value);

	}

	@Override
	public void setPhone(String value) {
		if (mFldPhone == null)
			return;

		mFldPhone.setText(value);

	}

	@Override
	public void setEmail(String value) {
		if (mFldEmail == null)
			return;

		mFldEmail.setText(value);

	}

	@Override
	public void setSpouseName(String value) {
		if (mFldSpouseName == null)
			return;

		mFldSpouseName.setText(value);

	}

	@Override
	public void setAddress(String value) {
		mFldAddress.setText(value);
	}

}
