/*
 * Presenter for the agreement email form. onStartView posts fillView to load EmailData from the
 * interactor into the view. onSend validates the fields, copies the edited values back into that
 * same EmailData and asks the interactor to send it. onStopView cancels a pending fill and nulls
 * the handler, and onStartView recreates it. After a successful send it removes the agreement
 * document entry from the back stack and calls onBackPressed. The view is fixed at construction.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.melrerix.interactor.agreementemail.AgreementEmailInteractor;
import com.melrerix.interactor.agreementemail.IAgreementEmailInteractor;
import com.melrerix.interactor.videoform.model.EmailData;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

public class AgreementEmailPresenter implements IAgreementEmail.Presenter {

    private IAgreementEmail.View mView;
    private IAgreementEmailInteractor mInteractor;
    /**
     * Runs on the constructing thread's looper; nulled by onStopView and recreated in onStartView.
     */
    private Handler mHandler = new Handler();

    /**
     * Loaded by fillView and reused by sendEmail, which overwrites its fields with the view's
     * current values.
     */
    private EmailData mEmailData;

    public AgreementEmailPresenter(IAgreementEmail.View view) {
        mView = view;
        mInteractor = new AgreementEmailInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {
        if (mHandler == null) mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                fillView();
            }
        });
    }

    @Override
    public void onStopView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onSend() {
        if (!checkFields()) return;
        // send email
        sendEmail();
    }

    private void fillView() {

        mEmailData = mInteractor.getEmailData();
        // With no data the form is left as it is.
        if (mEmailData == null) return;

        mView.setEmailFrom(mEmailData.getFrom());
        mView.setEmailTo(mEmailData.getTo());
        mView.setEmailCC(mEmailData.getCc());
        mView.setSubject(mEmailData.getSubject());
        mView.setBody(mEmailData.getBody());
    }


    /**
     * Checks recipient, then subject, then body, and toasts on the first empty one; From and CC
     * may be empty.
     */
    private boolean checkFields() {
        if (TextUtils.isEmpty(mView.getEmailTo())) {
            Toast.makeText(mView.getActivity(), "Please, enter recipient's email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mView.getSubject())) {
            Toast.makeText(mView.getActivity(), "Please, enter email subject", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mView.getBody())) {
            Toast.makeText(mView.getActivity(), "Please, enter email body", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    private void sendEmail() {
        // Covers a send made before the posted fill has run.
        if (mEmailData == null) mEmailData = mInteractor.getEmailData();

        if (mEmailData == null) return;

        // Values are copied from the view after validation, so the email sent holds the user's
        // edits.
        mEmailData.setFrom(mView.getEmailFrom());
        mEmailData.setTo(mView.getEmailTo());
        mEmailData.setCc(mView.getEmailCC());
        mEmailData.setSubject(mView.getSubject());
        mEmailData.setBody(mView.getBody());

        mView.showWaitDialog();
        mInteractor.sendEmail(mEmailData, new IAgreementEmailInteractor.ISendEmailResultCallbacks() {
            @Override
            public void onSuccess() {
                mView.hideWaitDialog();
                Toast.makeText(mView.getActivity(), "Email has been sent", Toast.LENGTH_SHORT).show();
                returnToVideoFormFragment();
            }

            @Override
            public void onFail(String message) {
                mView.hideWaitDialog();
                mView.showErrorDialog(message);
            }
        });
    }

    /**
     * Scans the back stack for the entry named fragment.agreement.doc. It removes the first match
     * through FragmentsHelper and stops scanning, and if there is no match nothing is removed.
     * Either way it then calls onBackPressed on the view's activity.
     */
    private void returnToVideoFormFragment() {

        FragmentManager fm = mView.getFm();
        String fragmentToRemove = "";

        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {

            String backStackEntry = fm.getBackStackEntryAt(i).getName();


            //try to find fragment with agreement document...
            if (backStackEntry.equals("fragment.agreement.doc")) {

                //...remove fragment from backstack
                fragmentToRemove = backStackEntry;
                FragmentsHelper.removeFragmentFromBackStack(fm, fragmentToRemove);

                break;
            }
        }

        //Now we are in fragment with agreement email. So call "back action" to return to previous fragment with agreement document
        mView.getActivity().onBackPressed();

    }
}
