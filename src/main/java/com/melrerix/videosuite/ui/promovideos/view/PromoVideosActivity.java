package com.melrerix.videosuite.ui.promovideos.view;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;

/**
 * Promo videos ordering. Hosts a navigation host whose graph runs from the promo videos list to
 * its filter, and from the filter to the vehicle makes and models lists
 * (actionOpenVideosFilter, actionOpenMakesList, actionOpenModelsList). Back pops that graph
 * before it closes the screen.
 */
public class PromoVideosActivity extends BaseActivity {

    private static final String TAG_NAV_HOST = "promo.videos.nav.host";

    // Destination ids of the graph built below.
    private static final int DESTINATION_GRAPH = 1;
    private static final int DESTINATION_VIDEOS_LIST = 2;
    private static final int DESTINATION_VIDEOS_FILTER = 3;
    private static final int DESTINATION_MAKES_LIST = 4;
    private static final int DESTINATION_MODELS_LIST = 5;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_email;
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
        navController.setGraph(createGraph(navController.getNavigatorProvider()));
    }

    private NavGraph createGraph(NavigatorProvider provider) {
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        graph.setId(DESTINATION_GRAPH);

        FragmentNavigator fragmentNavigator = provider.getNavigator(FragmentNavigator.class);

        FragmentNavigator.Destination videosList = fragmentNavigator.createDestination();
        videosList.setId(DESTINATION_VIDEOS_LIST);
        videosList.setClassName("com.melrerix.videosuite.ui.promovideos.view.PromoVideosFragment");
        videosList.putAction(R.id.actionOpenVideosFilter, new NavAction(DESTINATION_VIDEOS_FILTER));
        graph.addDestination(videosList);

        FragmentNavigator.Destination videosFilter = fragmentNavigator.createDestination();
        videosFilter.setId(DESTINATION_VIDEOS_FILTER);
        videosFilter.setClassName("com.melrerix.videosuite.ui.promovideos.view.PromoVideosFilterFragment");
        videosFilter.putAction(R.id.actionOpenMakesList, new NavAction(DESTINATION_MAKES_LIST));
        videosFilter.putAction(R.id.actionOpenModelsList, new NavAction(DESTINATION_MODELS_LIST));
        graph.addDestination(videosFilter);

        FragmentNavigator.Destination makesList = fragmentNavigator.createDestination();
        makesList.setId(DESTINATION_MAKES_LIST);
        makesList.setClassName("com.melrerix.videosuite.ui.vehiclemakes.view.VehicleMakesListFragment");
        graph.addDestination(makesList);

        FragmentNavigator.Destination modelsList = fragmentNavigator.createDestination();
        modelsList.setId(DESTINATION_MODELS_LIST);
        modelsList.setClassName("com.melrerix.videosuite.ui.vehiclemodels.view.VehicleModelsListFragment");
        graph.addDestination(modelsList);

        graph.setStartDestination(DESTINATION_VIDEOS_LIST);
        return graph;
    }
}
