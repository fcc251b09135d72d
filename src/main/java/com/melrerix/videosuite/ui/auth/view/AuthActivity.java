/*
 * Login screen that binds its widgets with ButterKnife, acts as the view side of the auth contract
 * and forwards button presses to the presenter. When it is set up, it either reads base64 login
 * and pass query parameters from the launching intent's data URI, or, when there is no URI, loads
 * stored dealer credentials off the main thread. Either way it fills the fields, and it calls the
 * presenter's onLogin by itself only when both values are non-empty. Each start checks for an app
 * update; a result other than OK closes the screen, while OK retries the stored-credential login.
 */
package com.melrerix.videosuite.ui.auth.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.auth.presenter.AuthActivityPresenter;
import com.melrerix.videosuite.ui.auth.presenter.IAuthActivity;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.util.InAppUpdateUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Login activity
 *
 */

public class AuthActivity extends BaseActivity implements IAuthActivity.View {

    /**
     * Filled by ButterKnife.bind in populateView; the fields are null before that and after
     * unbinding, which is why the view methods check for null.
     */
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.edt_login)
    EditText mEdtLogin;
    @BindView(R.id.edt_password)
    EditText mEditPassword;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressWait;

    /**
     * Set in initPresenters; handleIntent calls it from populateView, so initPresenters must have
     * run first.
     */
    private IAuthActivity.Presenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth;
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void populateView(View layoutView) {

        // Binding must come before handleIntent, which writes to the fields without null checks.
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens, even though an edit field may have
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        handleIntent();
    }

    @Override
    protected void initToolbar() {
        ResourcesHelper.setStatusBarColor(this, R.color.colorPrimaryDark);
    }

    @Override
    protected void initPresenters() {
        mPresenter = new AuthActivityPresenter(this);
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_left;
    }

    //========================================================================

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new update checker is created on every start, so the check repeats each time the
        // activity comes back to the foreground.
        new InAppUpdateUtil(this).checkForUpdates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //result of the in-app update flow
        if (requestCode == InAppUpdateUtil.CODE_REQUEST_IN_APP_UPDATE) {

            // Any result other than RESULT_OK for this request, a cancel included, finishes the
            // activity; only OK goes on to the stored-credential login.
            if ( resultCode != Activity.RESULT_OK) {
                finish();
                return;
            }

            tryLoginAutomatically();

            // Returning here keeps this result from reaching the base class; results for any other
            // request code go on to super.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_login)
    void onLogin(final Button view) {
        // The presenter reads the fields itself through getLogin and getPassword, so the clicked
        // button is not used.
        mPresenter.onLogin();
    }

    @Override
    public void lockControls() {
        if (null != mEdtLogin) mEdtLogin.setEnabled(false);
        if (null != mEditPassword) mEditPassword.setEnabled(false);
        // The button is hidden rather than disabled and the progress bar takes its place;
        // unlockControls reverses each of these four changes.
        if (null != mBtnLogin) mBtnLogin.setVisibility(View.INVISIBLE);
        if (null != mProgressWait) mProgressWait.setVisibility(View.VISIBLE);
    }

    @Override
    public void unlockControls() {
        if (null != mEdtLogin) mEdtLogin.setEnabled(true);
        if (null != mEditPassword) mEditPassword.setEnabled(true);
        if (null != mProgressWait) mProgressWait.setVisibility(View.INVISIBLE);
        if (null != mBtnLogin) mBtnLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public String getLogin() {
        // Returns "" when the field is unbound, so the presenter's empty check treats it as a
        // blank login.
        return (null != mEdtLogin ?
                mEdtLogin.getText().toString()
                : "");
    }

    @Override
    public String getPassword() {
        return (null != mEditPassword ?
                mEditPassword.getText().toString()
                : "");
    }

    @Override
    public void setLoginError() {
        if (null == mEdtLogin) return;
        // Shows the inline error on the field and moves focus there so the user can type straight
        // away.
        mEdtLogin.setError(getResources().getString(R.string.message_type_login));
        mEdtLogin.requestFocus();
    }

    @Override
    public void setPasswordError() {
        if (null == mEditPassword) return;
        mEditPassword.setError(getResources().getString(R.string.message_type_password));
        mEditPassword.requestFocus();
    }

    @Override
    public void clearPassword() {
        if (null == mEditPassword) return;
        mEditPassword.setText("");
        mEditPassword.requestFocus();
    }

    /**
     * Login from hyperlink if exists
     */
    private void handleIntent() {
        final Intent intent = getIntent();
        // No intent or no data URI means a normal launch, so the stored credentials are tried; the
        // URI path never reads storage.
        if ( null == intent || intent.getData() == null ) {
            //login automatically
            tryLoginAutomatically();
            return;
        }

        final Uri data = intent.getData();
        Set<String> keys = data.getQueryParameterNames();
        String login = "", pass = "";

        // Each query name is checked against "login" and "pass"; values are base64-decoded with
        // Base64.DEFAULT and read as UTF-8, and a name that is absent leaves its value as "".
        for (String key : keys) {

            if (key.equals("login")) {
                String login64 = data.getQueryParameter(key);
                try {
                    byte[] loginArray = Base64.decode(login64, Base64.DEFAULT);
                    login = new String(loginArray, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    Log.e("dvs_error", "AuthActivity.handleIntent: " + e.getLocalizedMessage(), e);
                }
            }

            if (key.equals("pass")) {
                String pass64 = data.getQueryParameter(key);
                try {
                    byte[] passArray = Base64.decode(pass64, Base64.DEFAULT);
                    pass = new String(passArray, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    Log.e("dvs_error", "AuthActivity.handleIntent: " + e.getLocalizedMessage(), e);
                }
            }
        }

        // Both fields are filled even when one decode failed, so the user sees what was recovered
        // and can type the rest.
        mEdtLogin.setText(login);
        mEditPassword.setText(pass);

        //login automatically
        if ( !TextUtils.isEmpty(login) && !TextUtils.isEmpty(pass)) {
            // With either value empty, nothing is sent and the user must press the login button.
            mPresenter.onLogin();
        }
    }

    /**
     * Auto login
     */
    private void tryLoginAutomatically() {
        // The stored record is read on the IO scheduler and delivered on the main thread, because
        // onSuccess writes to the EditTexts and starts the login.
        mPresenter.getDealerInfoLocal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SingleObserver<DBDealerInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(DBDealerInfo dbDealerInfo) {

                                final String login = dbDealerInfo.getLogin();
                                final String pass = dbDealerInfo.getPass();

                                // Only a record with both values fills the form; a record that has
                                // just one of them leaves the fields as they are.
                                if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(pass)) {
                                    mEdtLogin.setText(login);
                                    mEditPassword.setText(pass);

                                    //login automatically
                                    mPresenter.onLogin();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed read is only logged, leaving the form open for manual
                                // entry.
                                Log.e("dvs_error", "AuthActivity.onError: " + e.getLocalizedMessage(), e);
                            }
                        }
                );
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself, so the presenter can read resources and start activities
        // through it.
        return this;
    }
}
