/*
 * Shows the option picker in this fragment's child fragment manager. The list is built from the
 * given selected type and the pre-recorded flag. When a row is picked, only that item's PipType is
 * forwarded to onOptionPicked.
 */
package com.melrerix.picker.pip.option.view.extension

import androidx.fragment.app.Fragment

import com.melrerix.picker.pip.option.domain.model.PipType
import com.melrerix.picker.pip.option.view.PickerPipOption

fun Fragment.showPickerPipOption(
    selectedPipType: PipType,
    isPreRecordedPipEnabled: Boolean,
    onOptionPicked: (PipType) -> Unit
) {

    //Callback
    val callback = object : PickerPipOption.CallbackAdapter() {
        // Only the type leaves the picker; the caller never sees the ListItem wrapper.
        override fun onPicked(item: PickerPipOption.ListItem) {
            onOptionPicked(item.value.type)
        }
    }

    //Show PickerPipOption
    PickerPipOption.Builder().build(
        childFragmentManager,
        PickerPipOption.optionsList(selectedPipType, isPreRecordedPipEnabled),
        callback
    )

}
