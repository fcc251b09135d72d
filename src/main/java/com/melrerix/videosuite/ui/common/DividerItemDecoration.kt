/*
 * Item decoration that reserves a gap under each list row but the last and paints the drawable
 * into that gap, across the list's width inside its horizontal padding.
 */
package com.melrerix.videosuite.ui.common

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below every item of a vertical list except the last one.
 */
class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get a bottom offset of the drawable's height and position
        // 4 gets none; a row without an adapter position gets none either. A drawable with no
        // intrinsic height reports -1, clamped to 0.
        if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
            outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val itemCount = parent.adapter?.itemCount ?: 0

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY keeps the divider under its row while the row is animating.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            val bottom = top + divider.intrinsicHeight.coerceAtLeast(0)
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
