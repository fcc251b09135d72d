/*
 * Holds the editable vehicle fields of the video form screen and fills them from three sources:
 * the stored vehicle loaded at construction, a vehicle picked from inventory, and a decoded VIN
 * scan. The loaded vehicle is kept as the base record. On Next, the current field values are
 * written onto its copy() and saved through the interactor, and navigation is posted only after
 * the save succeeds. One-shot events carry navigation, toasts and progress to the view, and every
 * subscription is added to subscriptions.
 */
package com.melrerix.video.vehicleinfo.view

import androidx.lifecycle.MutableLiveData
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.progress.model.ProgressParams
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.vehicleinfo.domain.interactor.VideoVehicleInfoInteractor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class VideoVehicleInfoViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val interactor: VideoVehicleInfoInteractor
) : BaseViewModel() {

    /**
     * Starts false and is set to true by cancel confirm, search and inventory selection; nothing
     * here resets it, and saving through Next does not set it.
     */
    var isBackPressAllowed: Boolean = false

    val eventNavigateTo = SingleLiveData<Navigation>()
    val eventShowToast = SingleLiveData<String>()
    val eventProgress = SingleLiveData<ProgressParams>()


    val year = MutableLiveData<String>()
    val make = MutableLiveData<String>()
    val model = MutableLiveData<String>()
    val modelTrim = MutableLiveData<String>()
    private val vin = MutableLiveData<String>()
    private val stockNumber = MutableLiveData<String>()

    /**
     * Last vehicle received from the stored form. updateVehicleInfo uses it as the base, so
     * nothing can be saved until it has loaded.
     */
    private val _savedVehicle = MutableLiveData<VideoFormVehicle>()


    init {
        observeVehicleInfo()
    }

    /**
     * Saves first and navigates only from the success callback. A null target still saves but
     * posts no navigation, and a failed or skipped save leaves the user on the screen.
     */
    fun onClickNext(navigateTo: NavigateTo?) {
        updateVehicleInfo {
            if (navigateTo != null) {
                eventNavigateTo.postValue(
                    Navigation(navigateTo)
                )
            }
        }
    }

    fun onCancelChangesConfirmed() {
        isBackPressAllowed = true
        eventNavigateTo.postValue(
            Navigation(NavigateTo.BACK)
        )
    }


    fun onClickSearch() {
        isBackPressAllowed = true
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SCREEN_INVENTORY)
        )
    }

    fun onClickMakeList() {
        //TODO: get make list
        eventShowToast.postValue("Has not been implemented yet")
    }

    fun onclickModelList() {
        //TODO: get model list
        eventShowToast.postValue("Has not been implemented yet")
    }

    fun onClickScanVin() {
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SCREEN_SCAN_VIN)
        )
    }

    /**
     * Null year, make, model or trim become empty strings, the stock number is assigned as given,
     * and the VIN field is left unchanged.
     */
    fun onInventoryVehicleSelected(vehicle: InventoryVehicle) {
        stockNumber.value = vehicle.stockNumber
        year.value = vehicle.year?.toString() ?: ""
        make.value = vehicle.make ?: ""
        model.value = vehicle.model ?: ""
        modelTrim.value = vehicle.trim ?: ""

        isBackPressAllowed = true
    }

    /**
     * A null scanner result does nothing.
     */
    fun onScanVinResult(vin: String?) {
        vin ?: return

        val lockMessage = resourcesProvider.getStringMessage(
            R.string.message_getting_vehicle_info
        )

        interactor.decodeVin(vin)
            .doOnSubscribe {
                // Progress is shown at 50 on subscribe, and doFinally hides it at 100 after
                // success, error or disposal alike.
                eventProgress.postValue(
                    ProgressParams(lockMessage, progressPercentage = 50, isVisible = true)
                )
            }.doFinally {
                eventProgress.postValue(
                    ProgressParams(lockMessage, progressPercentage = 100, isVisible = false)
                )
            }.subscribeBy(
                onSuccess = {

                    when {
                        it is RxResult.Success -> {
                            with(it.data) {
                                // VIN and trim are always overwritten, with empty strings when
                                // missing, while year, make and model below change only when the
                                // decode gives a usable value; for example, a decoded year of 0
                                // keeps the year already shown. The this@ qualifier is needed
                                // because the decoded object has members with the same names.
                                this@VideoVehicleInfoViewModel.vin.value = this.vin ?: ""
                                this@VideoVehicleInfoViewModel.modelTrim.value = trim ?: ""

                                year?.takeIf { it > 0 }?.let {
                                    this@VideoVehicleInfoViewModel.year.value = it.toString()
                                }

                                make?.takeIf { it.isNotEmpty() }?.let {
                                    this@VideoVehicleInfoViewModel.make.value = it
                                }

                                model?.takeIf { it.isNotEmpty() }?.let {
                                    this@VideoVehicleInfoViewModel.model.value = it
                                }
                            }
                        }
                        it is RxResult.Failure -> {
                            // The fields stay as they were; only the throwable's localized message
                            // is shown.
                            eventShowToast.postValue(it.throwable.localizedMessage)
                        }
                    }

                }
            ).addTo(subscriptions)
    }


    /**
     * Subscribed once from init. Each emission replaces the saved base vehicle and refills the
     * fields by the same rules as a VIN decode, so a later emission overwrites the user's edits.
     */
    private fun observeVehicleInfo() {
        interactor.getVehicle()
            .subscribeBy(
                onNext = {
                    when {
                        it is RxResult.Success -> {
                            with(it.data) {
                                _savedVehicle.value = this

                                this@VideoVehicleInfoViewModel.stockNumber.value = stockNumber ?: ""
                                this@VideoVehicleInfoViewModel.vin.value = vin ?: ""
                                modelTrim.value = trim ?: ""

                                year?.takeIf { it > 0 }?.let {
                                    this@VideoVehicleInfoViewModel.year.value = it.toString()
                                }

                                make?.takeIf { it.isNotEmpty() }?.let {
                                    this@VideoVehicleInfoViewModel.make.value = it
                                }

                                model?.takeIf { it.isNotEmpty() }?.let {
                                    this@VideoVehicleInfoViewModel.model.value = it
                                }
                            }
                        }
                        it is RxResult.Failure -> {
                            eventShowToast.postValue(it.throwable.localizedMessage)
                        }
                    }
                }
            ).addTo(subscriptions)
    }

    private fun updateVehicleInfo(doOnSuccess: () -> Unit) {
        val currentStockNumber = stockNumber.value ?: ""
        // Year text that is empty or not a number, such as "abc", is saved as 0.
        val currentYear = year.value?.toIntOrNull() ?: 0
        val currentMake = make.value ?: ""
        val currentModel = model.value ?: ""
        val currentModelTrim = modelTrim.value ?: ""
        val currentVin = vin.value ?: ""

        // Without a loaded vehicle the method returns early, so no save happens and doOnSuccess is
        // never called.
        val updatedVehicle = _savedVehicle.value?.copy() ?: return

        // Every editable field is written back, so a blanked field is saved as an empty string
        // instead of keeping the stored value.
        with(updatedVehicle) {
            year = currentYear
            make = currentMake
            model = currentModel
            stockNumber = currentStockNumber
            vin = currentVin
            trim = currentModelTrim
        }

        interactor.updateVehicle(updatedVehicle)
            .subscribeBy(
                onSuccess = {
                    when {
                        it is RxResult.Success -> {
                            // Runs only for a Success result; a Failure posts a toast instead.
                            doOnSuccess()
                        }
                        it is RxResult.Failure -> {
                            eventShowToast.postValue(it.throwable.localizedMessage)
                        }
                    }
                }
            ).addTo(subscriptions)
    }


}
