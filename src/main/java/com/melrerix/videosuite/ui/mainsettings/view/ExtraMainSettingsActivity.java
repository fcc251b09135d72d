/*
 * Hosts one of several contact, message-template and settings screens in a single fragment
 * container and picks the first one from an int extra on the launching intent. populateView maps
 * that code to a FragmentsHelper call; an unknown code shows a toast and closes the activity.
 * While started, the activity is registered on the default EventBus, so events from the hosted
 * fragments can swap other screens into the same container. These include add or edit seller, add
 * or edit customer, template sources and the template editor.
 */
package com.melrerix.videosuite.ui.mainsettings.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.messagetemplateeditor.model.event.EventOnShowMessageTemplateEditor;
import com.melrerix.videosuite.ui.messagetemplateeditor.model.event.EventOnShowMessageTemplateSourcesList;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddCustomer;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddSeller;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditCustomerDetails;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditSellerDetails;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExtraMainSettingsActivity extends BaseActivity {
    /**
     * Each of these values matches one case in populateView. Zero matches none, so a missing extra
     * ends in the default branch. Values 1 and 2 are also passed to showAddSellerDetailsFragment
     * as its third argument.
     */
    public static final int EXTRA_KEY_SELLERS_CONTACT_LIST = 1;
    public static final int EXTRA_KEY_SELLER_PROFILE = 2;
    public static final int EXTRA_KEY_CUSTOMERS_CONTACT_LIST = 3;
    public static final int EXTRA_KEY_MESSAGE_TEMPLATE_TYPES_LIST = 4;
    public static final int EXTRA_KEY_BACKGROUND_MUSIC = 5;
    public static final int EXTRA_KEY_PICTURE_IN_PICTURE = 6;
    public static final int EXTRA_KEY_NETWORK = 7;
    /**
     * The int stored under this key selects the first screen. It is read with a default of 0.
     */
    public static final String EXTRA_KEY_LAUNCH_FRAGMENT = "key.start.fragment";

    static {
        // Runs once when the class is loaded, before any instance exists. It turns on AppCompat's
        // support for vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_extra_main_settings;
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initToolbar() {
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout. If it is absent, the up-button setup below still
        // applies to whatever action bar the theme supplies, if any.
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
    protected void populateView(View view) {

        final Intent intent = getIntent();
        // A null intent, null extras or an absent key all give 0. For example, extras holding 5
        // lead to showBackgroundMusicSettings, while no extras lead to the default branch.
        final int launchFragmentCode = intent != null && intent.getExtras() != null
                ? intent.getExtras().getInt(EXTRA_KEY_LAUNCH_FRAGMENT, 0)
                : 0;

        switch (launchFragmentCode) {
            case EXTRA_KEY_SELLERS_CONTACT_LIST:
                showSellersContactList();
                break;

            case EXTRA_KEY_SELLER_PROFILE:
                showSellerContactDetails();
                break;
            case EXTRA_KEY_CUSTOMERS_CONTACT_LIST:
                showCustomersContactList();
                break;
            case EXTRA_KEY_MESSAGE_TEMPLATE_TYPES_LIST:
                showMessageTemplateTypes();
                break;
            case EXTRA_KEY_BACKGROUND_MUSIC:
                showBackgroundMusicSettings();
                break;
            case EXTRA_KEY_PICTURE_IN_PICTURE:
                showPictureInPictureSettings();
                break;
            case EXTRA_KEY_NETWORK:
                showNetworkSettings();
                break;
            default:
                // Unknown codes, including the 0 from a missing extra, display the code in a short
                // toast. finish() then closes the activity so that the empty container is never
                // left on screen.
                Toast.makeText(
                        this,
                        "Wrong action: fragment code - " + launchFragmentCode,
                        Toast.LENGTH_SHORT)
                        .show();
                finish();
                break;
        }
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
    protected void onStart() {
        super.onStart();
        // Registration happens after super.onStart and removal before super.onStop, so fragment
        // events reach this activity only while it is started. EventBus throws if the same
        // subscriber registers twice, so each onStart must be paired with an onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //====================
    //Contacts List
    //====================

    /**
     * Seller list
     */
    private void showSellersContactList() {
        FragmentsHelper.showSellersListFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                false);
    }

    /**
     * Seller profile
     */
    private void showSellerContactDetails() {
        // This uses the same helper as showAddSellerContact. Here it passes
        // EXTRA_KEY_SELLER_PROFILE (2) and false, where the add path passes
        // EXTRA_KEY_SELLERS_CONTACT_LIST (1) and true.
        FragmentsHelper.showAddSellerDetailsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                EXTRA_KEY_SELLER_PROFILE,
                false);
    }

    /**
     * Add seller contact
     */
    private void showAddSellerContact() {
        FragmentsHelper.showAddSellerDetailsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                EXTRA_KEY_SELLERS_CONTACT_LIST,
                true);
    }

    /**
     * Customers list
     */
    private void showCustomersContactList() {
        FragmentsHelper.showCustomersListFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                false);
    }

    /**
     * Customer profile
     */
    private void showCustomerContactDetails() {
        // The literal 2 here and the 1 in showAddCustomerContact are the only difference between
        // the profile and add paths for customers.
        FragmentsHelper.showCustomerDetailsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                2);
    }

    /**
     * Add customer contact
     */
    private void showAddCustomerContact() {
        FragmentsHelper.showCustomerDetailsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                1);
    }

    //===========================
    //Message Template Type List
    //===========================

    private void showMessageTemplateTypes() {
        FragmentsHelper.showMessageTemplateTypesFragment(
                getSupportFragmentManager(),
                R.id.fragment_container);
    }

    //===========================
    //Message Template Source List
    //===========================

    private void showMessageTemplateSources() {
        // No launch code leads here; only EventOnShowMessageTemplateSourcesList does. The same
        // holds for the editor below, through EventOnShowMessageTemplateEditor.
        FragmentsHelper.showMessageTemplateSourcesFragment(
                getSupportFragmentManager(),
                R.id.fragment_container);
    }

    //===========================
    //Message Template Editor
    //===========================

    private void showMessageTemplateEditor() {
        FragmentsHelper.showMessageTemplateEditorFragment(
                getSupportFragmentManager(),
                R.id.fragment_container);
    }

    //===========================
    //Settings Fragments
    //===========================

    private void showBackgroundMusicSettings() {
        FragmentsHelper.showBackgroundMusicSettingsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container);
    }

    private void showPictureInPictureSettings() {
        FragmentsHelper.showPictureInPictureSettingsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container);
    }

    private void showNetworkSettings(){
        FragmentsHelper.showNetworkSetingsFragment(getSupportFragmentManager(),R.id.fragment_container);
    }

    /**
     * With no threadMode given, each handler runs on the thread that posted the event, and the
     * fragment change happens there.
     */
    @Subscribe
    public void onEvent(EventOnAddSeller event) {
        showAddSellerContact();
    }

    @Subscribe
    public void onEvent(EventOnEditSellerDetails event) {
        // Editing seller details and launching with EXTRA_KEY_SELLER_PROFILE both end in the same
        // seller details screen with the same arguments.
        showSellerContactDetails();
    }

    @Subscribe
    public void onEvent(EventOnAddCustomer event) {
        // Adding and editing a customer reuse one helper method and differ only in the int code
        // that is passed.
        showAddCustomerContact();
    }

    @Subscribe
    public void onEvent(EventOnEditCustomerDetails event) {
        showCustomerContactDetails();
    }

    @Subscribe
    public void onEvent(EventOnShowMessageTemplateSourcesList event) {
        showMessageTemplateSources();
    }

    @Subscribe
    public void onEvent(EventOnShowMessageTemplateEditor event) {
        showMessageTemplateEditor();
    }
}
