/*
 * Hosts the video-form flow as one activity whose screens are fragments swapped in a single
 * container. initPresenters creates the presenter with this activity as its view, and populateView
 * reads the intent to open either the form alone or the form followed by the inventory list. While
 * started, the activity is registered on the default EventBus, and each subscribed event type maps
 * to one presenter navigation call. Screens inside the flow, such as the sellers list, can
 * therefore navigate by posting events without holding a reference to the activity. The remaining
 * overrides give BaseActivity the layout, the container id and the transition animations.
 */
package com.melrerix.videosuite.ui.videoform.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddCustomer;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddSeller;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditCustomerDetails;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditSellerDetails;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnSelectVideoType;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowAgreementDocument;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowAgreementEmail;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowCustomersList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowInventoryList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowSellersList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleMakesList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowVehicleModelsList;
import com.melrerix.videosuite.ui.videoform.presenter.IVideoFormActivity;
import com.melrerix.videosuite.ui.videoform.presenter.VideoFormActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFormActivity extends BaseActivity implements IVideoFormActivity.View {

    public static final String EXTRA_KEY_VIDEO_FORM_RESULT = "key.videoform.result";
    /**
     * This is a boolean intent extra. When it is missing or false, only the video form is shown.
     */
    public static final String EXTRA_KEY_OPEN_INVENTORY_LIST = "key.open.inventory";

    static {
        // A static initializer runs once when the class is loaded, and the AppCompat switch it
        // sets applies to the whole process, not just this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private IVideoFormActivity.Presenter mPresenter;

    private String title;
    private Toolbar toolbar;

    @Override
    protected void populateView(View layoutView) {
        Bundle bundle = getIntent().getExtras();

        boolean openInventory = false;
        // An intent with no extras leaves openInventory false, the same as an explicit false.
        if (bundle != null)
            openInventory = bundle.getBoolean(EXTRA_KEY_OPEN_INVENTORY_LIST, false);


        // mPresenter must already be set by initPresenters when this runs, or the presenter call
        // throws a NullPointerException.
        if (openInventory) {
            //Show Videoform screen before to show Inventory list
            mPresenter.showVideoFormAndInventory();
        } else {
            //Show Videoform screen
            mPresenter.showVideoForm();
        }
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // If the layout has no toolbar view, the support action bar is simply not set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VideoFormActivityPresenter(this);
    }

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the activity is
        // stopped are not delivered here. With no threadMode in @Subscribe, each handler runs on
        // the thread that posted the event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop means no event can start a fragment change after this
        // point while the activity stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Return from "VideoTypePicker"
     *
     * @param event - returns a selected video type
     */
    @Subscribe
    public void onEvent(EventOnSelectVideoType event) {
        // Choosing a video type returns to the plain form, never to the form with the inventory
        // list.
        mPresenter.showVideoForm();
    }

    /**
     * Call CustomersList screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowCustomersList event) {
        mPresenter.showCustomersList();
    }

    /**
     * Call SellersList screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowSellersList event) {
        mPresenter.showSellersList();
    }

    /**
     * Call CustomerDetails in "Edit" mode
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnEditCustomerDetails event) {
        // The edit and add customer events lead to the same details screen, told apart by the 2 or
        // 1 the presenter passes.
        mPresenter.showCustomerDetails();
    }

    /**
     * Call CustomerDetails in "Add" mode
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnAddCustomer event) {
        mPresenter.addNewCustomer();
    }

    /**
     * Call SellerDetails in "Add" mode
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnAddSeller event) {
        // SellersListPresenter posts this event for a new seller. It posts
        // EventOnEditSellerDetails only after caching the selected seller's id.
        mPresenter.addNewSeller();
    }


    /**
     * Call SellerDetails in "Edit" mode
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnEditSellerDetails event) {
        mPresenter.showSellerDetails();
    }

    /**
     * Call InventoryList screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowInventoryList event) {
        mPresenter.showInventoryList();
    }

    /**
     * Call VehicleMakesList screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowVehicleMakesList event) {
        mPresenter.showVehicleMakesList();
    }

    /**
     * Call VehicleModelsList screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowVehicleModelsList event) {
        mPresenter.showVehicleModelsList();
    }

    /**
     * Call AgreementDocument screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowAgreementDocument event) {
        mPresenter.showAgreementDocument();
    }

    /**
     * Call AgreementEmail screen
     *
     * @param event - empty event
     */
    @Subscribe
    public void onEvent(EventOnShowAgreementEmail event) {
        mPresenter.showAgreementEmail();
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    protected int getFinishEnterAnimation() {
        // The start and finish animation pairs mirror each other: one side uses a slide resource
        // of this app, the other a system fade.
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_right;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_form;
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_left;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

}
