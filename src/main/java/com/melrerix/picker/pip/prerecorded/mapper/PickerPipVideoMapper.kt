/*
 * Wraps PipVideo values in PickerPipVideo.ListItem, one at a time or as a list that keeps the
 * input order.
 */
package com.melrerix.picker.pip.prerecorded.mapper

import com.melrerix.picker.pip.prerecorded.view.PickerPipVideo
import com.melrerix.pip.list.core.domain.model.PipVideo

internal fun PipVideo.toPicker() = PickerPipVideo.ListItem(this)

/**
 * Each element is wrapped into a mutable list, and toList then returns a read-only copy.
 */
internal fun List<PipVideo>.toPicker(): List<PickerPipVideo.ListItem> = mutableListOf<PickerPipVideo.ListItem>().apply {
    this@toPicker.forEach { this.add(it.toPicker())}
}.toList()
