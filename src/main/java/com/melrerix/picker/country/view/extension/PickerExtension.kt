/*
 * Opens a country picker from a Fragment on its childFragmentManager and turns the picker's
 * item-based callback into a plain lambda that receives the picked Country.
 */
package com.melrerix.picker.country.view.extension

import androidx.fragment.app.Fragment
import com.melrerix.picker.country.domain.model.Country
import com.melrerix.picker.country.domain.model.CountryCode
import com.melrerix.picker.country.view.PickerCountry

fun Fragment.showPickerCountry(
    title: String,
    selectedCountryCode: CountryCode,
    onCountryPicked: (country: Country) -> Unit

) {
    // Only onPicked is overridden; other callback events keep CallbackAdapter's own behaviour.
    val callback = object : PickerCountry.CallbackAdapter() {
        override fun onPicked(item: PickerCountry.ListItem) {
            onCountryPicked(item.value)
        }
    }

    PickerCountry.Builder().build(
        childFragmentManager,
        title = title,
        itemsList = PickerCountry.defaultCountryList(selectedCountryCode),
        callback = callback
    )


}
