/*
 * Bottom sheet that lists the PickerPipVideo.ListItem entries from its arguments through
 * PipListAdapter. onCreate applies the sheet theme, and onCreateView inflates the data-bound
 * layout. onViewCreated then sizes and expands the sheet and fills the list. viewBinding is
 * assigned in onCreateView, so initListView depends on running after it.
 */
package com.melrerix.picker.pip.prerecorded.view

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
import com.melrerix.picker.pip.prerecorded.databinding.FragmentPipListBinding

internal class PipListDialogFragment : BottomSheetDialogFragment() {

    private lateinit var viewBinding: FragmentPipListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.AppTheme_BottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = DataBindingUtil.inflate(
            inflater,
            com.melrerix.picker.pip.prerecorded.R.layout.fragment_pip_list, container, false
        )

        // Ties binding observers to the view lifecycle, so they stop when the view is destroyed
        // rather than the fragment.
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

    private fun initDataBinding() {}

    private fun initDialogBehaviour() {

        val screenWidth = resources.displayMetrics.widthPixels


        // design_bottom_sheet is the FrameLayout that BottomSheetDialog wraps around the content;
        // if it is missing, the !! throws.
        val bottomSheetView =
            dialog?.findViewById<FrameLayout>(com.melrerix.data.R.id.design_bottom_sheet)!!.apply {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The sheet takes half the screen width; for example, a 1080 px wide screen gives
                // a 540 px sheet.
                layoutParams.width = screenWidth / 2
            }

        BottomSheetBehavior.from(bottomSheetView).apply {
            // Fitting to contents makes the expanded height equal the content height, and setting
            // STATE_EXPANDED opens the sheet fully instead of at its peek height.
            isFitToContents = true
            isHideable = true
            //expand dialog
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initListView(view: View) {
        val optionsList: List<PickerPipVideo.ListItem> =
            arguments?.getParcelableArrayList(PickerPipVideo.KEY_ARG_OPTIONS_LIST) ?: listOf()

        //Initialize Callback
        val callback =
            arguments?.getParcelable<Parcelable>(PickerPipVideo.KEY_ARG_CALLBACK) as PickerPipVideo.Callback?

        viewBinding.listViewOptions.apply {
            // The adapter receives the items, the callback and this fragment itself.
            adapter = PipListAdapter(
                requireContext(),
                com.melrerix.picker.pip.prerecorded.R.layout.item_pip_video,
                optionsList,
                callback,
                this@PipListDialogFragment
            )
        }
    }

    private fun observeLifecycleEvents() {}

}
