/*
 * Hosts the video forms list screen: it places the list fragment in its container and gives a
 * MainActivityPresenter the work to do. Between onStart and onStop it is registered on EventBus,
 * where it takes sticky start events for upload, merge, merge-and-upload and email sending. Each
 * handler reads the form id, removes the sticky event and passes the id to the presenter. The
 * presenter gets first claim on activity results, and it drives a wait dialog that is built once
 * and then reused until onDestroy.
 */
package com.melrerix.videosuite.ui.videoformslist.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.main.presenter.IMainActivity;
import com.melrerix.videosuite.ui.main.presenter.MainActivityPresenter;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeAndUploadVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartSendEmail;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartUploadVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class VideoFormsListActivity extends BaseActivity
        implements IMainActivity.View {

    /**
     * Set in initPresenters and used by every lifecycle and event handler below, so it must exist
     * before onStart runs.
     */
    private IMainActivity.Presenter mPresenter;

    /**
     * Built lazily by showWaitDialog; null until the first show and again after onDestroy.
     */
    private WaitDialog mWaitDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_forms_list;
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_up;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_down;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new MainActivityPresenter(this);
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed only if the layout has one, and up/home display is turned on
        // only when an action bar exists, so a layout without a toolbar does not crash here.
        if( toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * replace, not add, leaves exactly one list fragment in the container each time this runs,
     * swapping out any fragment already there.
     */
    @Override
    protected void populateView(View layoutView) {
        //put the forms list fragment into the main container
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, VideoFormsListFragment.newInstance())
                .commit();

    }

    @Override
    protected void onStart() {
        // Registration delivers any matching sticky event posted while this activity was not
        // registered, so a start request made earlier is still handled.
        super.onStart();
        //-- Register EventBus
        EventBus.getDefault().register(this);

        mPresenter.onStartView();
    }

    @Override
    protected void onStop() {
        // Mirrors onStart in reverse: the presenter stops first, then the activity leaves the bus,
        // so no events arrive after the view is stopped.
        mPresenter.onStopView();

        //-- Unregister EventBus
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns true when it consumed the result; only a false return lets the
        // base class handle it.
        if (!mPresenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onStopView();

        // Hides the dialog before the window goes away and drops the reference, so the dialog is
        // not held past this activity.
        if (mWaitDialog != null) {
            mWaitDialog.hide();
            mWaitDialog = null;
        }

        super.onDestroy();
    }


    /**
     * Show Wait dialog
     */
    @Override
    public void showWaitDialog() {
        // A single instance is kept; later calls just show it again, and hideWaitDialog hides it
        // without discarding it.
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(this, R.style.AppTheme_AlertDialog);

        mWaitDialog.show();
    }

    /**
     * Hide Wait dialog
     */
    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    @Override
    public FragmentManager getFm() {
        // Gives the presenter the activity's support fragment manager so it can show fragments or
        // dialogs over this screen.
        return getSupportFragmentManager();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartUploadVideo event) {
        // A null event falls back to an empty form id. Removing the sticky copy stops it from
        // being delivered again on the next register in onStart.
        String formId = event != null ? event.videoFormId : "";
        if (event != null) EventBus.getDefault().removeStickyEvent(event);
        mPresenter.onStartUploadVideo(formId);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeVideo event) {
        // Here the presenter is called before the sticky event is removed; the other handlers
        // remove it first.
        mPresenter.onStartMergeVideos(
                event != null ? event.videoFormId : ""
        );
        if (event != null) EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeAndUploadVideo event) {
        String formId = event != null ? event.videoFormId : "";
        if (event != null) EventBus.getDefault().removeStickyEvent(event);
        mPresenter.onStartMergeAndUploadVideos(formId);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartSendEmail event) {
        String formId = event != null ? event.videoFormId : "";
        if (event != null) EventBus.getDefault().removeStickyEvent(event);
        mPresenter.onStartSendEmail(formId);
    }

    @Override
    public Activity getActivity() {
        // Hands the presenter this activity as its context.
        return this;
    }

}
