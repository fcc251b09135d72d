package com.melrerix.picker.country.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melrerix.picker.country.R
import kotlinx.android.parcel.Parcelize
import java.util.Locale

/**
 * getNameResId and getFlagResId use exhaustive when, so a new CountryCode entry stops compilation
 * until both map it; prefix and toString fall back to an empty string instead. Parcelable, so a
 * picker's list item can be written to a parcel.
 */
@Parcelize
class Country(val code: CountryCode) : Parcelable {

    @StringRes
    fun getNameResId(): Int {
        return when (code) {
            CountryCode.UA -> R.string.country_name_ua
            CountryCode.IT -> R.string.country_name_it
            CountryCode.AU -> R.string.country_name_au
            CountryCode.US -> R.string.country_name_us
        }
    }

    @DrawableRes
    fun getFlagResId(): Int {
        return when (code) {
            CountryCode.UA -> R.drawable.ic_flag_ua_24dp
            CountryCode.IT -> R.drawable.ic_flag_it_24dp
            CountryCode.AU -> R.drawable.ic_flag_au_24dp
            CountryCode.US -> R.drawable.ic_flag_us_24dp
        }
    }

    fun getPhoneNumberPrefix(): String =
        when (code) {
            CountryCode.UA -> "+38"
            CountryCode.IT -> "+39"
            CountryCode.AU -> "+61"
            CountryCode.US -> "+1"
            else -> ""
        }

    /**
     * Returns the two-letter code, which toCountry() maps back to the same CountryCode in any
     * letter case.
     */
    override fun toString(): String =
        when (code) {
            CountryCode.UA -> "UA"
            CountryCode.IT -> "IT"
            CountryCode.AU -> "AU"
            CountryCode.US -> "US"
            else -> ""
        }
}

// Unknown codes fall back to US.
fun String.toCountry(): Country =
    when (this.uppercase(Locale.ROOT)) {
        "UA" -> Country(CountryCode.UA)
        "IT" -> Country(CountryCode.IT)
        "AU" -> Country(CountryCode.AU)
        "US" -> Country(CountryCode.US)
        else -> Country(CountryCode.US)
    }
