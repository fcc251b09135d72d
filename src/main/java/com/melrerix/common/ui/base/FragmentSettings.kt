package com.melrerix.common.ui.base

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.TransitionRes

/**
 * How a BaseFragment dresses its screen; 0 leaves that part as it is.
 */
data class FragmentSettings(
    @StringRes val appBarTitle: Int = 0,
    @ColorRes val appBarColor: Int = 0,
    @ColorRes val statusBarColor: Int = 0,
    @TransitionRes val enterTransition: Int = 0,
    @TransitionRes val exitTransition: Int = 0
)
