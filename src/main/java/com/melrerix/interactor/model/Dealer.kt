/*
 * Holds a dealer's id and name with a mutable checked state.
 */
package com.melrerix.interactor.model

data class Dealer(
    val id: Int,
    val name: String,
    var isChecked: Boolean
)
