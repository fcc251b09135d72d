package com.melrerix.picker.pip.option.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melrerix.video.maker.pip.options.R
import kotlinx.android.parcel.Parcelize

/**
 * The name and icon mappings cover every PipType without an else, so a new type will not compile
 * until both are mapped. Parcelable, so a picker's list item can be written to a parcel.
 */
@Parcelize
data class PipOption(val type: PipType) : Parcelable {

    @StringRes
    fun getNameResId(): Int = when (type) {
        PipType.RECORD -> R.string.label_pip_option_record
        PipType.ADD_FROM_PHONE -> R.string.label_pip_option_upload
        PipType.PRE_RECORDED -> R.string.label_pip_option_pre_recorded
        PipType.VOICEOVER -> R.string.label_pip_option_voiceover
        PipType.SKIP -> R.string.label_pip_option_skip
    }

    @StringRes
    fun getDescriptionResId(): Int = when (type) {
        // Only PRE_RECORDED has a description; the others return 0, which is not a valid resource
        // id, so callers must check for 0.
        PipType.PRE_RECORDED -> R.string.description_pip_option_pre_recorded
        else -> 0
    }

    @DrawableRes
    fun getIconResId(): Int = when (type) {
        PipType.RECORD -> R.drawable.ic_record_pip_blue_24dp
        PipType.ADD_FROM_PHONE -> R.drawable.ic_phone_library_blue_24dp
        PipType.PRE_RECORDED -> R.drawable.ic_selector_download_24dp
        PipType.VOICEOVER -> R.drawable.ic_voiceover_blue_24dp
        PipType.SKIP -> R.drawable.ic_cancel_blue_24dp
    }
}
