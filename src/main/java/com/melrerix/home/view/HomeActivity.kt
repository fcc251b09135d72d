/*
 * Hosts the home screen. BaseActivity inflates activity_home with a translucent navigation bar,
 * initToolbar installs the toolbar as the action bar with a back arrow, and initViews builds the
 * navigation graph. The graph is inflated, gets its start destination from an intent extra, and is
 * then handed to the nav host's controller. On every start the activity asks InAppUpdateUtil to
 * check for updates, and update results that come back through onActivityResult are passed to it.
 */
package com.melrerix.home.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import com.melrerix.common.ui.base.ActivitySettings
import com.melrerix.common.ui.base.BaseActivity
import com.melrerix.home.R
import com.melrerix.videosuite.util.InAppUpdateUtil
import com.lesa.dealervideosuite.R as RApp

class HomeActivity : BaseActivity(
    R.layout.activity_home,
    activitySettings = ActivitySettings(
        windowFlags = listOf(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    )
) {

    companion object {
        private const val EXTRA_DESTINATION_WELCOME = 0
        private const val EXTRA_DESTINATION_VIDEO_TYPE = 1
        private const val EXTRA_KEY_START_DESTINATION = "key.action.destination"
    }

    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    override fun initToolbar() {
        // If the layout has no view with this id, the toolbar setup is skipped.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbarView ->
            setSupportActionBar(toolbarView)
            setHomeAsUpIndicatorIcon(RApp.drawable.ic_arrow_back_24dp)
        }
    }

    override fun initViews(layoutView: View) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as DynamicNavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navArgs = Bundle()

        navGraph = navInflater.inflate(RApp.navigation.nav_main)
        navController = navHostFragment.navController

        // Only an extra equal to EXTRA_DESTINATION_WELCOME (0) opens the welcome feature. Any
        // other value opens home, including 1 and the -1 default used when the extra is absent.
        navGraph.startDestination =
            if (intent.getIntExtra(
                    EXTRA_KEY_START_DESTINATION,
                    -1
                ) == EXTRA_DESTINATION_WELCOME
            ) {
                RApp.id.feature_nav_welcome

            } else {
                RApp.id.feature_nav_home
            }

        // The start destination has to be set before this call, because setGraph navigates to it
        // straight away. navArgs is empty, so the start destination gets no arguments.
        navController.setGraph(navGraph, navArgs)

    }

    override fun onStart() {
        super.onStart()

        InAppUpdateUtil(this).checkForUpdates()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the in-app update request code is handled here. Every other result goes to the
        // superclass.
        if (requestCode == InAppUpdateUtil.CODE_REQUEST_IN_APP_UPDATE)
            with(InAppUpdateUtil) { onUpdateResult(requestCode, resultCode, data) }
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

}
