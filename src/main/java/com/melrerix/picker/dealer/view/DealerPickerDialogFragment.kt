/*
 * Shows a bottom-sheet dialog listing picker options. The items and an optional callback arrive
 * through fragment arguments, and the layout is inflated with data binding. The sheet is then
 * forced to full width and opened expanded, and a list adapter renders the rows and handles picks.
 */
package com.melrerix.picker.dealer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lesa.dealervideosuite.R
import com.melrerix.picker.dealer.databinding.FragmentDealerPickerBinding

/**
 * Bottom Sheet Fragment with list of options
 */
class DealerPickerDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate,
        // where it applies the bottom-sheet theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
    }

    private lateinit var viewBinding: FragmentDealerPickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DataBindingUtil.inflate(
            inflater,
            com.melrerix.picker.dealer.R.layout.fragment_dealer_picker,
            container,
            false
        )
        // Using the view lifecycle owner ties bound observers to the view, which can be destroyed
        // and recreated while the fragment itself lives on.
        viewBinding.lifecycleOwner = this.viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDataBinding()
        observeLifecycleEvents()
        initDialogBehaviour()
        initListView(view)
    }

    private fun initDataBinding() {

    }

    private fun observeLifecycleEvents() {

    }

    private fun initDialogBehaviour() {

        val displayMetrics = this.resources.displayMetrics
        val width = displayMetrics.widthPixels

        // Looks up the sheet container inside the dialog. The !! throws if the dialog or that view
        // is absent, so this must run only after the dialog exists.
        with(
            dialog?.findViewById<FrameLayout>(com.melrerix.data.R.id.design_bottom_sheet)!!
        ) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val b = BottomSheetBehavior.from(this)
            b.isFitToContents = true
            b.isHideable = true
            // Opening expanded with fit-to-contents shows the whole list at once, and hideable
            // lets the user swipe the sheet away.
            b.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initListView(view: View) {

        // Items are read under the key that PickerOption.Builder writes. With no arguments the
        // list is empty and no rows appear.
        val itemList =
            arguments?.getParcelableArrayList<PickerOption.ListItem>(PickerOption.KEY_ARG_OPTIONS_LIST)
                ?: emptyList()

        val callback: PickerOption.Callback? =
            arguments?.getParcelable(PickerOption.KEY_ARG_CALLBACK)

        // The fragment is passed in so the adapter can dismiss it after a pick. If the list view
        // is not found, no adapter is set.
        view.findViewById<ListView>(com.melrerix.picker.dealer.R.id.list_view_options)?.adapter =
            PipOptionListAdapter(
                requireContext(),
                com.melrerix.picker.dealer.R.layout.item_picker_dealer,
                itemList,
                callback,
                this
            )
    }

}
