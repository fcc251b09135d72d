/*
 * Holds the promo video filter and the loaded list of video ids, and exposes one-shot Event values
 * for navigation, playback, progress, waiting dialog and error messages. Filter changes are
 * written to _filterParams and merged into filterParamsMediator, which also listens to the
 * companion's shared make and model values. Each list load or reorder goes through
 * subscribeOnVideosList, which clears the list, toggles progress and publishes either the result
 * or an error message. VIN entry first validates locally, then asks the VIN interactor to fill in
 * year, make and model.
 */
package com.melrerix.videosuite.ui.promovideos.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.melrerix.interactor.model.PromoVideosFilter
import com.melrerix.interactor.promovideos.IPromoVideosInteractor
import com.melrerix.interactor.vincodecheck.IVinCodeCheckInteractor
import com.melrerix.videosuite.ui.Event
import com.melrerix.videosuite.ui.common.BaseViewModel
import com.melrerix.videosuite.ui.common.isVinCodeCorrect
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

/**
 *  View model for promo videos
 */
class PromoVideosViewModel(
    private val interactorVideos: IPromoVideosInteractor,
    private val interactorCheckVin: IVinCodeCheckInteractor
) : BaseViewModel() {

    /**
     * Static values shared by every instance of this view model in the process; any instance's
     * mediator reacts to them, and onCleared resets them to null.
     */
    companion object {
        val legacySelectedMake = MutableLiveData<String?>()
        val legacySelectedModel = MutableLiveData<String?>()
    }

    private val _eventNavigateTo = MutableLiveData<Event<Int>>()
    val eventNavigateTo: LiveData<Event<Int>> get() = _eventNavigateTo

    private val _eventPlayVideo = MutableLiveData<Event<String>>()
    val eventPlayVideo: LiveData<Event<String>> get() = _eventPlayVideo

    private val _eventShowProgressBar = MutableLiveData<Event<Boolean>>()
    val eventShowProgressBar: LiveData<Event<Boolean>> get() = _eventShowProgressBar

    private val _eventShowErrMsg = MutableLiveData<Event<String?>>()
    val eventShowErrMsg: LiveData<Event<String?>> get() = _eventShowErrMsg

    private val _eventShowWaitingDialog = MutableLiveData<Event<Boolean>>()
    val eventShowWaitingDialog: LiveData<Event<Boolean>> get() = _eventShowWaitingDialog

    private val _filterParams = MutableLiveData<PromoVideosFilter?>()
    /**
     * Starts with no value and only copies from its sources while it has an active observer, so
     * readers such as onRefreshList get null until something observes it.
     */
    val filterParamsMediator = MediatorLiveData<PromoVideosFilter?>()

    private val _promoVideosList = MutableLiveData<ArrayList<String>?>()
    val promoVideosList: LiveData<ArrayList<String>?> get() = _promoVideosList


    init {
        Log.d("dvs_debug", "PromoVideosViewModel init")
        _filterParams.value = PromoVideosFilter()
        // After the first emission the mediator holds the same PromoVideosFilter instance as
        // _filterParams, so in-place edits from either side are visible through both.
        filterParamsMediator.addSource(_filterParams) {
            filterParamsMediator.value = it
        }
        filterParamsMediator.addSource(legacySelectedMake) {
            // Applies to the current filter only if one exists; a null shared make becomes an
            // empty string, and the model is cleared because it belongs to the old make.
            filterParamsMediator.value = filterParamsMediator.value?.apply {
                make = legacySelectedMake.value ?: ""
                /*reset model*/
                model = ""
            }
        }
        filterParamsMediator.addSource(legacySelectedModel) {
            filterParamsMediator.value = filterParamsMediator.value?.apply {
                model = legacySelectedModel.value ?: ""
            }
        }
    }


    /**
     * Clearing the shared values here means the next instance does not inherit this instance's
     * make and model.
     */
    override fun onCleared() {
        Log.d("dvs_debug", "PromoVideosViewModel cleared")
        legacySelectedMake.value = null
        legacySelectedModel.value = null
        super.onCleared()
    }

    /**
     * Each click handler posts a navigation code from PromoVideosViewModelKt.kt and returns true.
     */
    fun onClickFilterYear(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_YEAR_PICKER)
        return true
    }

    fun onClickFilterMake(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_MAKE_ENTER)
        return true
    }

    fun onClickFilterMakeIcon(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_MAKES_LIST)
        return true
    }

    fun onClickFilterModel(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_MODEL_ENTER)
        return true
    }

    fun onClickFilterModelIcon(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_MODELS_LIST)
        return true
    }

    fun onClickFilterVin(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_VIN_ENTER)
        return true
    }

    fun onClickFilterVinIcon(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_VIN_SCANNER)
        return true
    }

    fun onClickFilterCondition(): Boolean {
        _eventNavigateTo.value = Event(NAVIGATE_TO_CONDITION_PICKER)
        return true
    }

    /**
     * Clear filter parameters and reset videos list
     */
    fun onClearFilter(): Boolean {
        // A fresh filter instance replaces the mutated one; the empty list differs from null,
        // which subscribeOnVideosList uses while loading.
        _filterParams.value = PromoVideosFilter()
        _promoVideosList.value = ArrayList()
        return true
    }

    /**
     * A user selected exact year
     *
     * @param year: Int - season/year of a vehicle
     */
    fun onFilterYearSelected(year: Int) {
        // Years below 1900 are ignored, so 1899 is dropped and 1900 is kept.
        if (year <= 0 || year < 1900) return

        _filterParams.apply {
            // Reassigning the same mutated object is what notifies observers; an in-place change
            // alone would not.
            value = value?.apply {
                this.year = year
            }
        }
    }

    /**
     * A user selected vehicle make
     *
     * @param make: String - vehicle make
     */
    fun onFilterMakeSelected(make: String) {
        _filterParams.apply {
            value = value?.apply {
                this.make = make
                /*reset model*/
                this.model = ""
            }
        }

        // Publishing to the shared values makes the mediator's make and model listeners run as
        // well, which set the same make and an empty model again.
        legacySelectedMake.value = make
        legacySelectedModel.value = ""
    }

    /**
     * A user selected vehicle model
     *
     * @param model: String - vehicle model
     */
    fun onFilterModelSelected(model: String) {
        _filterParams.apply {
            value = value?.apply { this.model = model }
        }

        legacySelectedModel.value = model
    }

    /**
     * The uppercased VIN is stored before validation, so an invalid VIN still stays in the filter.
     */
    fun onFilterVinSelected(vin: String) {
        _filterParams.apply {
            value = value?.apply {
                this.vin = vin.uppercase(Locale.getDefault())
            }
        }

        /*check input VIN*/
        val isVinCorrect = try {
            // Validates the VIN as entered, not the uppercased copy; a RuntimeException shows its
            // message and counts as invalid.
            isVinCodeCorrect(vin)
        } catch (e: RuntimeException) {
            _eventShowErrMsg.value = Event(e.localizedMessage)
            false
        }

        if (!isVinCorrect) return

        /*get vehicle data by VIN*/
        interactorCheckVin.getVehicleDataByVin(
            vinCode = _filterParams.value?.vin ?: ""
        )
            .doOnSubscribe { _eventShowWaitingDialog.value = Event(true) }
            .doFinally { _eventShowWaitingDialog.value = Event(false) }
            .subscribeBy(
                onError = { _eventShowErrMsg.value = Event(it.localizedMessage) },
                onSuccess = { vehicleData ->
                    _filterParams.apply {
                        // On success the returned vehicle data overwrites VIN, year, make and
                        // model, but the shared make and model values are not updated.
                        value = value?.apply {
                            //fill parameters for filter
                            this.vin = vehicleData.vin.uppercase(Locale.getDefault())
                            this.year = vehicleData.year
                            this.make = vehicleData.make
                            this.model = vehicleData.model
                        }
                    }
                })
            .addTo(getSubscriptions())
    }

    /**
     * A user selected vehicle condition
     *
     * @param condition: String - vehicle condition
     */
    fun onFilterConditionSelected(condition: String) {
        _filterParams.apply {
            value = value?.apply { this.condition = condition }
        }
    }


    /**
     * Sends the reordered ids with the mediator's filter, which may be null, and shows the list
     * the interactor returns.
     */
    fun onReorderVideosList(changedList: ArrayList<String>) {
        subscribeOnVideosList(
            interactorVideos.reorderPromoVideosList(
                changedList,
                filterParamsMediator.value
            )
        )
    }

    fun onPlayYoutubeVideo(videoId: String) {
        _eventPlayVideo.value = Event(videoId)
    }

    /**
     * Refresh promo videos list
     */
    fun onRefreshList() {
        // Uses the mediator's filter, so the shared make and model are included.
        subscribeOnVideosList(interactorVideos.getPromoVideosList(filterParamsMediator.value))
    }

    /**
     * On subscribe it sets the list to null, shows progress and posts a null error to clear any
     * earlier message. doFinally hides progress after success, error or disposal. The subscription
     * is added to the base class's subscriptions.
     */
    private fun subscribeOnVideosList(observable: Single<ArrayList<String>>) {
        observable
            .doOnSubscribe {
                _promoVideosList.value = null
                _eventShowProgressBar.value = Event(true)
                _eventShowErrMsg.value = Event(null)
            }
            .doFinally {
                _eventShowProgressBar.value = Event(false)
            }
            .subscribeBy(
                onError = { _eventShowErrMsg.value = Event(it.localizedMessage) },
                onSuccess = {
                    _promoVideosList.value = it
                })
            .addTo(getSubscriptions())
    }

}
