package com.melrerix.videosuite.ui.promovideos.view;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;

/**
 * Promo videos ordering. Hosts a navigation host with the graph nav_promo_videos: the promo videos
 * list, its filter, and from the filter the vehicle makes and models lists
 * (actionOpenVideosFilter, actionOpenMakesList, actionOpenModelsList). Back pops that graph
 * before it closes the screen.
 */
public class PromoVideosActivity extends BaseActivity {

    private static final String TAG_NAV_HOST = "promo.videos.nav.host";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promo_videos;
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
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    protected void populateView(View layoutView) {
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentByTag(TAG_NAV_HOST);

        if (navHost == null) {
            navHost = new NavHostFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, navHost, TAG_NAV_HOST)
                    .setPrimaryNavigationFragment(navHost)
                    .commitNow();
        }

        // The graph is set on every creation; a recreated host then restores its back stack.
        NavController navController = navHost.getNavController();
        navController.setGraph(R.navigation.nav_promo_videos);
    }
}
