/*
 * Holds a progress title, a mutable percentage and a visibility flag.
 */
package com.melrerix.progress.model

data class ProgressParams(
    val title: String,
    var progressPercentage: Int = 0,
    var isVisible: Boolean = true
)
