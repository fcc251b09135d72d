/*
 * Runs a preference screen that edits a vehicle filter (year, condition, make, model, VIN) held in
 * a view model shared through Koin's sharedViewModel, so the filter outlives this screen. Row and
 * icon clicks go to the view model, which answers with navigation events; the fragment turns each
 * event into a picker dialog, an input dialog, a makes or models list, or the VIN scanner. Each
 * dialog and the scanner result report the chosen value back to the view model, whose filter
 * LiveData then redraws all five rows. The wait dialog is built in onCreateView before
 * onViewCreated starts observing, and it is hidden again in onDestroyView.
 */
package com.melrerix.videosuite.ui.promovideos.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.melrerix.videosuite.R
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat
import com.melrerix.videosuite.ui.common.REQUEST_CODE_VIN_SCANNER
import com.melrerix.videosuite.ui.common.handleVinCodeScannerResult
import com.melrerix.videosuite.ui.common.openVinCodeScanner
import com.melrerix.videosuite.ui.common.showVehicleMakesList
import com.melrerix.videosuite.ui.common.showVehicleModelsList
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemEnterValue
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemVehicle
import com.melrerix.videosuite.ui.customviews.WaitDialog
import com.melrerix.videosuite.ui.helpers.FragmentsHelper
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_CONDITION_PICKER
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_MAKES_LIST
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_MAKE_ENTER
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_MODELS_LIST
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_MODEL_ENTER
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_VIN_ENTER
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_VIN_SCANNER
import com.melrerix.videosuite.ui.promovideos.viewmodel.NAVIGATE_TO_YEAR_PICKER
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel
import com.melrerix.videosuite.ui.videoform.view.dialog.EditValueDialog
import com.melrerix.videosuite.ui.videoform.view.dialog.VehicleConditionPickerDialog
import com.melrerix.videosuite.ui.videoform.view.dialog.YearPickerDialog

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * These keys must match the preference keys in the filter XML; a key with no match makes
 * findPreference return null, and each ?.apply below then skips that row without any error.
 */
private const val KEY_PREFERENCE_YEAR = "key.filter.vehicle.year"

private const val KEY_PREFERENCE_CONDITION = "key.filter.vehicle.condition"

private const val KEY_PREFERENCE_MAKE = "key.filter.vehicle.make"

private const val KEY_PREFERENCE_MODEL = "key.filter.vehicle.model"

private const val KEY_PREFERENCE_VIN = "key.filter.vehicle.vin"

class PromoVideosFilterFragment : BasePreferenceFragmentCompat() {

    /**
     * Shared view model, so the filter values and events seen here are the same ones other screens
     * using this view model see.
     */
    private val viewModel: PromoVideosViewModel by sharedViewModel()

    /**
     * Assigned in onCreateView; the wait-dialog observer and onDestroyView both need it set first.
     */
    private lateinit var waitDialog: WaitDialog

    override val appBarTitleResId: Int = R.string.app_bar_title_videos_filter

    override val homeAsUpIndicatorIcon: Int = R.drawable.ic_arrow_back_24dp

    override val fragmentBackgroundColor: Int = R.color.colorWindowBackground

    override val optionsMenuResId: Int = R.menu.menu_promo_videos_filter

