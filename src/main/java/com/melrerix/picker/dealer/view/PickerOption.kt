/*
 * Groups the picker's callback, item type, builder and argument keys. Builder packs the items and
 * the optional callback into a Bundle under the shared keys, and DealerPickerDialogFragment reads
 * them back with the same keys before handing them to its adapter.
 */
package com.melrerix.picker.dealer.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import kotlinx.android.parcel.Parcelize

sealed class PickerOption {

    /**
     * Callback for dialog events
     */
    interface Callback {
        fun onPicked(item: ListItem)
    }

    /**
     * Callback adapter with empty methods
     */
    open class CallbackAdapter() : Callback, Parcelable {

        override fun onPicked(item: ListItem) {
            // EMPTY
        }

        constructor(parcel: Parcel) : this() {
        }

        /**
         * Nothing is written here, and the Parcel constructor reads nothing. An instance rebuilt
         * from a parcel is therefore a plain CallbackAdapter whose onPicked does nothing.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion named CREATOR is exposed as the static CREATOR field that Android looks up
         * to rebuild Parcelables.
         */
        companion object CREATOR : Parcelable.Creator<CallbackAdapter> {
            override fun createFromParcel(parcel: Parcel): CallbackAdapter {
                return CallbackAdapter(parcel)
            }

            override fun newArray(size: Int): Array<CallbackAdapter?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Dialog's list item
     */
    @Parcelize
    data class ListItem(val value: String = "", var isSelected: Boolean) : Parcelable

    /**
     * Dialog builder
     */
    class Builder {

        fun build(
            fragmentManager: FragmentManager,
            itemsList: List<ListItem>,
            callback: CallbackAdapter?
        ) {

            val args = Bundle()
            // putParcelableArrayList takes an ArrayList, so the items are copied into one.
            args.putParcelableArrayList(KEY_ARG_OPTIONS_LIST, ArrayList(itemsList))
            // The callback key is omitted when there is no callback, and the fragment then reads
            // null.
            callback?.also {
                args.putParcelable(KEY_ARG_CALLBACK, callback)
            }

            with(
                DealerPickerDialogFragment()
            ) {
                arguments = args
                // With a null tag, the shown fragment cannot be found again later by tag.
                show(fragmentManager, null)
            }

        }
    }

    companion object {
        const val KEY_ARG_OPTIONS_LIST = "arg.list"
        const val KEY_ARG_CALLBACK = "arg.callback"
    }
}
