/*
 * Stands in as an empty BitmapDrawable that draws nothing until setDrawable supplies a real
 * drawable; after that, each draw delegates to it.
 */
package com.melrerix.videosuite.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class BitmapDrawablePlaceHolder(res: Resources, bitmap: Bitmap?) :
    BitmapDrawable(res, bitmap) {

    private var drawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }
}
