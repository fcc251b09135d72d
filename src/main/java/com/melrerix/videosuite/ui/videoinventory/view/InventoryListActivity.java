/*
 * Hosts the inventory list screen. It sets up the layout and a toolbar with an up button, then
 * places the inventory list fragment into the fragment container. It creates no presenters itself
 * and supplies the animations used when the screen opens and closes.
 */
package com.melrerix.videosuite.ui.videoinventory.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

/**
 * Screen: Inventory List
 */
public class InventoryListActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inventory_list;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar may be absent from the layout. The up button is enabled only when an action
        // bar exists.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }



    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void populateView(View view) {
        // The fragment goes into fragment_container, so activity_inventory_list must contain that
        // id.
        FragmentsHelper.showInventoryListFragment(mFragmentManager, R.id.fragment_container, false);
    }

    @Override
    protected void initPresenters() {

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
