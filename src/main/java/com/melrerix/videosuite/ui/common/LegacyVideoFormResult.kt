/*
 * Parcelable pair of a video form event type and a form UUID.
 */
package com.melrerix.videosuite.ui.common

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable result of a video form event
 */
data class LegacyVideoFormResult(
    val type: VideoFormEventType,
    val videoFormUuid: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyVideoFormResult> =
            object : Parcelable.Creator<LegacyVideoFormResult> {
                // Reads back in the same order that writeToParcel writes. An enum name that
                // VideoFormEventType does not recognize makes valueOf throw, and a null string
                // fails at the !! check.
                override fun createFromParcel(source: Parcel) =
                    LegacyVideoFormResult(
                        VideoFormEventType.valueOf(source.readString()!!),
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<LegacyVideoFormResult?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so renaming a constant breaks parcels written under the old
        // name.
        dest.writeString(type.name)
        dest.writeString(videoFormUuid)
    }
}
