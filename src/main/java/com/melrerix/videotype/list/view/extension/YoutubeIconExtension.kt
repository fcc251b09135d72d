/*
 * Data binding adapter that sets an ImageView to the active or inactive YouTube icon, depending on
 * the bound isActive flag.
 */
package com.melrerix.videotype.list.view.extension

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.extension.getDrawableCompatible
import kotlin.jvm.JvmStatic

object YoutubeIconExtension {
    /**
     * JvmStatic makes this a static method, so the generated binding code can call it.
     */
    @JvmStatic
    @BindingAdapter("bind:isActive")
    fun ImageView.setImageUrl(isActive: Boolean = false) {
        val icon =
            if (isActive) context.getDrawableCompatible(R.drawable.ic_youtube_icon)
            else context.getDrawableCompatible(
                R.drawable.ic_youtube_icon_inactive
            )

        setImageDrawable(icon)
    }
}
