package com.melrerix.video.send.view.extension

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

object ImageViewExtension {

    /**
     * Shows the image (for a video file, a frame of it) at [uri]; a null uri clears the view.
     */
    @JvmStatic
    @BindingAdapter("imageUri")
    fun setImageUri(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).into(view)
    }
}
