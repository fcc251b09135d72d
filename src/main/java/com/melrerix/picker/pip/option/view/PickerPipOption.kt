/*
 * Types and entry point for a PiP option picker. Builder packs the item list and an optional
 * callback into a Bundle and shows a PipOptionDialogFragment with those arguments. ListItem and
 * CallbackAdapter are Parcelable so they can travel in fragment arguments. optionsList builds the
 * standard five-item list with the caller's current type marked selected.
 */
package com.melrerix.picker.pip.option.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.melrerix.picker.pip.option.domain.model.PipOption
import com.melrerix.picker.pip.option.domain.model.PipType

/**
 * The private constructor means code outside this class can neither instantiate nor subclass it.
 */
abstract class PickerPipOption private constructor() {

    /**
     * dataClass for list options
     *
     * @property value PiP option
     * @property isSelected option selected
     * @property isEnabled option enabled
     */
    data class ListItem(
        val value: PipOption,
        var isSelected: Boolean,
        var isEnabled: Boolean = true
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the read order in createFromParcel: value, then isSelected, then
         * isEnabled, with booleans stored as 0 or 1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(value)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ListItem> {
            override fun createFromParcel(parcel: Parcel): ListItem {
                // Reads with this class's classloader so the PipOption Parcelable can be resolved.
                // Any nonzero int reads back as true.
                return ListItem(
                    parcel.readValue(ListItem::class.java.classLoader) as PipOption,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ListItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builder for dialog to pick PiP option
     */
    class Builder {

        fun build(
            fragmentManager: FragmentManager,
            itemsList: List<ListItem>,
            callback: CallbackAdapter?
        ) {
            val args = Bundle().apply {
                putParcelableArrayList(KEY_ARG_OPTIONS_LIST, ArrayList(itemsList))
                // The callback is optional. When it is null the key is simply absent, and the
                // dialog reads null for it.
                callback?.run { putParcelable(KEY_ARG_CALLBACK, this) }
            }

            // The dialog is shown with a null tag on the caller's fragment manager.
            PipOptionDialogFragment()
                .apply { arguments = args }
                .show(fragmentManager, null)
        }
    }

    /**
     * Callback for PiP option dialog
     */
    interface Callback {
        /**
         * On picked PiP option
         *
         * @param item list item
         */
        fun onPicked(item: ListItem)
    }

    /**
     * writeToParcel stores no state, and createFromParcel returns a plain CallbackAdapter. An
     * instance rebuilt from a parcel therefore has the empty onPicked, not any subclass override.
     */
    open class CallbackAdapter() : Callback, Parcelable {

        constructor(parcel: Parcel) : this()

        override fun onPicked(item: ListItem) {}

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<CallbackAdapter> {
            override fun createFromParcel(parcel: Parcel): CallbackAdapter {
                return CallbackAdapter(parcel)
            }

            override fun newArray(size: Int): Array<CallbackAdapter?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        const val KEY_ARG_OPTIONS_LIST = "arg.list"
        const val KEY_ARG_CALLBACK = "arg.callback"

        /**
         * Example: optionsList(PipType.SKIP, false) gives five items in enum order with only SKIP
         * selected and PRE_RECORDED disabled. RECORD takes the default isEnabled of true.
         */
        val optionsList: (selectedOption: PipType, isVoicelinkConnected: Boolean) -> List<ListItem> =
            { selectedOption: PipType, isVoicelinkConnected ->
                listOf(
                    ListItem(PipOption(PipType.RECORD), selectedOption == PipType.RECORD),

                    ListItem(
                        PipOption(PipType.ADD_FROM_PHONE),
                        selectedOption == PipType.ADD_FROM_PHONE,
                        true
                    ),

                    ListItem(
                        PipOption(PipType.PRE_RECORDED),
                        selectedOption == PipType.PRE_RECORDED,
                        isVoicelinkConnected
                    ),

                    ListItem(
                        PipOption(PipType.VOICEOVER),
                        selectedOption == PipType.VOICEOVER,
                        true
                    ),

                    ListItem(PipOption(PipType.SKIP), selectedOption == PipType.SKIP, true)
                )
            }
    }
}
