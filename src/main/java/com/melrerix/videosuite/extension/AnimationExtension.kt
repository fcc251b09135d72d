/*
 * Slides a view in or out along one axis by animating its translation for 200 ms. Hiding moves it
 * by its own size plus the margin on that side, so it ends just beyond its laid-out slot. Showing
 * animates translation back to zero.
 */
package com.melrerix.videosuite.extension

import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.MarginLayoutParamsCompat

fun View.animVisibility(animHideTo: AnimHideTo, visible: Boolean) {
    var propertyName: Property<View, Float> = View.TRANSLATION_X
    var fromValue = 0f
    var toValue = 0f

    // fromValue is the offset that moves the view fully out of sight, margin included
    when (animHideTo) {
        AnimHideTo.LEFT, AnimHideTo.RIGHT -> {
            propertyName = View.TRANSLATION_X

            fromValue = when (animHideTo) {
                // Example: width 100 and start margin 16 give -116. Before layout, width is 0, so
                // only the margin is applied.
                AnimHideTo.LEFT -> -width.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    MarginLayoutParamsCompat.getMarginStart(it)
                } ?: 0)
                else -> width.toFloat() + ((layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    MarginLayoutParamsCompat.getMarginEnd(it)
                } ?: 0)
            }

            toValue = if (visible) 0f else fromValue
        }
        AnimHideTo.UP, AnimHideTo.DOWN -> {
            propertyName = View.TRANSLATION_Y
            fromValue = when (animHideTo) {
                // Vertical hiding reads topMargin and bottomMargin directly, because start and end
                // margins only apply horizontally.
                AnimHideTo.UP -> -height.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                    ?: 0)
                else -> height.toFloat() + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0)
            }
            toValue = if (visible) 0f else fromValue
        }
    }

    // With a single target value, ObjectAnimator starts from the property's current value. A hide
    // or show that interrupts a running one continues from where the view is, and fromValue serves
    // only to pick the hidden target.
    ObjectAnimator.ofFloat(this, propertyName, toValue).apply {
        duration = 200
        interpolator = AccelerateDecelerateInterpolator()
    }.start()
}
