/*
 * Second wizard step: collects email, phone, CRM email and a country from a spinner, prefilling
 * any values the interactor already holds. GuideActivity's Next calls checkFields and, only when
 * that is valid, onNextClicked, which hands the four values to the interactor. mCountryValue
 * tracks the spinner's current choice, starting at the first array entry.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.guidescreen.GuideScreenInteractor;
import com.melrerix.interactor.guidescreen.model.ContactInfo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.utils.CheckFields;

/**
 * GuideContactInfoFragment
 *
 */
public class GuideContactInfoFragment extends BaseFragment implements GuideActivity.DoneListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_crm_email)
    EditText mEdtCrmEmail;
    @BindView(R.id.spinner_country)
    Spinner mCountrySpinner;

    /**
     * Always a string from country_array: the first entry by default, a restored country when it
     * is found, or the last selected item.
     */
    private String mCountryValue;

    private Unbinder mBitterKnife;
    private GuideScreenInteractor mGuideScreenInteractor;

    /**
     * The arguments bundle is empty; prefilled data comes from the interactor instead.
     */
    public static GuideContactInfoFragment newInstance() {
        Bundle args = new Bundle();
        GuideContactInfoFragment fragment = new GuideContactInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_info;
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mBitterKnife = ButterKnife.bind(this, layoutView);

        mGuideScreenInteractor = GuideScreenInteractor.getInstance(App.getAppContext());

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.country_array, android.R.layout.simple_spinner_dropdown_item);
        // getItem(0) requires country_array to have at least one entry.
        mCountryValue = adapter.getItem(0).toString();

        mCountrySpinner.setAdapter(adapter);
        mCountrySpinner.setOnItemSelectedListener(this);

        //show previous data
        ContactInfo contactInfo = mGuideScreenInteractor.getContactInfo();

        // Only non-empty stored values are written, so a missing or empty value leaves its field
        // as laid out.
        if (contactInfo != null) {
            if (!TextUtils.isEmpty(contactInfo.getEmail())) {
                mEdtEmail.setText(contactInfo.getEmail());
            }
            if (!TextUtils.isEmpty(contactInfo.getPhone())) {
                mEdtPhone.setText(contactInfo.getPhone());
            }
            if (!TextUtils.isEmpty(contactInfo.getCountry())) {
                // A stored country not in the array gives position -1 and is ignored, keeping the
                // first entry selected and stored.
                int position = adapter.getPosition(contactInfo.getCountry());
                if (position >= 0) {
                    mCountrySpinner.setSelection(position);
                    mCountryValue = contactInfo.getCountry();
                }
            }
            if (!TextUtils.isEmpty(contactInfo.getCrmEmail())) {
                mEdtCrmEmail.setText(contactInfo.getCrmEmail());
            }
        }

        return layoutView;
    }

    @Override
    public void onDestroy() {
        // Releases the bindings; the view fields are null afterwards.
        mBitterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void onNextClicked() {
        mGuideScreenInteractor.addContactInfo(mEdtEmail.getText().toString(), mEdtPhone.getText().toString(),
                mEdtCrmEmail.getText().toString(), mCountryValue);
    }

    @Override
    public CheckFields.Value checkFields() {
        // Checks run in a fixed order and the first failure wins: empty email, empty phone, then
        // email format, phone format and CRM email format, with the CRM email allowed to stay
        // empty. Example: a malformed email with an empty phone returns 'Enter a phone number'.
        String email = mEdtEmail.getText().toString();
        String phone = mEdtPhone.getText().toString();
        String crmEmail = mEdtCrmEmail.getText().toString();

        CheckFields.Value emailResult = CheckFields.email(email);
        CheckFields.Value phoneResult = CheckFields.phone(phone);
        CheckFields.Value crmEmailResult = CheckFields.email(crmEmail);

        if (TextUtils.isEmpty(email)) {
            return new CheckFields.Value("Enter email address", false);
        }
        if (TextUtils.isEmpty(phone)) {
            return new CheckFields.Value("Enter a phone number", false);
        }
        if (!emailResult.isValid() && email.length() != 0) {
            return emailResult;
        }
        if (!phoneResult.isValid() && phone.length() != 0) {
            return phoneResult;
        }
        if (!crmEmailResult.isValid() && crmEmail.length() != 0) {
            return crmEmailResult;
        }

        // A valid result carries an empty message.
        return new CheckFields.Value("", true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both selection callbacks store the text of the item at the chosen position.
        mCountryValue = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mCountryValue = parent.getItemAtPosition(position).toString();
    }

    /**
     * Leaves the last stored country unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
