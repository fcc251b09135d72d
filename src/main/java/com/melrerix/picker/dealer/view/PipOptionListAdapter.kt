/*
 * Renders each picker ListItem as a row showing its text and a selection flag. On a row tap it
 * marks that item selected, reports it to the callback and dismisses the owning dialog.
 */
package com.melrerix.picker.dealer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.melrerix.picker.dealer.R

internal class PipOptionListAdapter(
    context: Context,
    @get:LayoutRes private val layoutResource: Int,
    itemsList: List<PickerOption.ListItem>,
    private val callback: PickerOption.Callback?,
    private val dialog: DealerPickerDialogFragment
) :
    ArrayAdapter<PickerOption.ListItem>(context, layoutResource, itemsList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item = getItem(position)
        val convView: View =
            convertView ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)

        convView.findViewById<TextView>(R.id.tv_option_name)?.text = item?.value ?: ""

        // INVISIBLE keeps the flag's space in the layout, so the text does not shift between
        // selected and unselected rows.
        convView.findViewById<ImageView>(R.id.icon_selected_flag)?.visibility =
            if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE

        // The listener is reset on every bind, so a recycled row always acts on its current item.
        // A null item makes the tap do nothing, and the isSelected flags of other items are left
        // unchanged.
        convView.setOnClickListener {
            if (item != null) {
                item.isSelected = true
                callback?.onPicked(item)
                dialog.dismiss()
            }
        }

        return convView
    }

}
