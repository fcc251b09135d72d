/*
 * Collects a vehicle's year, make and model for one step of a video form, checks them before
 * moving on, and passes VIN scans and inventory picks to its view model. Construction loads Koin
 * modules, then links the fragment scope to shared "videoform" and "vin_decode" scopes before
 * resolving the view model from it. onInitDataBinding binds the view model, registers lifecycle
 * observers and a back-press callback. observeLifecycleEvents turns view model and shared view
 * model events into navigation, toasts, field errors and a progress overlay.
 */
package com.melrerix.video.vehicleinfo.view

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.google.android.material.textfield.TextInputLayout
import com.lesa.dealervideosuite.R as RApp
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.observe
import com.melrerix.home.core.view.StepsSharedViewModel
import com.melrerix.inventory.view.InventorySharedViewModel
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.progress.ProgressWindow
import com.melrerix.video.vehicleinfo.R
import com.melrerix.video.vehicleinfo.databinding.FragmentVideoVehicleInfoBinding
import com.melrerix.video.vehicleinfo.di.featureVideoVehicleModule
import com.melrerix.videosuite.extension.showConfirmationCancelVideoChanges
import com.melrerix.videosuite.observer.ScanVinResultObserver
import com.melrerix.vin.decode.di.featureVinDecodeModule
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

/**
 * Video Vehicle Info: Vehicle information
 */
