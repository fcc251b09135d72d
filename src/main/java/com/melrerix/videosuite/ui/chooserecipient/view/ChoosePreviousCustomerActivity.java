package com.melrerix.videosuite.ui.chooserecipient.view;

import android.view.View;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

/**
 * Picks one of the saved customers. Hosts the customers list, whose presenter returns the chosen
 * customer's id under the "CustomerID" extra with RESULT_OK.
 */
public class ChoosePreviousCustomerActivity extends BaseActivity {

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_previous_customer;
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

    @Override
    protected void initPresenters() {

    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    protected void populateView(View layoutView) {
        // A recreated activity keeps the list it already shows.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)
            FragmentsHelper.showCustomersListFragment(getSupportFragmentManager(), R.id.fragment_container, false);
    }
}
