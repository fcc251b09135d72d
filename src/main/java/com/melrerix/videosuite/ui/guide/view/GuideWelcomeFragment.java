/*
 * First wizard step: asks for first and last name, prefilled from the seller the interactor
 * already holds. GuideActivity's Next calls checkFields and, when both names are non-empty,
 * onNextClicked, which passes them to the interactor's addSeller; the activity then shows the
 * contact step.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.guidescreen.GuideScreenInteractor;
import com.melrerix.interactor.guidescreen.model.Seller;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.utils.CheckFields;

/**
 * GuideWelcomeFragment
 */
public class GuideWelcomeFragment extends BaseFragment implements GuideActivity.DoneListener {

    @BindView(R.id.edt_first_name)
    EditText mEdtFirstName;
    @BindView(R.id.edt_last_name)
    EditText mEdtLastName;

    private Unbinder mBitterKnife;
    private GuideScreenInteractor mGuideScreenInteractor;

    public static GuideWelcomeFragment newInstance() {
        Bundle args = new Bundle();
        GuideWelcomeFragment fragment = new GuideWelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_welcome;
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mBitterKnife = ButterKnife.bind(this, layoutView);

        // Plain text with sentence capitalization, so the keyboard starts each name with a capital
        // letter.
        mEdtFirstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mEdtLastName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        //show previous data
        mGuideScreenInteractor = GuideScreenInteractor.getInstance(App.getAppContext());
        // No stored seller, or empty names, leave the fields as laid out.
        Seller seller = mGuideScreenInteractor.getSeller();

        if (seller != null) {
            if (!TextUtils.isEmpty(seller.getFirstName())) {
                mEdtFirstName.setText(seller.getFirstName());
            }
            if (!TextUtils.isEmpty(seller.getLastName())) {
                mEdtLastName.setText(seller.getLastName());
            }
        }

        return layoutView;
    }

    @Override
    public void onDestroy() {
        // Releases the bindings; the EditText fields are null after this.
        mBitterKnife.unbind();

        super.onDestroy();
    }

    @Override
    public void onNextClicked() {
        mGuideScreenInteractor.addSeller(mEdtFirstName.getText().toString(), mEdtLastName.getText().toString());
    }

    @Override
    public CheckFields.Value checkFields() {
        // Only emptiness is checked, first name before last: with both empty the message is 'Enter
        // First Name', and any non-empty text passes.
        String firstNameValue = mEdtFirstName.getText().toString();
        String lastNameValue = mEdtLastName.getText().toString();

        if (firstNameValue == null || firstNameValue.length() == 0) {
            return new CheckFields.Value("Enter First Name", false);
        }

        if (lastNameValue == null || lastNameValue.length() == 0) {
            return new CheckFields.Value("Enter Last Name", false);
        }

        return new CheckFields.Value("", true);
    }
}
