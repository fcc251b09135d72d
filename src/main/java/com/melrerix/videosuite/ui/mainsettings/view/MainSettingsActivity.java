/*
 * Shows the main settings screen by placing a MainSettingsFragment in its fragment container. It
 * sets up a toolbar with an up button and supplies slide and fade transitions through the base
 * class's animation hooks. No presenters or EventBus subscriptions are set up.
 */
package com.melrerix.videosuite.ui.mainsettings.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;

public class MainSettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_settings;
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initToolbar() {
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional; without it, the up-button setup applies only to a
        // theme-provided action bar.
        if (toolbar != null) setSupportActionBar(toolbar);

        //Home button on Actionbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show default home button (<-)
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected void populateView(final View view) {
        // replace swaps out any fragment already in the container. The transaction is not added to
        // the back stack, so Back does not step back to an empty container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, MainSettingsFragment.newInstance())
                .commit();
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_left;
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
        return R.anim.anim_activity_exit_slide_right;
    }
}
