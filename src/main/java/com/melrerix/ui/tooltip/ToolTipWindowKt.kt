/*
 * Context helpers that resolve a colour resource on every API level and convert dp to pixels by
 * the display density, e.g. 16 dp at density 2 gives 32 px.
 */
@file:JvmName("ToolTipWindowKt")

package com.melrerix.ui.tooltip

import android.content.Context
import android.os.Build
import android.util.TypedValue

import androidx.core.content.ContextCompat

fun Context.getColorCompatible(resId: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(this, resId)
    else this.resources.getColor(resId)
}

fun Context.dpToPx(valueInDp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        valueInDp,
        this.resources.displayMetrics
    )
