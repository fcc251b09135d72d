/*
 * Supplies images to Html.fromHtml by returning a placeholder at once. It fetches the bitmap with
 * Glide on an IO coroutine, then swaps it into the placeholder.
 */
package com.melrerix.videosuite.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Log
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * "Glide-way" to resolve image loading HTML.ImageGetter issue
 */
class HtmlImageGetter(private val context: Context, private val res: Resources) :
    Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable? {
        val drawable = BitmapDrawablePlaceHolder(res, null)

        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val futureBmp = Glide.with(context).asBitmap().load(source).submit()
                // Blocks the IO thread until Glide delivers the bitmap; a load failure throws here
                // and runCatching drops it, which leaves the placeholder blank.
                val bmp = futureBmp.get()
                Log.d("${this@HtmlImageGetter.javaClass.name}", "${bmp.byteCount}")
                drawable.setDrawable(BitmapDrawable(res, bmp))
            }
        }

        return drawable
    }

}
