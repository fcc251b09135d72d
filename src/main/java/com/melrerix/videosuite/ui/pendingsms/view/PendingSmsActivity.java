/*
 * Hosts the pending-SMS fragment in a container under a toolbar, with slide-up and slide-down
 * transitions. BaseActivity drives these hooks. populateView places the fragment, and
 * initPresenters stays empty because this Activity owns no presenter.
 */
package com.melrerix.videosuite.ui.pendingsms.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

public class PendingSmsActivity extends BaseActivity {

    @Override
    protected void initPresenters() {
        //Nothing here
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pending_sms_list;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar view gets no support action bar.
        if (toolbar == null) return;

        setSupportActionBar(toolbar);
    }

    @Override
    protected void populateView(View rootView) {
        // The fragment goes into fragment_container, which the activity layout must provide.
        FragmentsHelper.showPendingSmsFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    @Override
    protected int getStartEnterAnimation() {
        // Opening slides this screen up while the previous one fades out; closing reverses this
        // with a fade in and a slide down.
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
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }
}
