/*
 * Bottom-sheet dialog that lists PiP options. It inflates a data-bound layout and sizes the sheet
 * to half the screen width with wrap-content height, opening it expanded. It then fills the list
 * view from the arguments that PickerPipOption.Builder set. The item list and the optional
 * callback are read under PickerPipOption's keys and passed, together with this fragment, to
 * PipOptionListAdapter.
 */
package com.melrerix.picker.pip.option.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lesa.dealervideosuite.R
import com.melrerix.video.maker.pip.options.databinding.FragmentPipOptionsBinding

internal class PipOptionDialogFragment : BottomSheetDialogFragment() {

    private lateinit var viewBinding: FragmentPipOptionsBinding

    //#######################################
    //#                                     #
    //#       Overridden functions          #
    //#                                     #
    //#######################################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(
            inflater,
            com.melrerix.video.maker.pip.options.R.layout.fragment_pip_options,
            container,
            false
        )
        // Ties data-binding observation to the view's lifecycle, so bound observers stop when the
        // view is destroyed.
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDataBinding()
        observeLifecycleEvents()
        initDialogBehaviour()
        initListView(view)
    }

    //#######################################
    //#                                     #
    //#          Class functions            #
    //#                                     #
    //#######################################

    private fun initDialogBehaviour() {
        val widthMetrics = resources.displayMetrics
        // Half the display width in pixels; for example, a 1080 px wide screen gives a 540 px wide
        // sheet.
        val width = widthMetrics.widthPixels / 2
        // Finds the Material bottom sheet's container by its id. dialog!! throws if the fragment
        // is not being shown as a dialog.
        val sheetContainer =
            dialog!!.findViewById<FrameLayout>(com.melrerix.data.R.id.design_bottom_sheet)
        sheetContainer.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        sheetContainer.layoutParams.width = width

        // isFitToContents with STATE_EXPANDED opens the sheet at full content height straight
        // away. isHideable lets the user swipe it away.
        BottomSheetBehavior.from(sheetContainer).apply {
            isFitToContents = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initDataBinding() {}

    private fun initListView(view: View) {
        //Init list view data (passed from caller)
        val list = arguments
            ?.getParcelableArrayList<PickerPipOption.ListItem>(PickerPipOption.KEY_ARG_OPTIONS_LIST)
            ?: emptyList()

        // The cast expects the stored Parcelable to implement Callback. A missing key gives null.
        val callback = arguments
            ?.getParcelable<Parcelable>(PickerPipOption.KEY_ARG_CALLBACK) as PickerPipOption.Callback?

        viewBinding.listViewOptions.adapter = PipOptionListAdapter(
            requireContext(),
            com.melrerix.video.maker.pip.options.R.layout.item_pip_option,
            list,
            callback,
            this
        )
    }

    private fun observeLifecycleEvents() {}

}
