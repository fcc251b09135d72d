/*
 * Backs a recipient form whose first name, last name, phone and email are exposed as mutable
 * LiveData for two-way binding, filling them from the stored recipient, a picked phone contact or
 * a previously used customer. Construction starts four interactor subscriptions (recipient, phone
 * prefix, customer-list availability, settings), each delivering an RxResult whose failures become
 * toast events. The phone prefix is kept apart from the shown number and saved as its own field.
 * On Next the form is validated and saved, then navigation is posted; for the video maker it first
 * waits for the temp video download to reach 100 and for the video form uuid. Every subscription
 * is added to subscriptions from BaseViewModel.
 */
package com.melrerix.video.recipient.view

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_MULTI_CLIP
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_PIP
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.VideoType
import com.melrerix.progress.model.ProgressParams
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.recipient.domain.interactor.VideoRecipientInteractor

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VideoRecipientViewModel(
    internal val resourcesProvider: ResourcesProvider,
    private val interactor: VideoRecipientInteractor
) : BaseViewModel() {

    /**
     * Set true only by onCancelChangesConfirmed, right before BACK navigation is posted.
     */
    var isBackPressAllowed = false
    val eventNavigateTo = SingleLiveData<Navigation>()
    val eventShowToast = SingleLiveData<String>()
    val eventProgress = SingleLiveData<ProgressParams>()
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val email = MutableLiveData<String>()

    /**
     * Holds the recipient last loaded by getRecipient; updateVideoFormRecipient builds on it, so
     * until it arrives saving does nothing and Next never navigates.
     */
    private val _savedRecipient = MutableLiveData<VideoFormRecipient>()
    private val _phonePrefix = MutableLiveData<String>()
    var phonePrefix: LiveData<String> = _phonePrefix
    private val _isPreviousContactEnabled = MutableLiveData<Boolean>()
    var isPreviousContactEnabled: LiveData<Boolean> = _isPreviousContactEnabled
    private val _settings = MutableLiveData<SettingsGlobal>()
    var settings: LiveData<SettingsGlobal> = _settings
    private val _videoType = MutableLiveData<VideoType>()

    init {
        // The previous-customers option stays off until isCustomerListAvailable answers.
        _isPreviousContactEnabled.value = false

        // Recipient and prefix may arrive in either order, so both handlers strip the prefix from
        // phoneNumber; whichever comes second completes the stripping.
        observeRecipientInfo()
        observePhonePrefix()
        observeCustomersListAvailable()
        observeSettings()
    }

    fun setVideoType(videoType: VideoType) {
        _videoType.value = videoType
    }

    /**
     * A null destination is ignored.
     */
    fun onClickNext(navigateTo: NavigateTo?) {
        navigateTo ?: return

        //--- validate
        settings.value?.let { settings ->
            if (settings.requiredCustomerEmailOrPhone == true
                && email.value.isNullOrEmpty()
                && phoneNumber.value.isNullOrEmpty()
            ) {
                eventShowToast.postValue(
                    resourcesProvider.getStringMessage(R.string.message_contact_phone_or_email_empty)
                )
                return
            }
        }

        // The recipient is saved first; navigation runs only in the success callback, so a failed
        // save shows a toast and stays on screen.
        updateVideoFormRecipient {
            if (navigateTo == NavigateTo.SCREEN_VIDEO_MAKER) {

                val progressMessage = resourcesProvider.getStringMessage(R.string.message_downloading)

                // The callback may run many times: each value below 100, e.g. 40, posts a visible
                // progress of 40; a value of 100 or more hides the progress and starts navigation.
                checkTempVideoDownloadProgress { progress ->
                    if (progress.value < 100) {
                        //show progress
                        eventProgress.postValue(ProgressParams(progressMessage, progress.value, true))
                    } else {
                        //hide progress
                        eventProgress.postValue(ProgressParams("", 100, false))
                        //when progress is done -> navigate to the video maker screen
                        navigateToVideoMakerScreen()
                    }
                }
            } else {
                eventNavigateTo.postValue(Navigation(navigateTo))
            }
        }
    }

    /**
     * Subscribes to the interactor's progress stream, forwarding successful Progress values and
     * turning failures into toasts.
     */
    internal fun checkTempVideoDownloadProgress(doOnProgress: (Progress) -> Unit) {
        interactor.getTempVideoDownloadProgress()
            .subscribeBy(
                onNext = {
                    when (it) {
                        is RxResult.Success -> {
                            doOnProgress(it.data)
                        }
                        is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                    }
                }
            )
            .addTo(subscriptions)
    }

    fun onClickAddressBook() {
        eventNavigateTo.postValue(Navigation(NavigateTo.SCREEN_ADD_PHONE_CONTACT))
    }

    fun onClickPreviousCustomers() {
        eventNavigateTo.postValue(Navigation(NavigateTo.DIALOG_CUSTOMER_LIST))
    }

    fun onCancelChangesConfirmed() {
        isBackPressAllowed = true
        eventNavigateTo.postValue(Navigation(NavigateTo.BACK))
    }

    /**
     * A null uri, e.g. when no contact was picked, is ignored.
     */
    fun onPhoneContactBookResult(contactUri: Uri?) {
        contactUri ?: return
        interactor.getContactInfoFrom(contactUri)
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> {
                        // Names are overwritten only when the contact has non-empty ones, while
                        // email and phone are always replaced, with missing values becoming "".
                        // The prefix is not stripped here.
                        it.data.apply {
                            if (!firstName.isNullOrEmpty()) this@VideoRecipientViewModel.firstName.value =
                                firstName
                            if (!lastName.isNullOrEmpty()) this@VideoRecipientViewModel.lastName.value =
                                lastName
                            this@VideoRecipientViewModel.email.value = email ?: ""
                            this@VideoRecipientViewModel.phoneNumber.value = phone ?: ""
                        }
                    }

                    is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Strips the known prefix and every dash: with prefix "+1", "+1-555-0100" becomes "-555-0100"
     * and then "5550100". A null customer phone sets phoneNumber to null.
     */
    fun onPreviousCustomerResult(customer: Customer) {
        val prefix = phonePrefix.value ?: ""
        firstName.value = customer.firstName
        lastName.value = customer.lastName
        email.value = customer.email ?: ""
        customer.phone?.replace(prefix, "")?.replace("-","")
            .also {
                this.phoneNumber.value = it
            }
    }

    /**
     * Navigation is posted only after the uuid arrives; if getVideoFormUuid fails, a toast is
     * shown and nothing is posted.
     */
    internal fun navigateToVideoMakerScreen() {
        val navigation = Navigation(NavigateTo.SCREEN_VIDEO_MAKER)
        val bundle = Bundle()

        //start destination of the video maker screen
        val startDestination =
            if (_videoType.value == VideoType.WALK_AROUND) EXTRA_DESTINATION_MAKER_PIP else EXTRA_DESTINATION_MAKER_MULTI_CLIP

        bundle.putInt("key.start.destination", startDestination)

        //--- set video form uuid param
        getVideoFormUuid { videoFormUuid ->
            bundle.putString("key.videoform.uuid", videoFormUuid)
            navigation.extras = bundle
            eventNavigateTo.postValue(navigation)
        }
    }

    /**
     * Calls doOnSuccess with the uuid on success; on failure only a toast is posted.
     */
    fun getVideoFormUuid(doOnSuccess: (String) -> Unit) {
        interactor.getVideoFormUuid()
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> {
                        doOnSuccess(it.data)
                    }

                    is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Keeps the loaded recipient for later saves and copies its fields into the form, stripping
     * the prefix if it is already known.
     */
    private fun observeRecipientInfo() {
        interactor.getRecipient()
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> {
                        val videoFormRecipient = it.data
                        _savedRecipient.value = videoFormRecipient
                        // Empty stored names do not overwrite what the form already holds; email
                        // and phone always do.
                        if (videoFormRecipient.firstName.isNotEmpty()) firstName.value =
                            videoFormRecipient.firstName
                        if (videoFormRecipient.lastName.isNotEmpty()) lastName.value =
                            videoFormRecipient.lastName
                        email.value = videoFormRecipient.email ?: ""
                        phoneNumber.value = videoFormRecipient.phone ?: ""

                        //remove phone prefix
                        phonePrefix.value?.let { prefix ->
                            phoneNumber.value = phoneNumber.value?.replace(prefix, "")
                        }
                    }

                    is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Stores the prefix and strips it from any number already shown.
     */
    private fun observePhonePrefix() {
        interactor.getPhonePrefix()
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> {
                        _phonePrefix.value = it.data
                        phoneNumber.value = phoneNumber.value?.replace(it.data, "")
                    }

                    is RxResult.Failure -> {
                        // On failure the prefix becomes "" so readers of phonePrefix and
                        // _phonePrefix see a value.
                        _phonePrefix.value = ""
                        eventShowToast.postValue(it.throwable.localizedMessage)
                    }
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Drives whether the previous-customers option is enabled; failure leaves it false and shows a
     * toast.
     */
    private fun observeCustomersListAvailable() {
        interactor.isCustomerListAvailable()
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> {
                        _isPreviousContactEnabled.value = it.data
                    }

                    is RxResult.Failure -> {
                        eventShowToast.postValue(it.throwable.localizedMessage)
                    }
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Settings feed the email-or-phone check in onClickNext.
     */
    private fun observeSettings() {
        interactor.getSettings()
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> _settings.value = it.data
                    is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Null form fields are saved as ""; the phone is stored without its prefix, and the prefix
     * goes in its own field.
     */
    private fun updateVideoFormRecipient(doOnSuccess: () -> Unit) {
        val firstName = firstName.value ?: ""
        val lastName = lastName.value ?: ""
        val email = email.value ?: ""
        val prefix = _phonePrefix.value ?: ""
        val phone = phoneNumber.value ?: ""


        // Applies the form values to a copy() of the saved recipient, returning silently if none
        // has been loaded.
        val recipient = _savedRecipient.value?.copy()?.apply {
            this.firstName = firstName
            this.lastName = lastName
            this.email = email
            this.phone = phone
            this.phonePrefix = prefix
        } ?: return

        interactor.updateRecipient(recipient)
            .subscribeBy {
                when (it) {
                    is RxResult.Success -> doOnSuccess()
                    is RxResult.Failure -> eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
            .addTo(subscriptions)
    }
}
