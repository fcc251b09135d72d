package com.melrerix.common.ui.base

/**
 * Window flags that a BaseActivity adds before it shows its layout.
 */
data class ActivitySettings(
    val windowFlags: List<Int> = emptyList()
)
