/*
 * Passive e-mail form for the agreement presenter, which fills the fields through the setters and
 * reads them through the getters. The presenter is built with this view in initPresenters and is
 * told when the view starts and stops, and through this view it can show a wait dialog and a
 * warning dialog. Address getters trim whitespace, while subject and body come back as typed. Once
 * the view is destroyed every setter does nothing and every getter returns an empty string.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.FragmentAgreementEmailBinding;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.presenter.AgreementEmailPresenter;
import com.melrerix.videosuite.ui.videoform.presenter.IAgreementEmail;

/**
 * E-mail that sends the signed agreement: from, to, cc, subject and body, filled by the presenter
 * and sent with the menu's send item.
 */
public class AgreementEmailFragment extends BaseFragment implements IAgreementEmail.View {

    /**
     * Valid only between populateView and onDestroyView.
     */
    private FragmentAgreementEmailBinding mBinding;
    private IAgreementEmail.Presenter mPresenter;
    /**
     * Kept for reuse; hideWaitDialog hides it without throwing it away.
     */
    private WaitDialog mWaitDialog;

    public static AgreementEmailFragment newInstance() {
        Bundle args = new Bundle();
        AgreementEmailFragment fragment = new AgreementEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getAppBarTitle() {
        // App bar title while this form is shown.
        return R.string.app_bar_title_email_composer;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_agreement_email;
    }

    @Override
    protected int getOptionsMenuResId() {
        // Menu that supplies the action_send_email item.
        return R.menu.menu_email_composer;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new AgreementEmailPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mBinding = FragmentAgreementEmailBinding.bind(layoutView);
        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts after super.onStart and stops before super.onStop, so it is active
        // only while the view is started.
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Hides the wait dialog first so it doesn't stay on screen once the form view is gone.
        hideWaitDialog();
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
            case R.id.action_send_email:
                // Returns true at once, and sending is left to the presenter.
                mPresenter.onSend();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public FragmentManager getFm() {
        // Gives the presenter the fragment manager that holds this fragment.
        return getParentFragmentManager();
    }

    @Override
    public void setEmailTo(String emailTo) {
        if (mBinding != null) mBinding.edtEmailTo.setText(emailTo);
    }

    @Override
    public String getEmailTo() {
        return mBinding != null ? mBinding.edtEmailTo.getText().toString().trim() : "";
    }

    @Override
    public void setEmailCC(String emailCC) {
        if (mBinding != null) mBinding.edtEmailCc.setText(emailCC);
    }

    @Override
    public String getEmailCC() {
        return mBinding != null ? mBinding.edtEmailCc.getText().toString().trim() : "";
    }

    @Override
    public void setEmailFrom(String emailFrom) {
        if (mBinding != null) mBinding.edtEmailFrom.setText(emailFrom);
    }

    @Override
    public String getEmailFrom() {
        return mBinding != null ? mBinding.edtEmailFrom.getText().toString().trim() : "";
    }

    @Override
    public void setSubject(String subject) {
        if (mBinding != null) mBinding.edtSubject.setText(subject);
    }

    @Override
    public String getSubject() {
        // Not trimmed, unlike the address fields, so leading and trailing spaces are kept.
        return mBinding != null ? mBinding.edtSubject.getText().toString() : "";
    }

    @Override
    public void setBody(String body) {
        if (mBinding != null) mBinding.edtBody.setText(body);
    }

    @Override
    public String getBody() {
        return mBinding != null ? mBinding.edtBody.getText().toString() : "";
    }

    @Override
    public void showWaitDialog() {
        // Created lazily once and reused.
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(getActivity(), R.style.AppTheme_AlertDialog);
        // Shown again on each call, whether or not it was just created.
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Does nothing if the dialog was never created.
        if (mWaitDialog != null) mWaitDialog.hide();
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // Warning title, the presenter's message and an OK label, with the other two arguments
        // left null.
        AlertDialogData alertDialogData = new AlertDialogData(
                getString(R.string.dialog_title_warning),
                errorMessage,
                getString(R.string.button_ok),
                null,
                null);

        // Shown on the parent fragment manager, the same one getFm hands to the presenter.
        FragmentsHelper.showAlertDialog(getParentFragmentManager(), alertDialogData);
    }
}
