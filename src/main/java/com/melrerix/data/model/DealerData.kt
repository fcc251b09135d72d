/*
 * Dealer model that the database and network mappers both produce.
 */
package com.melrerix.data.model

data class DealerData(
    val id: Int,
    val name: String,
    val isChecked: Boolean
)