    override val preferencesLayoutResId: Int = R.xml.preference_filter_promo_videos

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Boolean returned by onClearFilter becomes the menu's handled result; other items go
        // to the base class.
        return if (item.itemId == R.id.action_filter_clear_all) {
            viewModel.onClearFilter()
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before the observers exist, so a show or hide event can never reach an
        // uninitialized dialog.
        waitDialog = WaitDialog(requireActivity(), R.style.AppTheme_AlertDialog)

        //"YEAR" preference item
        findPreference<CustomPreferenceItemEnterValue>(KEY_PREFERENCE_YEAR)?.apply {
            // The listener's result is whatever onClickFilterYear returns; the view model decides
            // what opens next.
            setOnPreferenceClickListener {
                viewModel.onClickFilterYear()
            }
        }
        //"Make" preference item
        findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_MAKE)?.apply {
            // Row click and icon click call different view-model methods; the view model answers
            // each with its own navigation event, such as a list or an input dialog for the make.
            setOnPreferenceClickListener { viewModel.onClickFilterMake() }
            //icon click listener for "Make"
            setIconClickListener { viewModel.onClickFilterMakeIcon() }
        }
        //"Model" preference item
        findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_MODEL)?.apply {
            setOnPreferenceClickListener { viewModel.onClickFilterModel() }
            //icon click listener for "Model"
            setIconClickListener { viewModel.onClickFilterModelIcon() }
        }
        //"VIN" preference item
        findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_VIN)?.apply {
            setOnPreferenceClickListener { viewModel.onClickFilterVin() }
            //icon click listener for "VIN"
            setIconClickListener { viewModel.onClickFilterVinIcon() }
        }
        //"CONDITION" preference item
        findPreference<CustomPreferenceItemEnterValue>(KEY_PREFERENCE_CONDITION)?.apply {
            setOnPreferenceClickListener { viewModel.onClickFilterCondition() }
        }
        // Listeners are attached before delegating, so these lookups need the preferences to exist
        // already at this point.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner and added once per view, so they drop off with
        // the view and never stack after the view is recreated.
        observeEvents()
    }

    override fun onDestroyView() {
        // Hides a wait dialog that may still be showing when the view goes away.
        waitDialog.hide()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the VIN scanner request is handled here; any other request code goes to the base
        // class.
        if (requestCode == REQUEST_CODE_VIN_SCANNER) {
            //VIN scanner result
            val vinCode = handleVinCodeScannerResult(
                requestCode,
                resultCode,
                data
            )

            // The scanned value takes the same path as a typed VIN, so both end in
            // onFilterVinSelected.
            viewModel.onFilterVinSelected(vinCode)

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun observeEvents() {
        // The event is read through contentIfNotHandled, and any value with no branch here is
        // ignored.
        viewModel.eventNavigateTo.observe(viewLifecycleOwner, Observer { event ->
            when (event.contentIfNotHandled) {
                NAVIGATE_TO_VIN_ENTER -> showEnterVinDialog()
                NAVIGATE_TO_VIN_SCANNER -> openVinCodeScanner(this)
                NAVIGATE_TO_MODEL_ENTER -> showEnterModelDialog()
                NAVIGATE_TO_MODELS_LIST -> showVehicleModelsList()
                NAVIGATE_TO_MAKE_ENTER -> showEnterMakeDialog()
                NAVIGATE_TO_MAKES_LIST -> showVehicleMakesList()
                NAVIGATE_TO_YEAR_PICKER -> showYearPickerDialog()
                NAVIGATE_TO_CONDITION_PICKER -> showConditionPickerDialog()
            }
        })

        // Every emission rewrites all five rows, so a field cleared in the view model also blanks
        // its row.
        viewModel.filterParamsMediator.observe(viewLifecycleOwner, Observer { vehicleFilter ->
            //Year
            val strYear = when {
                (vehicleFilter?.year ?: 0) > 0 -> vehicleFilter?.year.toString()
                else -> ""
            }
            findPreference<CustomPreferenceItemEnterValue>(KEY_PREFERENCE_YEAR)?.apply { setValue(strYear) }

            //Condition
            findPreference<CustomPreferenceItemEnterValue>(KEY_PREFERENCE_CONDITION)?.apply {
                setValue(vehicleFilter?.condition ?: "")
            }

            //Make
            findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_MAKE)?.apply {
                setValue(vehicleFilter?.make ?: "")
            }

            //Model
            findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_MODEL)?.apply {
                setValue(vehicleFilter?.model ?: "")
            }

            //VIN
            findPreference<CustomPreferenceItemVehicle>(KEY_PREFERENCE_VIN)?.apply {
                setValue(vehicleFilter?.vin ?: "")
            }
        })

        // An empty message is skipped; a non-empty one opens a warning dialog whose OK button only
        // dismisses it.
        viewModel.eventShowErrMsg.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { strMessage ->
                strMessage
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        AlertDialog.Builder(requireActivity(), R.style.AppTheme_AlertDialog)
                            .setTitle(R.string.dialog_title_warning)
                            .setMessage(strMessage)
                            .setPositiveButton(R.string.button_ok) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
            }
        })

        //--- Show/Hide waiting dialog
        viewModel.eventShowWaitingDialog.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                // true shows the wait dialog and false hides it; a value already handled does
                // nothing.
                if (it) waitDialog.show() else waitDialog.hide()
            }
        })
    }

    private fun showYearPickerDialog() {
        // The picker starts from the current year, or 0 when no filter has been emitted yet.
        val filter = viewModel.filterParamsMediator.value
        FragmentsHelper.showYearPickerDialog(
            parentFragmentManager,
            filter?.year ?: 0,
            object : YearPickerDialog.CallbacksAdapter() {
                override fun onChooseValue(year: Int) {
                    viewModel.onFilterYearSelected(year)
                }
            })
    }

    private fun showConditionPickerDialog() {
        // The picker starts from the current condition, or "" when there is none.
        val filter = viewModel.filterParamsMediator.value
        FragmentsHelper.showVehicleConditionPickerDialog(
            parentFragmentManager,
            filter?.condition ?: "",
            object : VehicleConditionPickerDialog.CallbacksAdapter() {
                override fun onChooseValue(condition: String?) {
                    // A null choice is stored as "", so the view model gets a non-null condition.
                    viewModel.onFilterConditionSelected(condition ?: "")
                }
            })
    }

    private fun showEnterMakeDialog() {
        val filter = viewModel.filterParamsMediator.value
        // DialogData takes the title, the starting text (the current make or "") and the hint.
        val dialogData = EditValueDialog.DialogData(
            resources.getString(R.string.dialog_title_make),
            filter?.make ?: "",
            resources.getString(R.string.hint_input_value)
        )

        FragmentsHelper.showEnterValueDialog(
            parentFragmentManager,
            dialogData,
            object : EditValueDialog.CallbacksAdapter() {
                override fun onSetValue(value: String) {
                    // The entered text goes to the view model unchanged; this code does no
                    // trimming or checking.
                    viewModel.onFilterMakeSelected(value)
                }
            })
    }

    private fun showEnterModelDialog() {
        val filter = viewModel.filterParamsMediator.value
        // Same setup as the make dialog, seeded with the current model.
        val dialogData = EditValueDialog.DialogData(
            resources.getString(R.string.dialog_title_model),
            filter?.model ?: "",
            resources.getString(R.string.hint_input_value)
        )

        FragmentsHelper.showEnterValueDialog(
            parentFragmentManager,
            dialogData,
            object : EditValueDialog.CallbacksAdapter() {
                override fun onSetValue(value: String) {
                    viewModel.onFilterModelSelected(value)
                }
            })
    }

    private fun showEnterVinDialog() {
        val filter = viewModel.filterParamsMediator.value
        // Uses a VIN-specific hint instead of the generic one used by the make and model dialogs.
        val dialogData = EditValueDialog.DialogData(
            resources.getString(R.string.dialog_title_vin),
            filter?.vin ?: "",
            resources.getString(R.string.hint_input_vehicle_vin)
        )

        FragmentsHelper.showEnterValueDialog(
            parentFragmentManager,
            dialogData,
            object : EditValueDialog.CallbacksAdapter() {
                override fun onSetValue(value: String) {
                    // A typed VIN lands in the same view-model call as a scanned one.
                    viewModel.onFilterVinSelected(value)
                }
            })
    }

}
