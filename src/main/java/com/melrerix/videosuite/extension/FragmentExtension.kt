/*
 * Shows a bottom sheet menu offering to take a photo or pick one from the gallery, and calls the
 * matching lambda when an item is chosen. Dismissing the sheet calls neither callback.
 * requireActivity throws if the fragment is not attached to an activity.
 */
package com.melrerix.videosuite.extension

import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.kennyc.bottomsheet.BottomSheet
import com.kennyc.bottomsheet.BottomSheetListener
import com.melrerix.videosuite.R

fun Fragment.showPickerPhotoSource(
    onCapture: () -> Unit,
    onAddFromGallery: () -> Unit
) {

    val pickImageListener = object : BottomSheetListener {
        override fun onSheetShown(bottomSheet: BottomSheet) {
        }

        override fun onSheetItemSelected(bottomSheet: BottomSheet, item: MenuItem?) {
            // A null item or an unknown id falls through without invoking either callback.
            when (item?.itemId) {
                R.id.action_capture_photo -> onCapture()
                R.id.action_select_from_gallery -> onAddFromGallery()
            }
        }

        override fun onSheetDismissed(bottomSheet: BottomSheet, dismissEvent: Int) {
        }
    }

    BottomSheet.Builder(requireActivity(), R.style.AppTheme_BottomSheetMenu)
        .setSheet(R.menu.menu_add_photo)
        .setTitle(R.string.dialog_title_add_photo)
        .setListener(pickImageListener)
        .show()
}
