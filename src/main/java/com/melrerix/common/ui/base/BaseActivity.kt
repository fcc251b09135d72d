/*
 * Each activity gets a fixed start-up order. Window flags from the settings are added before the
 * layout is set, because some flags have to be in place before the window is laid out. The root of
 * the inflated layout is then handed to initViews. setHomeAsUpIndicatorIcon turns on the up button
 * with a custom icon, and it does nothing when the activity has no support action bar.
 */
package com.melrerix.common.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Adds the settings' window flags, shows the layout, then lets the activity set up its toolbar and
 * its views.
 */
abstract class BaseActivity(
    @LayoutRes private val contentViewId: Int,
    private val activitySettings: ActivitySettings = ActivitySettings()
) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySettings.windowFlags.forEach { window.addFlags(it) }
        setContentView(contentViewId)
        initToolbar()
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // root view of the contentViewId layout.
        initViews(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    protected abstract fun initToolbar()

    protected abstract fun initViews(layoutView: View)

    protected fun setHomeAsUpIndicatorIcon(@DrawableRes iconId: Int) {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(iconId)
        }
    }
}
