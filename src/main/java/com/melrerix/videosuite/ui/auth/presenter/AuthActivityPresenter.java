/*
 * Checks the login and password read from the view, locks the view's controls and passes the
 * credentials to an auth interactor. The interactor's callbacks lead to one of three outcomes:
 * start the home screen and finish the current activity, show an error dialog, or offer a
 * registration dialog whose confirm button opens a URL. The view supplies the activity, the
 * fragment manager and the input values, and it is held for the presenter's whole life. Controls
 * are unlocked again on the fail and registration paths; on success the activity finishes instead.
 */
package com.melrerix.videosuite.ui.auth.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.interactor.auth.AuthInteractor;
import com.melrerix.interactor.auth.IAuthInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

import io.reactivex.Single;

/**
 * Presenter for {@link IAuthActivity}
 *
 */
public class AuthActivityPresenter implements IAuthActivity.Presenter {

    /**
     * Created once in the constructor; besides doing the login, it also returns the stored dealer
     * info that the view uses for automatic login.
     */
    private IAuthInteractor mAuthInteractor;

    private IAuthActivity.View mView;

    public AuthActivityPresenter(IAuthActivity.View view) {
        mView = view;
        // The interactor is built from App.getAppContext() rather than from the view's activity.
        mAuthInteractor = new AuthInteractor(App.getAppContext());
    }

    @Override
    public void onLogin() {
        final String login;
        final String password;

        login = mView.getLogin();
        password = mView.getPassword();

        // The checks run in order, so an empty login returns before the password is looked at and
        // only one field is marked at a time; TextUtils.isEmpty treats null and "" the same way.
        if (TextUtils.isEmpty(login)) {
            mView.setLoginError();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mView.setPasswordError();
            return;
        }

        // Controls stay locked until a callback arrives: onFail and onRequireRegistration unlock
        // them, while onSuccess leaves them locked because the activity is finished.
        mView.lockControls();

        mAuthInteractor.doAuth(
                login,
                password,
                new IAuthInteractor.IAuthResultCallbacks() {
                    @Override
                    public void onSuccess() {
                        onSuccessLogin();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        onFailedLogin(errMsg);
                    }

                    @Override
                    public void onRequireRegistration(String url) {
                        showRegistrationConfirmation(url);
                    }
                }

        );
    }


    /**
     * Passes the interactor's Single through unchanged, so the caller chooses the threads it runs
     * and reports on.
     */
    @Override
    public Single<DBDealerInfo> getDealerInfoLocal() {
        return mAuthInteractor.getDealerInfoLocal();
    }

    /**
     * Switch to Home Activity after success login
     */
    private void onSuccessLogin() {

        final Activity activity = mView.getActivity();

        final Intent intent = new Intent();
        // The target activity is given as package and class name strings, so this code needs no
        // compile-time reference to the home class.
        intent.setClassName("com.lesa.dealervideosuite", "com.melrerix.home.view.HomeActivity");
        //destination is a view where need to switch
        intent.putExtra("key.action.destination", 0);

        activity.startActivity(intent);
        // Finishing removes the login screen, so pressing Back from the home screen does not
        // return here.
        activity.finish();
    }

    /**
     * Handle fail login
     *
     * @param errMessage error message to show
     */
    private void onFailedLogin(final String errMessage) {
        mView.unlockControls();
        final Resources resources = mView.getActivity().getResources();

        // Error dialog with only an OK button: the negative label is null and the click handler
        // does nothing, so closing the dialog is its only effect.
        FragmentsHelper.showAlertDialog(
                mView.getFm(),
                new AlertDialogData(
                        resources.getString(R.string.dialog_title_error),
                        errMessage,
                        resources.getString(R.string.button_ok),
                        null,
                        new AlertDialogData.AlertDialogListenerAdapter() {
                            @Override
                            public void onPositiveButtonClick() {
                                //do nothing
                            }
                        }

                )
        );


    }

    /**
     * Show "Update Account" dialog
     */
    private void showRegistrationConfirmation(final String registrationUrl) {
        // Controls are unlocked before the dialog is shown, so the user can still edit and retry
        // if they cancel.
        mView.unlockControls();
        final Resources resources = mView.getActivity().getResources();

        FragmentsHelper.showAlertDialog(
                mView.getFm(),
                new AlertDialogData(
                        resources.getString(R.string.dialog_title_update_account),
                        resources.getString(R.string.message_sign_up_confirmation),
                        resources.getString(R.string.button_update_account),
                        resources.getString(R.string.button_cancel),
                        new AlertDialogData.AlertDialogListenerAdapter() {
                            // Only the positive button opens the URL; Cancel just closes the
                            // dialog.
                            @Override
                            public void onPositiveButtonClick() {
                                openRegistrationUrl(registrationUrl);
                            }
                        }
                )
        );
    }

    private void openRegistrationUrl(final String url) {
        if (null == mView) return;

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The parsed URL is handed to whichever app the system picks for ACTION_VIEW.
        intent.setData(Uri.parse(url));
        mView.getActivity().startActivity(intent);
    }
}
