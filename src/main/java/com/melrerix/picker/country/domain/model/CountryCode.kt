/*
 * Codes for the countries that Country and the picker model.
 */
package com.melrerix.picker.country.domain.model

enum class CountryCode {
    US,
    AU,
    IT,
    UA
}
