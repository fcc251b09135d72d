/*
 * Hosts the app's main screen: a three-page ViewPager kept in step with a bottom navigation bar,
 * and a toolbar whose title and up icon follow the selected page. Lifecycle, activity-result and
 * permission callbacks are forwarded to an IMainActivity presenter, which is created in
 * initPresenters and must exist before onStart runs. While the activity is started, it listens on
 * the default EventBus for sticky upload, merge, merge-and-upload and send-email events. It
 * removes each event and passes the event's form id to the matching presenter method. The
 * presenter shows and hides a lazily built wait dialog through showWaitDialog and hideWaitDialog.
 */
package com.melrerix.videosuite.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.main.presenter.IMainActivity;
import com.melrerix.videosuite.ui.main.presenter.MainActivityPresenter;
import com.melrerix.videosuite.ui.main.view.adapter.MainViewPagerAdapter;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeAndUploadVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartMergeVideo;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartSendEmail;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnStartUploadVideo;
import com.melrerix.videosuite.utils.UiConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IMainActivity.View {

    /** Allows vector drawables to be loaded from resources */
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Both views are injected by ButterKnife.bind in populateView, so they stay null until that
     * call has run.
     */
    @BindView(R.id.navigation_bottom) BottomNavigationView mBottomNavigationView;
    @BindView(R.id.view_pager_main) ViewPager mViewPager;

    /**
     * Counts back presses made on the videos page. It is reset to 0 only in onStart, so the exit
     * hint appears again each time the activity returns to the foreground.
     */
    private int mBackPressAttemptCount;
    /**
     * Cached in initToolbar. It stays null when no support action bar exists, and then
     * setAppBarTitle does nothing.
     */
    private ActionBar mActionBar;
    private IMainActivity.Presenter mPresenter;

    /**
     * Created on the first showWaitDialog call and reused for every later show and hide.
     */
    private WaitDialog mWaitDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void populateView(View layoutView) {
        // Binding must run first because initViewPager and initBottomNavigation dereference the
        // bound views.
        ButterKnife.bind(this);

        initViewPager();
        initBottomNavigation();
    }

    @Override
    protected void initToolbar() {
        // The toolbar is optional in the layout. Without it, the action bar is whatever the theme
        // provides, possibly none.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void initPresenters() {
        // Created here so that onStart, onStop, the result callbacks and the event handlers can
        // all rely on a non-null presenter.
        mPresenter = new MainActivityPresenter(this);
    }

    @Override
    public void onBackPressed() {

        // On any page after position 0, back returns to the videos page and checks bottom menu
        // item 0 instead of leaving the activity.
        if (mViewPager.getCurrentItem() > 0){
            if (mViewPager != null) {
                mViewPager.setCurrentItem(UiConstants.VIEW_PAGER_POSITION_VIDEOS);
            }
            if (mBottomNavigationView != null) {
                mBottomNavigationView.getMenu().getItem(0).setChecked(true);
            }

        } else {
            // The pre-increment makes the first press count 1, which only shows the toast. The
            // second press makes it 2, which exceeds 1 and lets the default back handling finish
            // the activity.
            if (++mBackPressAttemptCount > 1) {
                super.onBackPressed();
            } else {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.message_press_to_exit),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void setAppBarTitle(String titleString) {
        if (mActionBar == null) return;
        mActionBar.setTitle(titleString);
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here also delivers sticky start events that were posted before registration,
        // so work requested from another screen is picked up when this screen starts.
        EventBus.getDefault().register(this);
        mPresenter.onStartView();
        mBackPressAttemptCount = 0;
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: the presenter is stopped and the subscription is dropped, so no events
        // reach this activity while it is stopped.
        mPresenter.onStopView();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onStopView();
        if (mWaitDialog != null)
            mWaitDialog.hide();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter returns true when it handled the request code. Only unhandled results
        // reach the superclass, which still dispatches them to fragments.
        if (!mPresenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Uses the same delegation rule as onActivityResult, applied to permission results.
        if (!mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public FragmentManager getFm() {
        // Lets the presenter reach the support fragment manager and this activity through the view
        // interface instead of this class.
        return getSupportFragmentManager();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showWaitDialog() {
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(MainActivity.this, R.style.AppTheme_AlertDialog);

        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it. Sticky
     * delivery also covers events posted before onStart registered this subscriber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartUploadVideo eventUploadVideo) {

        // A null event yields an empty form id, which is still passed to the presenter.
        String videoFormId = eventUploadVideo != null
                ? eventUploadVideo.videoFormId
                : "";

        if (eventUploadVideo != null) {
            // Removing the sticky copy keeps the same upload from starting again when the next
            // onStart registers the activity.
            EventBus.getDefault().removeStickyEvent(eventUploadVideo);
        }

        //start video uploading
        mPresenter.onStartUploadVideo(videoFormId);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeVideo eventMergeVideo) {

        // Follows the same consume-then-delegate pattern as the upload handler, so each merge
        // request runs once.
        String videoFormId = eventMergeVideo != null
                ? eventMergeVideo.videoFormId
                : "";

        if (eventMergeVideo != null) {
            EventBus.getDefault().removeStickyEvent(eventMergeVideo);
        }

        //start video merging
        mPresenter.onStartMergeVideos(videoFormId);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartMergeAndUploadVideo eventMergeUploadVideo) {
        // Removed before delegating, as in the other handlers, so the combined merge-and-upload is
        // not repeated on the next registration.
        String videoFormId = eventMergeUploadVideo != null
                ? eventMergeUploadVideo.videoFormId
                : "";

        if (eventMergeUploadVideo != null) {
            EventBus.getDefault().removeStickyEvent(eventMergeUploadVideo);
        }

        //start video merging and uploading
        mPresenter.onStartMergeAndUploadVideos(videoFormId);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnStartSendEmail eventSendEmail) {
        // Also consumed once. The form id, or an empty string, goes to the presenter's email step.
        String videoFormId = eventSendEmail != null
                ? eventSendEmail.videoFormId
                : "";

        if (eventSendEmail != null) {
            EventBus.getDefault().removeStickyEvent(eventSendEmail);
        }

        //start sending email
        mPresenter.onStartSendEmail(videoFormId);
    }

    private void initBottomNavigation() {
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each menu id maps to its page constant. An unknown id still returns true, which
                // keeps that item displayed as selected.
                switch (item.getItemId()) {
                    case R.id.action_videos:
                        mViewPager.setCurrentItem(UiConstants.VIEW_PAGER_POSITION_VIDEOS);
                        return true;
                    case R.id.action_network:
                        mViewPager.setCurrentItem(UiConstants.VIEW_PAGER_POSITION_NETWORK);
                        return true;
                    case R.id.action_settings:
                        mViewPager.setCurrentItem(UiConstants.VIEW_PAGER_POSITION_SETTINGS);
                        return true;
                }
                return true;
            }
        });
    }

    private void initViewPager() {
        // FragmentStatePagerAdapter keeps the pages as fragments in the support fragment manager
        // and builds each one through getItem when needed.
        final MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mBottomNavigationView == null) return;

                // The page position is used directly as the menu item index, so the bottom menu
                // order must match the UiConstants positions used by the adapter.
                mBottomNavigationView.getMenu().getItem(position).setChecked(true);

                // Besides the title, each page chooses the up indicator: a back arrow for the
                // network and settings pages, and 0 for the videos page.
                switch (position) {
                    case UiConstants.VIEW_PAGER_POSITION_NETWORK:
                        setAppBarTitle(getResources().getString(R.string.app_bar_title_network));
                        setHomeAsUpIndicatorIcon(R.drawable.ic_arrow_back_24dp);
                        break;

                    case UiConstants.VIEW_PAGER_POSITION_SETTINGS:
                        setAppBarTitle(getResources().getString(R.string.app_bar_title_settings));
                        setHomeAsUpIndicatorIcon(R.drawable.ic_arrow_back_24dp);
                        break;

                    case UiConstants.VIEW_PAGER_POSITION_VIDEOS:
                        setAppBarTitle(getResources().getString(R.string.app_bar_title_videos));
                        setHomeAsUpIndicatorIcon(0);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected fires only when the current page changes, so the initial title and up
        // icon are applied directly here rather than through the listener.
        mViewPager.setCurrentItem(UiConstants.VIEW_PAGER_POSITION_VIDEOS);
        setAppBarTitle(getResources().getString(R.string.app_bar_title_videos));
        setHomeAsUpIndicatorIcon(0);

    }
}
