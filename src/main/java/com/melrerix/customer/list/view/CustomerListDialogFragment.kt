package com.melrerix.customer.list.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrerix.common.ui.extension.observe
import com.melrerix.customer.list.R
import com.melrerix.customer.list.databinding.FragmentDialogCustomerListBinding
import com.melrerix.customer.list.di.featureCustomerListModule
import com.melrerix.customer.list.di.featureCustomerListSharedModule
import com.melrerix.inventory.view.extension.RecyclerViewExtension
import com.melrerix.navigation.extension.openScreen
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules

class CustomerListDialogFragment : BottomSheetDialogFragment() {

    private val sharedViewModel: CustomersListSharedViewModel by sharedViewModel()
    private val viewModel: CustomerListDialogViewModel
    private lateinit var viewBinding: FragmentDialogCustomerListBinding

    /**
     * Runs at construction, before any lifecycle callback. The modules must be loaded first
     * because fragmentScope().get() resolves the view model from them.
     */
    init {
        loadKoinModules(listOf(featureCustomerListModule, featureCustomerListSharedModule))
    }

    private val scope: Scope by fragmentScope()

    init {
        viewModel = scope.get()
    }


    /**
     * The method is called to do initial creation of the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, because onCreate runs before the dialog is created.
        setStyle(STYLE_NORMAL, com.lesa.dealervideosuite.R.style.AppTheme_BottomSheetDialog)
    }


    /**
     * Create and return the view hierarchy associated with the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //set up data binding for this fragment
        viewBinding = DataBindingUtil
            .inflate<FragmentDialogCustomerListBinding>(
                inflater,
                R.layout.fragment_dialog_customer_list, container, false
            )
            .apply {
                // Binding updates follow the view lifecycle, so a destroyed view stops receiving
                // them.
                lifecycleOwner = viewLifecycleOwner
            }
        return viewBinding.root
    }

    /**
     * Called immediately after [onCreateView]
     * has returned, but before any saved state has been restored into the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog already exists by onViewCreated, which initDialogBehaviour relies on to find
        // the sheet container.
        initDataBinding()
        observeLifecycleEvents()
        initDialogBehaviour()

        hideKeyBoard()
    }

    override fun onStop() {
        hideKeyBoard()
        super.onStop()
    }

    /**
     * Set size and behaviour of the bottom sheet
     */
    private fun initDialogBehaviour() {
        //wrap the dialog height to its content
        val bottomSheet =
            dialog?.findViewById<FrameLayout>(com.melrerix.data.R.id.design_bottom_sheet)

        // WRAP_CONTENT together with isFitToContents makes the sheet open at its content height.
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        BottomSheetBehavior.from(bottomSheet).isFitToContents = true
    }

    /**
     * Initialise Data Binding with the view model
     */
    private fun initDataBinding() {
        viewBinding.model = viewModel
        // The view model follows the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(
            viewModel
        )

    }

    /**
     * Observe changes of Live Data objects from [viewModel]
     */
    private fun observeLifecycleEvents() {

        observe(viewModel.customerList) { customerList ->
            hideKeyBoard()

            //update recycler view
            with(RecyclerViewExtension) {
                viewBinding.rvList.setItems(
                    items = customerList,
                    handler = sharedViewModel.listEventHandler
                )
            }
        }

        observe(viewModel.eventNavigateTo) { nav ->
            openScreen(nav)
        }

        observe(viewModel.eventShowError) { errorMessage ->
            viewBinding.tvListEmptyMessage.text =
                when {
                    // An empty error message falls back to the no-vehicles text.
                    errorMessage.isNotEmpty() -> errorMessage
                    else -> requireActivity().resources.getString(com.lesa.dealervideosuite.R.string.message_no_vehicles)
                }
        }
    }

    private fun hideKeyBoard() {
        // Needs an attached activity, because requireActivity throws otherwise.
        requireActivity().apply {
            val inputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hide only when some view has focus
            viewBinding.root.findFocus()?.let { focusedView ->
                inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }

    }

}
