/*
 * Extension functions that move a fragment to other screens through its NavController by action
 * id.
 */
@file:JvmName("FragmentExtensionKt")

package com.melrerix.videosuite.ui.common

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melrerix.videosuite.R

/**
 * Show correspond screen
 */
fun Fragment.showPromoVideosFilter() {
    // findNavController throws if the fragment is not inside a navigation host, and navigate
    // throws if the action is not valid from the current destination.
    findNavController().navigate(R.id.actionOpenVideosFilter)
}

fun Fragment.showVehicleMakesList() {
    findNavController().navigate(R.id.actionOpenMakesList)
}

fun Fragment.showVehicleModelsList() {
    findNavController().navigate(R.id.actionOpenModelsList)
}
