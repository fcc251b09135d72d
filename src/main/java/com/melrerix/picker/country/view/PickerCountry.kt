/*
 * Shows a bottom sheet listing countries and reports the row the user taps. Builder packs the
 * title, items and an optional callback into the fragment's arguments bundle and shows Dialog.
 * Dialog reads them back in onViewCreated and hands them to ListAdapter, which renders each
 * ListItem's name, flag and check mark. The callback travels inside the bundle, so it has to be
 * Parcelable, and build accepts only a CallbackAdapter.
 */
package com.melrerix.picker.country.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrerix.picker.country.R
import com.melrerix.picker.country.domain.model.Country
import com.melrerix.picker.country.domain.model.CountryCode

/**
 * The private constructor on an abstract class means it is never instantiated, so it serves only
 * to group the nested types and constants.
 */
abstract class PickerCountry private constructor() {

    companion object {
        const val KEY_ARG_TITLE = "arg.title"
        const val KEY_ARG_OPTIONS_LIST = "arg.list"
        const val KEY_ARG_CALLBACK = "arg.callback"
        const val KEY_SELECTED_COUNTRY_CODE = "arg.selected.country"

        /**
         * Returns all four countries in the order US, AU, IT, UA, with only the matching one
         * flagged. For example, passing IT yields the flags false, false, true, false.
         */
        val defaultCountryList = { selectedCountry:CountryCode ->
            listOf(
                ListItem(Country(CountryCode.US), selectedCountry == CountryCode.US),
                ListItem(Country(CountryCode.AU), selectedCountry == CountryCode.AU),
                ListItem(Country(CountryCode.IT), selectedCountry == CountryCode.IT),
                ListItem(Country(CountryCode.UA), selectedCountry == CountryCode.UA)
            )
        }
    }

    interface Callback {
        fun onPicked(item: ListItem)
    }

    /**
     * This class is open so callers can override onPicked. Its parcel methods write and read no
     * data, and CREATOR always rebuilds a base CallbackAdapter.
     */
    open class CallbackAdapter : Callback, Parcelable {
        override fun onPicked(item: ListItem) {}

        constructor()

        constructor(parcel: Parcel) : this() {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CallbackAdapter> {
            override fun createFromParcel(parcel: Parcel): CallbackAdapter {
                return CallbackAdapter(parcel)
            }

            override fun newArray(size: Int): Array<CallbackAdapter?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Builder {

        /**
         * Shows the dialog rather than returning it. The list is copied into an ArrayList because
         * putParcelableArrayList requires one, and a null callback leaves its key absent, so
         * Dialog reads null.
         */
        fun build(
            fragmentManager: FragmentManager,
            title: String,
            itemsList: List<ListItem>,
            callback: CallbackAdapter?
        ) {
            val args = Bundle().apply {
                putString(KEY_ARG_TITLE, title)
                putParcelableArrayList(KEY_ARG_OPTIONS_LIST, ArrayList(itemsList))
                callback?.let { putParcelable(KEY_ARG_CALLBACK, it) }
            }
            Dialog().apply {
                arguments = args
            }.show(fragmentManager, null)
        }
    }

    class Dialog : BottomSheetDialogFragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View = inflater.inflate(R.layout.picker_country, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Missing arguments fall back to an empty title and an empty list, so the sheet still
            // opens but shows nothing.
            val title = arguments?.getString(KEY_ARG_TITLE) ?: ""
            val itemsList =
                arguments?.getParcelableArrayList<ListItem>(KEY_ARG_OPTIONS_LIST) ?: emptyList()
            // The cast gives null when the key is absent. A stored Parcelable that is not a
            // Callback would throw ClassCastException.
            val callback = arguments?.getParcelable<Parcelable>(KEY_ARG_CALLBACK) as Callback?
            view.findViewById<TextView>(R.id.tv_title)?.text = title
            view.findViewById<ListView>(R.id.list_view)?.apply {
                // The adapter receives this dialog so that a row tap can dismiss it.
                val adapter = ListAdapter(
                    requireContext(),
                    R.layout.item_country,
                    itemsList,
                    callback,
                    this@Dialog
                )
                setAdapter(adapter)
            }
        }

        override fun getTheme(): Int = R.style.AppTheme_Picker_Country_BottomSheetDialog
    }

    /**
     * isSelected is a var so that a tap can flag the picked item before it reaches the callback.
     * Data-class equality compares value by reference, because Country declares no equals.
     */
    data class ListItem(val value: Country, var isSelected: Boolean) : Parcelable {

        /**
         * Must write fields in the order createFromParcel reads them: the Country through
         * writeValue first, then 1 for selected or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(value)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ListItem> {
            override fun createFromParcel(parcel: Parcel): ListItem {
                return ListItem(
                    parcel.readValue(ListItem::class.java.classLoader) as Country,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ListItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fills item_country rows, reusing convertView whenever the ListView supplies one.
     */
    private class ListAdapter internal constructor(
        context: Context,
        @LayoutRes private val layoutResource: Int,
        itemsList: List<ListItem>,
        private val callback: Callback?,
        private val dialog: Dialog
    ) : ArrayAdapter<ListItem>(context, layoutResource, itemsList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val item = getItem(position)

            view = convertView
                ?: LayoutInflater.from(context).inflate(layoutResource, parent, false)

            view.apply {
                findViewById<TextView>(R.id.tv_option_name)?.setText(item?.value?.getNameResId() ?: 0)
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // check mark shows.
                findViewById<ImageView>(R.id.icon_selected_flag)?.visibility =
                    if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE
                findViewById<ImageView>(R.id.img_country_flag)?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@ListAdapter.context,
                        item?.value?.getFlagResId() ?: 0
                    )
                )

                // The listener is reset on every bind, so a recycled row always acts on its
                // current item. The order is to flag the item, notify the callback, then dismiss.
                setOnClickListener {
                    item?.apply {
                        isSelected = true
                        callback?.onPicked(this)
                        dialog.dismiss()
                    }
                }
            }
            return view
        }
    }
}
