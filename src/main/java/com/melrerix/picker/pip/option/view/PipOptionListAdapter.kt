/*
 * Binds each PickerPipOption.ListItem to a row showing its name, an optional description, a
 * selected flag and an icon, and mirrors the item's enabled state onto the name and icon. Clicking
 * an enabled row marks the item selected, hands it to the callback and dismisses the owning
 * dialog. Disabled rows get no click listener.
 */
package com.melrerix.picker.pip.option.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.melrerix.common.ui.extension.getDrawableCompatible
import com.melrerix.video.maker.pip.options.R

@SuppressLint("ViewHolder")
internal class PipOptionListAdapter(
    context: Context,
    private val layoutResource: Int,
    itemsList: List<PickerPipOption.ListItem>,
    private val callback: PickerPipOption.Callback?,
    private val dialog: PipOptionDialogFragment
) : ArrayAdapter<PickerPipOption.ListItem>(context, layoutResource, itemsList) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowItem = getItem(position)


        // A recycled convertView can still carry another row's state, so every field below is set
        // again on each call, including the click listener.
        val view = convertView ?: LayoutInflater
            .from(context)
            .inflate(layoutResource, parent, false)


        // A missing item or value falls back to resource id 0, which the code below treats as
        // "none".
        val itemNameRes = rowItem?.value?.getNameResId() ?: 0
        val itemDescriptionRes = rowItem?.value?.getDescriptionResId() ?: 0
        val isEnabled = rowItem?.isEnabled ?: false

        //set option name
        view.findViewById<TextView>(R.id.tv_option_name)?.apply {

            setText(itemNameRes)

            this.isEnabled = isEnabled

        }

        //set option description
        view.findViewById<TextView>(R.id.tv_option_description)?.apply {

            // A description appears only when its id is non-zero; otherwise GONE collapses the
            // view so the row shrinks, rather than showing stale text from a recycled row.
            if (itemDescriptionRes != 0) {
                setText(itemDescriptionRes)
            }

            visibility = (if (itemDescriptionRes != 0) View.VISIBLE else View.GONE)

        }

        //set flag as selected
        view.findViewById<ImageView>(R.id.icon_selected_flag)?.apply {

            // INVISIBLE, unlike GONE, keeps the flag's space, so selected and unselected rows stay
            // aligned.
            visibility = (if (rowItem?.isSelected == true)
                View.VISIBLE
            else
                View.INVISIBLE)

        }

        //set icon
        view.findViewById<ImageView>(R.id.img_icon)?.apply {

            this.isEnabled = isEnabled

            setImageDrawable(
                context.getDrawableCompatible(rowItem?.value?.getIconResId() ?: 0)
            )
        }

        // Make activated listItemLayout and call callback
        if (isEnabled) {
            view.setOnClickListener {
                rowItem?.let { item ->
                    //mark selected item
                    item.isSelected = true

                    //send event to callback
                    callback?.onPicked(item)

                    //close fragment
                    dialog.dismiss()
                }
            }
        } else {
            // Clearing is needed because a recycled view from an enabled row would otherwise keep
            // its old listener and stay clickable.
            view.setOnClickListener(null)
        }

        return view
    }

}
