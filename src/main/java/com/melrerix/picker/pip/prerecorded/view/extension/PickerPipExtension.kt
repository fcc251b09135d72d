/*
 * Shows a picker of PIP videos in this fragment and hands the video behind the chosen item to
 * onOptionPicked.
 */
package com.melrerix.picker.pip.prerecorded.view.extension

import androidx.fragment.app.Fragment
import com.melrerix.picker.pip.prerecorded.mapper.toPicker
import com.melrerix.picker.pip.prerecorded.view.PickerPipVideo
import com.melrerix.pip.list.core.domain.model.PipVideo

fun Fragment.showPickerPipVideo(
    list: List<PipVideo>,
    onOptionPicked: (value: PipVideo) -> Unit,
) {

    val pickerList = list.toPicker()

    PickerPipVideo.Builder().apply {
        // childFragmentManager ties the picker to this fragment; only onPicked is overridden, so
        // other adapter callbacks keep their default behavior.
        build(childFragmentManager, pickerList, object : PickerPipVideo.CallbackAdapter() {
            override fun onPicked(item: PickerPipVideo.ListItem) {
                onOptionPicked(item.value)
            }
        })
    }
}
