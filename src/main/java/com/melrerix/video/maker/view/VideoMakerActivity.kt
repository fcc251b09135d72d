/*
 * Hosts the video maker screens in a dynamic navigation host and builds the navigation graph at
 * runtime, so the first screen depends on the launching intent. onCreate sets the window
 * background after the base setup. initViews inflates the graph, picks the start screen and passes
 * the intent extras to the graph as its start arguments.
 */
package com.melrerix.video.maker.view

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import com.melrerix.common.ui.base.ActivitySettings
import com.melrerix.common.ui.base.BaseActivity
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_MULTI_CLIP
import com.melrerix.video.maker.R
import com.lesa.dealervideosuite.R as RApp

class VideoMakerActivity : BaseActivity(
    contentViewId = R.layout.activity_video_maker_new,
    activitySettings = ActivitySettings(
        windowFlags = listOf(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    )
) {
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawableResource(R.drawable.background_video_maker)
    }

    override fun initViews(layoutView: View) {
        val dynamicNavHost = supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as DynamicNavHostFragment
        //here we change the start destination
        val navInflater = dynamicNavHost.navController.navInflater

        val extras = Bundle()
        // The extras are copied into a new Bundle, so an intent without extras still gives an
        // empty, non-null argument bundle.
        intent.extras?.let { extras.putAll(it) }

        navGraph = navInflater.inflate(RApp.navigation.nav_video_maker)
        navController = dynamicNavHost.navController

        // Only an exact match with the multi-clip constant selects that screen; a missing extra
        // reads as -1 and, like any other value, falls to the pip screen.
        val startDestination = if (intent.getIntExtra("key.start.destination", -1) == EXTRA_DESTINATION_MAKER_MULTI_CLIP)
            RApp.id.feature_nav_video_maker_multi_clip
        else
            RApp.id.feature_nav_video_maker_pip
        // The start destination has to be set before setGraph, because setGraph navigates to the
        // start destination with these extras.
        navGraph.setStartDestination(startDestination)
        navController.setGraph(navGraph, extras)
    }

    override fun initToolbar() {}
}
