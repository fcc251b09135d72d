/*
 * Base preference screen that subclasses configure by overriding the open properties below. In
 * onViewCreated it pushes title, subtitle and home indicator settings to a hosting IBaseActivity,
 * tints the root view, and, when tablet adaptation is on, records the root's first child so
 * resizeFrameView can narrow it. The same resize runs again in onConfigurationChanged, and onStop
 * hides the soft keyboard before the fragment stops.
 */
package com.melrerix.commons.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.preference.PreferenceFragmentCompat
import com.melrerix.commons.activity.IBaseActivity
import com.melrerix.commons.helpers.BaseResourcesHelper
import com.melrerix.commons.R

abstract class BasePreferenceFragmentCompat : PreferenceFragmentCompat() {

    /**
     * First child of the fragment's root view, set only when isTabletLandscapeAdaptive is true;
     * while it stays null, resizeFrameView changes nothing.
     */
    private var currentFrameView: View? = null

    /**
     * In these properties, 0 or null means the setting is unused, and each consumer below checks
     * for that before acting.
     */
    protected open val appBarTitleResId: Int = 0
    protected open val appBarTitleStr: String? = null
    protected open val appBarSubTitleResId: Int = 0
    protected open val appBarSubTitleStr: String? = null
    protected open val isTabletLandscapeAdaptive: Boolean = false
    protected open val fragmentBackgroundColor: Int = 0
    protected open val homeAsUpIndicatorIcon: Int = 0
    protected open val preferencesLayoutResId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options menu callbacks are requested only when a subclass supplies a menu resource.
        setHasOptionsMenu(optionsMenuResId != 0)
        retainInstance = true
    }

    /**
     * Custom options menu
     */
    protected open val optionsMenuResId: Int = 0

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // With no layout resource, no preferences are loaded from XML, so a subclass must add them
        // itself.
        if(preferencesLayoutResId != 0)
            setPreferencesFromResource(preferencesLayoutResId, rootKey)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Width is recomputed when the change reaches the fragment without it being recreated,
        // because the shorter display side depends on the current orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            resizeFrameView(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Title and home indicator can only be applied through IBaseActivity, so asking for them
        // from any other activity throws; subtitle settings are simply not applied in that case.
        if (activity !is IBaseActivity) {
            if (appBarTitleResId != 0 || !TextUtils.isEmpty(appBarTitleStr)) {
                throw UnsupportedOperationException("Your activity should extends from 'com.melrerix.commons.activity.BaseActivity' for set AppBar title")
            }
            if (homeAsUpIndicatorIcon != 0) {
                throw UnsupportedOperationException("Your activity should extends from 'com.melrerix.commons.activity.BaseActivity' for set home indicator icon")
            }
        } else {
            if (appBarTitleResId != 0) {
                activity.setAppBarTitle(activity.resources.getString(appBarTitleResId))
            }
            // Runs after the resource title, so if both are set the string wins, e.g. a resource
            // title and appBarTitleStr "Settings" leave "Settings".
            if (!TextUtils.isEmpty(appBarTitleStr)) {
                activity.setAppBarTitle(appBarTitleStr ?: "")
            }
            if (appBarSubTitleResId != 0) {
                activity.setAppBarSubTitle(activity.resources.getString(appBarSubTitleResId))
            }
            // As with the title, a non-empty subtitle string overrides a subtitle resource set
            // above.
            if (!TextUtils.isEmpty(appBarSubTitleStr)) {
                activity.setAppBarSubTitle(appBarSubTitleStr ?: "")
            }

            if (homeAsUpIndicatorIcon != 0) {
                activity.setHomeAsUpIndicatorIcon(homeAsUpIndicatorIcon)
            }
        }
        if (fragmentBackgroundColor != 0) {
            // The property value and the activity go to BaseResourcesHelper.getColorCompatible,
            // and the returned value becomes the root background.
            view.setBackgroundColor(BaseResourcesHelper.getColorCompatible(requireActivity(), fragmentBackgroundColor))
        }
        if (isTabletLandscapeAdaptive) {
            // Assumes the root is a ViewGroup (a ClassCastException otherwise); getChildAt(0)
            // returns null when it has no children.
            currentFrameView = (view as ViewGroup).getChildAt(0)
            resizeFrameView(activity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items contributed by the activity or other fragments, so only this fragment's
        // menu is shown.
        menu.clear()
        if (optionsMenuResId != 0) {
            inflater.inflate(optionsMenuResId, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStop() {
        val activity = requireActivity()

        // Hides the keyboard of whatever view holds focus in the activity, before super.onStop
        // runs; nothing is done when no view has focus.
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }

        super.onStop()
    }

    /**
     * Limits the frame width to the shorter display side on tablets,
     * centered horizontally
     *
     */
    private fun resizeFrameView(activity: Activity) {
        // Only tablet devices are resized.
        val isTabletDevice = resources.getBoolean(R.bool.is_tablet)
        val displaySize = BaseResourcesHelper.getDisplaySize(activity)

        if (isTabletDevice && currentFrameView != null) {
            // Fresh LinearLayout params replace the view's existing ones, and the horizontal
            // gravity only takes effect inside a LinearLayout parent.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            // Picks the smaller of the two display dimensions, e.g. 2560 and 1600 give a width of
            // 1600 in either orientation.
            layoutParams.width = if (displaySize[0] > displaySize[1]) displaySize[1] else displaySize[0]
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            currentFrameView?.layoutParams = layoutParams
        }
    }
}