@SuppressLint("NonConstantResourceId")
class VideoVehicleInfoFragment :
    BaseFragment<FragmentVideoVehicleInfoBinding>(
        R.layout.fragment_video_vehicle_info,
        fragmentSettings = FragmentSettings(
            0,
            enterTransition = RApp.transition.slide_from_right,
            exitTransition = RApp.transition.slide_from_left
        )
    ) {

    /**
     * Activity-scoped and shared with other steps; supplies the current step, button visibility
     * and the next-step event.
     */
    private val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    /**
     * Activity-scoped; its eventInventoryResult delivers the vehicle picked on the inventory
     * screen.
     */
    private val inventoryViewModel: InventorySharedViewModel by sharedViewModel()
    /**
     * Null while no overlay is shown; showProgress builds one on its first call and hideProgress
     * clears it.
     */
    private var progressWindow: ProgressWindow.Builder? = null

    /**
     * Assigned in onInitDataBinding, so onScanVin must not run before that.
     */
    private lateinit var scanVinObserver: ScanVinResultObserver

    /**
     * Assigned in the second init block, only after the scopes are linked.
     */
    internal val viewModel: VideoVehicleInfoViewModel


    /**
     * Init blocks and property initializers run in declaration order, so these modules are loaded
     * before the scope below is used.
     */
    init {
        loadKoinModules(
            listOf(
                featureVideoVehicleModule,
                featureVinDecodeModule
            )
        )
    }

    /**
     * Koin scope tied to this fragment; first read in the next init block.
     */
    private val fragmentScope: Scope by fragmentScope()

    init {
        // getOrCreateScope returns the existing scope for an id, so every screen using "videoform"
        // shares one instance.
        val videoFormCommonScope =
            getKoin().getOrCreateScope(
                scopeId = "videoform",
                qualifier = named("videoform_common")
            )

        val vinDecodeScop = getKoin().getOrCreateScope(
            scopeId = "vin_decode",
            qualifier = named("vin_decode")
        )

        // Linking lets the fragment scope resolve definitions it lacks from these scopes; it must
        // happen before the get on the view model.
        fragmentScope.linkTo(videoFormCommonScope)
        fragmentScope.linkTo(vinDecodeScop)

        viewModel = fragmentScope.get<VideoVehicleInfoViewModel>()
    }

    override fun onInitDataBinding() {
        viewBinding.model = viewModel
        // Lets the view model react to this fragment's lifecycle.
        lifecycle.addObserver(viewModel)

        scanVinObserver = ScanVinResultObserver(requireActivity())
        // Registered as a lifecycle observer.
        lifecycle.addObserver(scanVinObserver)

        //Set current step
        stepsViewModel.setupCurrentStep(NavigateTo.SCREEN_VIDEO_VEHICLE_INFO)
        stepsViewModel.setStepsButtonsVisible(true)

        // Registered with this fragment as owner, so the callback is dropped with the fragment.
        initBackPressCallback()
    }

    override fun observeLifecycleEvents() {
        // Scan VIN is handled here through the activity observer; every other target goes to
        // openScreen.
        observe(viewModel.eventNavigateTo) { navigation ->
            when (navigation.to) {
                //Scan VIN
                NavigateTo.SCREEN_SCAN_VIN -> {
                    onScanVin()
                }
                //Other screens navigation
                else -> openScreen(navigation)
            }
        }

        //Check information and go to next screen
        observe(stepsViewModel.eventNavigateToNext) { navigation ->
            checkAndGoNext(navigation.to)
        }

        observe(viewModel.eventShowToast) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }

        // Shows the error as soon as the field becomes empty and clears it once it has text.
        observe(viewModel.make) { value ->
            viewBinding.layoutMake.error = if (value.isEmpty()) {
                getErrorText(viewBinding.layoutMake)
            } else null
        }

        observe(viewModel.model) { value ->
            viewBinding.layoutModel.error = if (value.isEmpty()) {
                getErrorText(viewBinding.layoutModel)
            } else null
        }

        observe(viewModel.year) { value ->
            viewBinding.layoutYear.error = if (value.isEmpty()) {
                getErrorText(viewBinding.layoutYear)
            } else null
        }

        // Pops back to this screen, then blocks a plain back press so leaving asks for
        // confirmation.
        observe(inventoryViewModel.eventInventoryResult) { vehicle ->
            viewModel.onInventoryVehicleSelected(vehicle)
            //go back
            requireActivity().onBackPressed()
            //require confirmation on the next back press
            viewModel.isBackPressAllowed = false
        }

        observe(viewModel.eventProgress) { params ->
            if (params.isVisible)
                showProgress(params.title, params.progressPercentage)
            else
                hideProgress()
        }

    }

    private fun onScanVin() {
        // The scanned VIN is passed to the view model.
        scanVinObserver.launch { vin ->
            viewModel.onScanVinResult(vin)
        }
    }

    /**
     * Checks year, then make, then model; the first empty one gets an error and focus and the
     * method returns. With year "2020" and make empty, only make is flagged and onClickNext is not
     * called.
     */
    private fun checkAndGoNext(navigateTo: NavigateTo) {
        // Year value
        ///////////////////////////////////////////////////////////////////
        val yearVal = viewModel.year.value
        if (yearVal.isNullOrEmpty()) {
            viewBinding.layoutYear.error = getErrorText(viewBinding.layoutYear)
            viewBinding.layoutYear.requestFocus()
            return
        }
        ///////////////////////////////////////////////////////////////////

        // Manufacturer value
        ///////////////////////////////////////////////////////////////////
        val manufacturerVal = viewModel.make.value
        if (manufacturerVal.isNullOrEmpty()) {
            viewBinding.layoutMake.error = getErrorText(viewBinding.layoutMake)
            viewBinding.layoutMake.requestFocus()
            return
        }
        ///////////////////////////////////////////////////////////////////

        // Model value
        ///////////////////////////////////////////////////////////////////
        val modelVal = viewModel.model.value
        if (modelVal.isNullOrEmpty()) {
            viewBinding.layoutModel.error = getErrorText(viewBinding.layoutModel)
            viewBinding.layoutModel.requestFocus()
            return
        }
        ///////////////////////////////////////////////////////////////////

        viewModel.onClickNext(navigateTo)
    }

    /**
     * Init back press callback
     */
    private fun initBackPressCallback() {
        // Without the confirmation requirement no callback is added and back behaves normally.
        if (stepsViewModel.isBackPressConfirmationRequired()) {
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isBackPressAllowed) {
                        // Disabling first lets the re-dispatched back press pass this callback
                        // instead of looping into it.
                        this.isEnabled = false
                        activity?.onBackPressed()
                    } else {
                        // onCancelChangesConfirmed runs only when the user confirms.
                        showConfirmationCancelVideoChanges({
                            viewModel.onCancelChangesConfirmed()
                        })
                    }
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        }
    }

    /**
     * Fills the label_enter_value resource with the layout's hint, so the message names its own
     * field.
     */
    private fun getErrorText(view: TextInputLayout): String {
        return String.format(
            view.resources.getString(RApp.string.label_enter_value),
            view.hint
        )
    }

    private fun showProgress(title: String, progress: Int) {

        // Only the first call builds the window, so the title of later calls is ignored; if build
        // returns null, the next call tries again.
        if (progressWindow == null) {
            progressWindow = ProgressWindow.Builder(
                context = requireContext(),
                parentView = viewBinding.root,
                backgroundColorResId = RApp.color.colorBlackTransparent,
                titleText = title
            )
                .build()
                ?.also { it.show() }
        }

        // Updates the percentage on every call.
        progressWindow?.setProgress(progress)
    }

    private fun hideProgress() {
        progressWindow?.hide()
        // Clearing the reference makes the next showProgress build a fresh window with its own
        // title.
        progressWindow = null
    }

}
