/*
 * Runs a step-by-step setup wizard in one fragment container: a welcome step for first and last
 * name, a contact-info step, a seller-details step, then a sign-in step, with shared Next and Back
 * buttons. Next asks the visible fragment, through DoneListener, to validate its fields; on
 * success it calls onNextClicked, which passes the values to the interactor, and shows the
 * following step, otherwise it toasts the error. The last two transitions come from the default
 * EventBus: EventOnCreateSalesRep shows the sign-in step, and EventOnYoutubeSignedIn shows a
 * closing dialog that calls the interactor's finish and moves to ChooseVideoActivity. Events reach
 * this activity only between onStart and onStop, while the presenter is bound.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.guidescreen.GuideScreenInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.choosevideotype.view.ChooseVideoActivity;
import com.melrerix.videosuite.ui.guide.model.EventOnCreateSalesRep;
import com.melrerix.videosuite.ui.guide.model.EventOnYoutubeSignedIn;
import com.melrerix.videosuite.ui.guide.presenter.GuideActivityPresenter;
import com.melrerix.videosuite.ui.guide.presenter.IGuideActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.sellercontact.view.SellerDetailsFragment;
import com.melrerix.videosuite.utils.CheckFields;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideActivity extends BaseActivity implements IGuideActivity.View {

    static {
        // Lets vector drawables be loaded from resources through AppCompat; it sits in a static
        // block so it runs once, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.btn_guide_next)
    Button mBtnDone;
    @BindView(R.id.btn_guide_back)
    Button mBtnBack;
    private GuideActivityPresenter mPresenter;
    private GuideScreenInteractor mGuideInteractor;

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new GuideActivityPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.bindView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Tear-down mirrors onStart in reverse order, and the superclass stops last.
        EventBus.getDefault().unregister(this);
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The system Back key takes the same path as the on-screen Back button, so both run the
        // superclass back handling and then refresh the buttons.
        onBack(mBtnBack);
    }

    @Override
    protected void populateView(View layoutView) {
        // Must run before showGuideWelcomeFragment, which reads the bound button fields.
        ButterKnife.bind(this);

        showGuideWelcomeFragment();

        //turn PiP setting on
        PreferencesHelper.getInstance(this).setPiPSettings(true);

        // Obtained the same way the step fragments obtain theirs; used here only to call finish
        // when the guide ends.
        mGuideInteractor = GuideScreenInteractor.getInstance(App.getAppContext());
    }

    /**
     * Moves from the seller-details step to the sign-in step when this event is posted on the
     * default bus.
     */
    @Subscribe
    public void onEvent(EventOnCreateSalesRep event) {
        showYoutubeSignInFragment();
    }

    @Subscribe
    public void onEvent(EventOnYoutubeSignedIn event) {
        // Not cancelable, so the only way out is OK, which ends the guide and replaces this
        // activity with the video-type chooser.
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(getResources().getString(R.string.dialog_title_guide_congrats))
                .setMessage(getResources().getString(R.string.message_guide_finished))
                .setPositiveButton(getResources().getString(R.string.button_ok), (di, i) -> {
                    showVideoTypeChooserScreen();
                })
                .setCancelable(false)
                .show();
    }

    @OnClick(R.id.btn_guide_back)
    public void onBack(Button b) {
        // Lets the superclass handle Back first, then inspects whichever fragment is now in the
        // container: on the welcome step Back is hidden (INVISIBLE keeps its layout space), on any
        // other step it is shown, and Next is always made visible again, for example after the
        // sign-in step hid it.
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof GuideWelcomeFragment) {
            mBtnBack.setVisibility(View.INVISIBLE);
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
        mBtnDone.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_guide_next)
    public void onNext(Button b) {
        // Dispatches on the fragment currently in the container; the seller-details step runs its
        // own goNext, and a fragment of any other type, or none, makes Next do nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Example: with an empty first name checkFields returns an invalid Value carrying 'Enter
        // First Name', which is toasted and the step stays; with both names filled, the names go
        // to the interactor and the contact step replaces the welcome step.
        if (fragment instanceof GuideWelcomeFragment) {
            mBtnDone.setVisibility(View.VISIBLE);
            DoneListener doneListener = (DoneListener) fragment;
            CheckFields.Value checkResult = doneListener.checkFields();
            if (checkResult.isValid()) {
                doneListener.onNextClicked();
                showContactInfoFragment();
            } else {
                Toast.makeText(this, checkResult.getError(), Toast.LENGTH_SHORT).show();
            }
        } else if (fragment instanceof GuideContactInfoFragment) {
            mBtnDone.setVisibility(View.VISIBLE);
            DoneListener doneListener = (DoneListener) fragment;
            CheckFields.Value checkResult = doneListener.checkFields();
            if (checkResult.isValid()) {
                doneListener.onNextClicked();
                showAddSellerFragment();
            } else {
                Toast.makeText(this, checkResult.getError(), Toast.LENGTH_SHORT).show();
            }
        } else if (fragment instanceof SellerDetailsFragment) {
            ((SellerDetailsFragment) fragment).goNext();
        }
    }

    private void showContactInfoFragment() {
        // Back becomes visible once the user leaves the welcome step.
        mBtnBack.setVisibility(View.VISIBLE);
        FragmentsHelper.showGuideContactInfoFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    private void showGuideWelcomeFragment() {
        FragmentsHelper.showGuideWelcomeFragment(getSupportFragmentManager(), R.id.fragment_container);
        if (mBtnDone != null) {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    private void showAddSellerFragment() {
        FragmentsHelper.showSellerDetailsFragment(getSupportFragmentManager(), R.id.fragment_container, 1);
    }

    private void showYoutubeSignInFragment() {
        // Hidden because the sign-in fragment has its own button; onBack shows it again.
        mBtnDone.setVisibility(View.INVISIBLE);
        FragmentsHelper.showGuideYoutubeSignInFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    private void showVideoTypeChooserScreen() {
        // The interactor is finished before leaving, and finish removes this activity so Back from
        // the chooser does not return to the guide.
        mGuideInteractor.finish();
        Intent intent = new Intent(this, ChooseVideoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Implemented by each validating step; onNext always calls checkFields first and calls
     * onNextClicked only when the result is valid.
     */
    public interface DoneListener {
        void onNextClicked();

        CheckFields.Value checkFields();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    /**
     * Fade in for the incoming screen and a left slide for this one, returned to the base class
     * for the finish transition.
     */
    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_left;
    }
}
