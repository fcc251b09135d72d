package com.melrerix.picker.pip.prerecorded.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.melrerix.picker.pip.prerecorded.R

/**
 * Rows of the pre-recorded PiP list: the video's name and whether it is already on the phone.
 */
@SuppressLint("ViewHolder")
internal class PipListAdapter(
    context: Context,
    private val layoutResource: Int,
    itemsList: List<PickerPipVideo.ListItem>,
    private val callback: PickerPipVideo.Callback?,
    private val dialog: PipListDialogFragment
) : ArrayAdapter<PickerPipVideo.ListItem>(context, layoutResource, itemsList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowItem = getItem(position)

        val view = convertView ?: LayoutInflater
            .from(context)
            .inflate(layoutResource, parent, false)

        //set video name
        view.findViewById<TextView>(R.id.tv_pip_name)?.text = rowItem?.value?.name

        //downloaded once, or still to download
        view.findViewById<ImageView>(R.id.img_download_state)?.setImageResource(
            if (rowItem?.value?.isLocalFileExist == true) R.drawable.ic_drawable_done
            else R.drawable.ic_file_download
        )

        view.setOnClickListener {
            rowItem?.let { item ->
                //send event to callback
                callback?.onPicked(item)

                //close fragment
                dialog.dismiss()
            }
        }

        return view
    }
}
