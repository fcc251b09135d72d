/*
 * Backs the video-send screen. On construction it subscribes to the interactor's vehicle and
 * recipient streams, stores each success in LiveData and turns each failure into a one-shot toast
 * event. The visibility flags are MediatorLiveData recomputed from those stored values. A click on
 * next first marks the form as uploading and only then posts a navigation event carrying the form
 * UUID. Every subscription is added to the base class's subscriptions container.
 */
package com.melrerix.video.send.view

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.core.domain.model.VideoFormVehicle
import com.melrerix.video.send.domain.interactor.VideoSendInteractor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VideoSendViewModel(private val interactor: VideoSendInteractor) : BaseViewModel() {

    val eventNavigateTo: SingleLiveData<Navigation> = SingleLiveData()
    val eventShowToast: SingleLiveData<String> = SingleLiveData()

    private val _vehicle = MutableLiveData<VideoFormVehicle>()
    val vehicle: LiveData<VideoFormVehicle> = _vehicle

    private val _recipient = MutableLiveData<VideoFormRecipient>()
    val recipient: LiveData<VideoFormRecipient> = _recipient

    /**
     * Both subscriptions start in the constructor, so loading begins before any view observes the
     * LiveData.
     */
    init {
        observeVehicleInfo()
        observeRecipientInfo()
    }

    fun onClickNext(navigateTo: NavigateTo?) {
        // Navigation waits for the status update to succeed. On failure, only a toast is shown. A
        // null navigateTo still updates the status but posts no event.
        updateVideoFormStatus {
            navigateTo?.also { navigate ->
                val navigation = Navigation(navigate)
                val bundle = Bundle().apply {
                    // Falls back to an empty string when no vehicle has loaded yet or it has no
                    // UUID.
                    putString("key.videoform.uuid", _vehicle.value?.videoFormUuid ?: "")
                }
                navigation.extras = bundle
                eventNavigateTo.postValue(navigation)
            }
        }
    }

    /**
     * Failure results are dropped without notice. The callback runs once per success emission.
     */
    fun getVideoFormUuid(doOnSuccess: (String) -> Unit) {
        interactor.getCurrentVideoFormUuid()
            .subscribeBy {
                if (it is RxResult.Success)
                    doOnSuccess(it.data)
            }
            .addTo(subscriptions)
    }

    //return true if vehicle "year make model" info exists
    fun isVehicleInfoVisible(): LiveData<Boolean> {
        // Null fields and whitespace-only values both give false. For example, "  " trims to "",
        // so the result is false.
        fun calc(vehicle: VideoFormVehicle?): Boolean =
            vehicle?.yearMakeModel?.trim()?.isNotEmpty() == true

        // Each call builds a new MediatorLiveData. It is seeded with the current value so an
        // observer gets a result at once, before _vehicle changes again.
        return MediatorLiveData<Boolean>().apply {
            value = calc(_vehicle.value)
            //observe changes in _vehicle
            this.addSource(_vehicle) { this.value = calc(it) }
        }
    }

    //return true if recipient exists - any data
    fun isRecipientInfoVisible(): LiveData<Boolean> {
        // Any one non-blank field is enough. For example, a recipient with only an email gives
        // true.
        fun calc(recipient: VideoFormRecipient?): Boolean =
            recipient?.fullName?.trim()?.isNotEmpty() == true ||
                    recipient?.phone?.trim()?.isNotEmpty() == true ||
                    recipient?.email?.trim()?.isNotEmpty() == true

        return MediatorLiveData<Boolean>().apply {
            value = calc(_recipient.value)
            //observe changes in _recipient
            this.addSource(_recipient) { this.value = calc(it) }
        }
    }

    //return true if vehicle "stock number" info exists
    fun isStockNumberVisible(): LiveData<Boolean> {
        // Same blank rule as the vehicle info check, applied to the stock number instead.
        fun calc(vehicle: VideoFormVehicle?): Boolean =
            vehicle?.stockNumber?.trim()?.isNotEmpty() == true

        return MediatorLiveData<Boolean>().apply {
            value = calc(_vehicle.value)
            //observe changes in _vehicle
            this.addSource(_vehicle) { this.value = calc(it) }
        }
    }

    private fun observeVehicleInfo() {
        // Successes are written with setValue, which must run on the main thread. Failures use
        // postValue, which works from any thread.
        interactor.getVehicleInfo()
            .subscribeBy { result ->
                when (result) {
                    is RxResult.Success -> _vehicle.value = result.data
                    is RxResult.Failure -> eventShowToast
                        .postValue(result.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    private fun observeRecipientInfo() {
        interactor.getRecipientInfo()
            .subscribeBy { result ->
                when (result) {
                    is RxResult.Success -> _recipient.value = result.data
                    is RxResult.Failure -> eventShowToast
                        .postValue(result.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Takes the follow-up action as a lambda, so the caller's next step runs only after the
     * uploading status is set.
     */
    private fun updateVideoFormStatus(doOnSuccess: () -> Unit) {
        interactor.setVideoFormStatusUploading()
            .subscribeBy { result ->
                when (result) {
                    is RxResult.Success -> doOnSuccess()
                    is RxResult.Failure -> eventShowToast
                        .postValue(result.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }
}
