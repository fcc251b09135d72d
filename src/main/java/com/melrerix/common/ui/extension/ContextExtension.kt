/*
 * Kotlin shorthands on Context for colour and drawable look-ups through ContextCompat and for
 * dp-to-pixel conversion. For example, dpToPx(16f) on a screen of density 2.0 gives 32.0.
 */
package com.melrerix.common.ui.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * ContextCompat resolves the colour against the context's theme where the platform supports it.
 */
fun Context.getColorCompatible(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.getDrawableCompatible(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)

/**
 * Returns value × density as a Float; callers truncate it with toInt().
 */
fun Context.dpToPx(valueInDp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, resources.displayMetrics)
