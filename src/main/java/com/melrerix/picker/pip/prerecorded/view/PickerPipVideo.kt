/*
 * Holds the argument keys, the callback types, a builder and a Parcelable list item that together
 * launch PipListDialogFragment. Builder.build puts the items and an optional callback into a
 * Bundle under the two keys and shows the fragment. The fragment reads the values back by the same
 * keys.
 */
package com.melrerix.picker.pip.prerecorded.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.FragmentManager

import com.melrerix.pip.list.core.domain.model.PipVideo

sealed class PickerPipVideo {

    companion object {
        const val KEY_ARG_OPTIONS_LIST = "arg.list"
        const val KEY_ARG_CALLBACK = "arg.callback"
    }

    interface Callback {
        fun onPicked(item: ListItem)
    }

    /**
     * Nothing is written to the parcel, and createFromParcel returns a plain CallbackAdapter whose
     * onPicked does nothing.
     */
    open class CallbackAdapter : Callback, Parcelable {
        override fun onPicked(item: ListItem) {}

        // Parcelable - required by {@link BottomSheetDialogFragment}
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
        }

        constructor(parcel: Parcel) {}

        constructor()

        companion object CREATOR : Parcelable.Creator<CallbackAdapter> {
            override fun createFromParcel(parcel: Parcel): CallbackAdapter =
                CallbackAdapter(parcel)

            override fun newArray(size: Int): Array<CallbackAdapter?> =
                arrayOfNulls(size)
        }
    }

    class Builder {
        fun build(
            fragmentManager: FragmentManager,
            itemsList: List<ListItem>,
            callback: CallbackAdapter?
        ) {
            val bundle = Bundle().apply {
                // A copy is made because putParcelableArrayList accepts only an ArrayList, while
                // itemsList may be any List.
                putParcelableArrayList(KEY_ARG_OPTIONS_LIST, ArrayList(itemsList))

                // With a null callback the key is left out, and the fragment then reads null for
                // it.
                callback?.let { putParcelable(KEY_ARG_CALLBACK, it) }
            }

            // The fragment is shown with a null tag, so it cannot be looked up by tag afterwards.
            PipListDialogFragment().apply {
                arguments = bundle
            }.show(fragmentManager, null)
        }
    }

    data class ListItem(val value: PipVideo) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // writeValue stores a type tag followed by the value, so PipVideo must be a type
                // Parcel supports, or writing throws.
                writeValue(value)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ListItem> {
                override fun createFromParcel(parcel: Parcel): ListItem {
                    // The class loader of ListItem is passed so readValue can resolve PipVideo's
                    // class when unparcelling.
                    return ListItem(parcel.readValue(ListItem::class.java.classLoader) as PipVideo)
                }

                override fun newArray(size: Int): Array<ListItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
