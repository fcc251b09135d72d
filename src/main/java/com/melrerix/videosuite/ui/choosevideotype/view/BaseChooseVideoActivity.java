/*
 * Provides the shared behaviour of the choose-video screen: layout, view binding, activity-result
 * routing, a wait dialog, and lifecycle pairing with the presenter and EventBus. The onStart and
 * onStop methods register and bind, then unbind and unregister, in mirrored order, so the
 * presenter only sees the view between those two calls. Four sticky event handlers each take a
 * video form id from their event, remove the event, and pass the id to the matching presenter
 * method. A subclass must assign mPresenter before onStart, because onStart calls it without a
 * null check.
 */
package com.melrerix.videosuite.ui.choosevideotype.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.choosevideotype.presenter.IChooseVideo;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeAndUploadVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartSendEmail;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartUploadVideo;
import com.melrerix.videosuite.util.InAppUpdateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseChooseVideoActivity extends BaseActivity implements IChooseVideo.View {

    /**
     * Package-private so that a subclass in this package can assign it.
     */
    IChooseVideo.Presenter mPresenter;
    private WaitDialog mWaitDialog;

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_video;
    }

    @Override
    protected void initToolbar() {
        //Nothing to do
    }

    @Override
    protected void populateView(View rootView) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The handlers are sticky, so events posted while the activity was stopped are delivered
        // when it registers here.
        EventBus.getDefault().register(this);
        mPresenter.bindView(this);
    }

    @Override
    protected void onStop() {
        // Reverse of the onStart order: the presenter is unbound before event delivery stops.
        mPresenter.unbindView();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //1100 is the in-app update request code
        if (requestCode == InAppUpdateUtil.CODE_REQUEST_IN_APP_UPDATE) {
            // This result is handled only by the update helper and is never passed to the
            // presenter.
            InAppUpdateUtil.Companion.onUpdateResult(this, requestCode, resultCode, data);
        } else {
            // The presenter gets the first chance to handle the result, and the superclass runs
            // only when the presenter returns false.
            if (!mPresenter.onActivityResult(requestCode, resultCode, data)) {
                //NOTE: must call method "onActivityResult" on super class after all.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Implements {@link IChooseVideo.View}
     */

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    public void showWaitDialog() {
        // The dialog is created on first use and reused afterwards, because hiding it keeps the
        // instance.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(this, R.style.AppTheme_AlertDialog);
        }
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Calling this before the dialog has ever been shown does nothing.
        if (mWaitDialog != null) mWaitDialog.hide();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartSendEmail event) {
        // A null event leads to an empty id being passed on rather than the call being skipped.
        String id = "";
        if (event != null) id = event.videoFormId;

        // Removing the sticky event stops it from being delivered again on the next onStart
        // registration.
        if (event != null) EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onStartSendEmail(id);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartUploadVideo event) {
        // Same pattern as the e-mail handler: default to an empty id, then clear the sticky event
        // before calling the presenter.
        String id = "";
        if (event != null) id = event.videoFormId;

        if (event != null) EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onStartUploadVideo(id);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeVideo event) {
        // Same pattern: the id defaults to empty, and the sticky event is removed so it runs once.
        String id = "";
        if (event != null) id = event.videoFormId;

        if (event != null) EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onStartMergeVideos(id);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeAndUploadVideo event) {
        // Same pattern: the id defaults to empty, and the sticky event is removed so it runs once.
        String id = "";
        if (event != null) id = event.videoFormId;

        if (event != null) EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onStartMergeAndUploadVideos(id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
