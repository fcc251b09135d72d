/*
 * Shows a bottom-sheet search over inventory vehicles, binding a Koin-scoped InventoryViewModel to
 * a data-bound layout and passing item clicks to the activity-shared InventorySharedViewModel. The
 * constructor loads the Koin modules first and then resolves the view model from the fragment
 * scope, so the order of the two init blocks matters. onViewCreated binds the model and registers
 * the LiveData observers. It then sets up the sheet height, the search input and endless-scroll
 * pagination. The filter observer resets the pagination listener whenever a search restarts at the
 * first page.
 */
package com.melrerix.inventory.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrerix.common.ui.extension.observe
import com.melrerix.inventory.R
import com.melrerix.inventory.databinding.FragmentInventoryBinding
import com.melrerix.inventory.di.featureInventoryModule
import com.melrerix.inventory.di.featureInventorySharedModule
import com.melrerix.inventory.view.extension.RecyclerViewExtension
import com.melrerix.navigation.extension.openScreen
import com.melrerix.videosuite.ui.videoinventory.view.adapter.EndlessRecyclerViewScrollListener

import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules

/**
 * Search in Inventory
 */
class InventoryDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved from the host activity, so a result posted here is visible outside this dialog.
     */
    private val sharedViewModel: InventorySharedViewModel by sharedViewModel()

    private val viewModel: InventoryViewModel

    private lateinit var viewBinding: FragmentInventoryBinding

    /**
     * Assigned in initListPagination; the filter observer calls resetState on it.
     */
    private lateinit var paginationListener: EndlessRecyclerViewScrollListener



    //Init Koin
    init {
        // Init blocks and property initializers run in textual order, so these modules are
        // registered before the scope below resolves InventoryViewModel.
        loadKoinModules(
            listOf(featureInventoryModule, featureInventorySharedModule)
        )
    }

    private val scope: Scope by fragmentScope()

    init {
        viewModel = scope.get<InventoryViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, hence onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.lesa.dealervideosuite.R.style.AppTheme_BottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Data binding
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_inventory,
            container,
            false
        )
        // Lets layout expressions that read LiveData from model update while the view lifecycle is
        // active.
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initDataBinding()

        //Observe for ViewModel events
        observeLifecycleEvents()

        initDialogBehaviour()
        initSearch()
        initListPagination()
    }


    /**
     * Closes any open soft keyboard before the sheet leaves the screen.
     */
    override fun onStop() {
        hideKeyBoard()
        super.onStop()
    }


    private fun initDialogBehaviour() {
        // The Material bottom sheet dialog hosts its content in this container; the !! throws if
        // there is no dialog or no such view.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.melrerix.data.R.id.design_bottom_sheet)!!
        // Stretch the bottom sheet to the full height
        bottomSheet.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        with(BottomSheetBehavior.from(bottomSheet)) {
            // With fit-to-contents off, the half-expanded state opens the sheet at 85% of the
            // parent height (1700 px of 2000 px), and the MATCH_PARENT height above lets it be
            // dragged up to full height.
            isFitToContents = false
            halfExpandedRatio = 0.85f
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }


    private fun initDataBinding() {
        with(viewBinding) {
            model = viewModel

            // `lifecycle` here is the fragment's own lifecycle, so the view model receives the
            // fragment's lifecycle events.
            lifecycle.addObserver(viewModel)
        }
    }


    private fun observeLifecycleEvents() {
        with(viewModel) {
            //Progress
            observe(progressVisibility) { isVisible ->
                with(viewBinding) {
                    // While loading, both the list and the empty message are hidden. Only the next
                    // list emission can show the message again.
                    tvListEmptyMessage.visibility = View.GONE
                    rvList.visibility = if (isVisible) View.GONE else View.VISIBLE
                    progress.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
                Log.d("dvs_debug", "observeLifecycleEvents: PROGRESS visible $isVisible")
            }

            //Observe page items
            observe(inventoryList) {

                viewBinding.rvList.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                viewBinding.tvListEmptyMessage.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE

                //Hide keyboard
                hideKeyBoard()

                //Show items list
                with(RecyclerViewExtension) { viewBinding.rvList.setItems(it, sharedViewModel.listEventHandler) }
            }

            //Observe filter
            observe(inventoryFilter) { filter ->
                val searchQueryStr = filter.searchQueryStr ?: ""
                viewBinding.edtSearch.setText(searchQueryStr)
                if(searchQueryStr.isNotEmpty())
                    viewBinding.edtSearch.setSelection(searchQueryStr.length)


                // setText above already fires the TextWatcher; this sets the same state again for
                // the filter's query.
                viewBinding.btnSearch.isEnabled = searchQueryStr.isNotEmpty()

                // A page position of 1 or less means a new search, so the listener's page counter
                // restarts and scrolling requests page 2 again.
                if (filter.pagePosition <= 1) paginationListener.resetState()
            }

            //Navigation
            observe(eventNavigateTo) { directionItems ->
                openScreen(directionItems)
            }

            //Show title in "Empty List" label
            observe(eventShowError) { title ->
                with(viewBinding) {
                    // A blank error title falls back to the default no-vehicles message.
                    tvListEmptyMessage.text = if (title.isNotEmpty()) {
                        title
                    } else {
                        requireActivity().resources.getString(com.lesa.dealervideosuite.R.string.message_no_vehicles)
                    }
                }
            }

        }
    }


    private fun initSearch(){
        viewBinding.layoutSearch.setEndIconOnClickListener {viewModel.onClearSearch()}

        // Done, Send and Search all start a search and return true to consume the action. Other
        // actions return false and get default handling.
        viewBinding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when(actionId){
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_SEARCH
                -> {
                    viewModel.onClickSearch()
                    true
                }

                else -> false
            }
        }

        viewBinding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null or empty text disables the search button.
                viewBinding.btnSearch.isEnabled = (s?.length ?: 0) > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }


    private fun initListPagination(){
        // The layout must supply a LinearLayoutManager; the cast throws otherwise.
        val llManager = viewBinding.rvList.layoutManager as LinearLayoutManager
        paginationListener = object : EndlessRecyclerViewScrollListener(llManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.onLoadPage(page)
            }
        }
        viewBinding.rvList.addOnScrollListener(paginationListener)
    }


    /**
     * Hide keyboard
     */
    private fun hideKeyBoard() {
        with(requireActivity()) {
            // The keyboard is hidden only when a view inside this layout holds focus, because its
            // window token is needed.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            viewBinding.root.findFocus()?.let { view ->
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
