/*
 * Helpers that show dealers as chips in a ChipGroup or as a list picker. createDealerPicker
 * rebuilds every chip from the list. updateDealerPicker keeps the existing chips and only syncs
 * their checked state to the checked dealer, building the chips itself when the group is empty. A
 * click marks its chip checked before handing the chip to the caller. showPickerDealer opens a
 * picker and passes back the value of the picked item.
 */
package com.melrerix.picker.dealer.view.extension

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.melrerix.interactor.model.Dealer
import com.melrerix.picker.dealer.R
import com.melrerix.picker.dealer.view.PickerOption

fun ChipGroup.createDealerPicker(list: List<Dealer>, doOnClick: (Chip) -> Unit) {
    removeAllViews()

    list.forEach {
        val chip = LayoutInflater.from(context).inflate(R.layout.filter_chip, null) as Chip

        with(chip) {
            text = it.name
            isChecked = it.isChecked
            setOnClickListener { view -> onDealerChipClick(view, doOnClick) }
        }

        addView(chip)
    }
}

private fun onDealerChipClick(view: View, doOnClick: (Chip) -> Unit) {
    val chip = view as Chip
    // Forces the clicked chip checked, whatever state the click left it in, before notifying the
    // caller.
    chip.isChecked = true
    doOnClick(chip)
}

fun ChipGroup.updateDealerPicker(list: List<Dealer>, doOnClick: (Chip) -> Unit) {
    if (childCount == 0) {
        createDealerPicker(list, doOnClick)
        return
    }

    val dealerChecked = list.find { it.isChecked }

    children.forEach {
        val chip = it as Chip

        // The name match ignores case. If no dealer is checked, dealerChecked is null, this is
        // false, and every chip ends up unchecked.
        val isSelected = chip.text.toString().equals(dealerChecked?.name, true)

        if (isSelected && chip.isChecked)
            return@forEach

        chip.isChecked = isSelected
    }
}

fun Fragment.showPickerDealer(
    dealerNamesList: List<PickerOption.ListItem>,
    onDealerNamePicker: (String) -> Unit,
) {
    val callback = object : PickerOption.CallbackAdapter() {
        override fun onPicked(item: PickerOption.ListItem) {
            onDealerNamePicker(item.value)
        }
    }

    PickerOption
        .Builder()
        .build(childFragmentManager, dealerNamesList, callback)
}
