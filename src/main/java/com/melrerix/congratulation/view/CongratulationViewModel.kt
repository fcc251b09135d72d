/*
 * Drives the screen shown after a video form is finished. setCurrentVideoFormUuid starts three
 * interactor streams, for the upload flag, the message channel and the landing page, and each one
 * fills private LiveData. The click handlers read the latest landing page to copy its URL or HTML
 * email to the clipboard, or to post navigation events that carry the URL in a Bundle. Results are
 * reported through one-shot toast events. The status message depends on the channel settings and
 * on whatever upload flag had arrived when each channel result came in. Every subscription is
 * added to the base class's subscriptions container.
 */
package com.melrerix.congratulation.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.congratulation.domain.interactor.CongratulationInteractor
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.video.congratulation.R
import com.melrerix.video.core.domain.model.LandingPage
import com.melrerix.video.core.domain.model.VideoMessageChannel

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CongratulationViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val clipboardManager: ClipboardManager,
    private val interactor: CongratulationInteractor
) : BaseViewModel() {

    val eventNavigateTo = SingleLiveData<Navigation>()
    val eventShowToast = SingleLiveData<String>()

    /**
     * False when an email or text channel is on and true when both are off; only isLinksVisible
     * reads it.
     */
    private val _isShowLinks = MutableLiveData<Boolean>()

    /**
     * Read only inside createSuccessMessageText at the moment a channel result arrives, so a later
     * change does not rewrite an existing message.
     */
    private val _isVideoStillUploading = MutableLiveData<Boolean>()

    private val _message = MutableLiveData<String>()
    val message: LiveData<String>
        get() = _message

    private val _landingPage = MutableLiveData<LandingPage>()

    /**
     * The upload stream is subscribed first, so if it emits synchronously the flag is already set
     * when the channel result composes its message.
     */
    fun setCurrentVideoFormUuid(uuid: String) {
        observeIsVideoUploading(uuid) {
            _isVideoStillUploading.value = it
        }

        observeMessageSettings(uuid)

        observerLandingPageData(uuid)
    }

    fun onClickHome() {
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SCREEN_HOME)
        )
    }

    fun onClickVideoHistory() {
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SCREEN_REVIEW_VIDEOS_LIST)
        )
    }

    /**
     * Send email with thumb (letter with HTML content)
     */
    fun onClickSendEmailWithThumb() {
        // Falls back to an empty string when no landing page has arrived, so the clipboard then
        // receives an empty HTML clip.
        val htmlLetter = _landingPage.value?.htmlEmail ?: ""

        //Copy to Clipboard
        val clip = ClipData.newHtmlText("HTML email", "", htmlLetter)
        clipboardManager.setPrimaryClip(clip)

        //Show message
        eventShowToast.postValue(
            resourcesProvider.getStringMessage(com.lesa.dealervideosuite.R.string.message_html_copied)
        )
    }

    /**
     * Send message by SMS
     */
    fun onClickSendMessage() {
        // The URL goes into the "sms_body" extra, the key SMS apps conventionally read as the
        // message body; it is empty if no landing page has loaded yet.
        val url = _landingPage.value?.url?.toString() ?: ""


        eventNavigateTo.postValue(
            Navigation(NavigateTo.ACTION_SEND_SMS).apply {
                extras = Bundle().apply {
                    putString(
                        "sms_body",
                        url
                    )
                }
            }
        )
    }

    /**
     * Copies URL to clipboard
     */
    fun onClickCopyLink() {
        val url = _landingPage.value?.url?.toString() ?: ""

        //Copy to Clipboard
        val clip = ClipData.newPlainText("Landing Page URL", url)
        clipboardManager.setPrimaryClip(clip)

        //Show message
        eventShowToast.postValue(
            resourcesProvider.getStringMessage(com.lesa.dealervideosuite.R.string.message_link_copied)
        )

    }

    /**
     * Send message
     */
    fun onClickShareLink() {
        val url = _landingPage.value?.url?.toString() ?: ""

        eventNavigateTo.postValue(
            Navigation(NavigateTo.ACTION_SHARE_TEXT).apply {
                extras = Bundle().apply {
                    putString(
                        Intent.EXTRA_TEXT,
                        url
                    )
                }
            }
        )
    }

    /**
     * Show links
     */
    fun isLinksVisible(): LiveData<Boolean> {
        val linksVisible = MediatorLiveData<Boolean>()
        // A null value, meaning no channel result yet, counts as false, so the links start hidden.
        val linksVisibleCondition = { _isShowLinks.value == true }
        linksVisible.value = linksVisibleCondition()
        // Each call builds a new mediator with its own source, so the view should observe the
        // returned instance rather than call this repeatedly.
        linksVisible.addSource(_isShowLinks) {
            linksVisible.value = linksVisibleCondition()
        }

        return linksVisible
    }

    /**
     * Show "Copy Link" button
     *
     * We will hide this button if landing page is not yet available
     */
    fun isLandingPageUrlAvailable(): LiveData<Boolean> {
        val urlAvailable = MediatorLiveData<Boolean>()
        // With no landing page or a null url this gives "", so false; once a page with a url
        // arrives, the mediator re-evaluates to true.
        val urlAvailableCondition = {
            val url = _landingPage.value?.url?.toString() ?: ""
            url.isNotEmpty()
        }

        urlAvailable.value = urlAvailableCondition()
        urlAvailable.addSource(_landingPage) {
            urlAvailable.value = urlAvailableCondition()
        }

        return urlAvailable
    }

    /**
     * Show "Copy HTML Email" button
     *
     * We will hide this button if HTML email is not yet available
     */
    fun isHtmlEmailAvailable(): LiveData<Boolean> {
        val htmlAvailable = MediatorLiveData<Boolean>()
        // A null htmlEmail resolves to false through the elvis, the same as an empty one.
        val htmlAvailableCondition = {
            val html = _landingPage.value?.htmlEmail
            html?.isNotEmpty() ?: false
        }

        htmlAvailable.value = htmlAvailableCondition()
        htmlAvailable.addSource(_landingPage) {
            htmlAvailable.value = htmlAvailableCondition()
        }

        return htmlAvailable
    }

    private fun observeMessageSettings(videoFormUuid: String) {
        interactor
            .getMessageChannel(videoFormUuid)
            .subscribeBy(onNext = { result ->
                if (result is RxResult.Success) {
                    val channel = result.data

                    // If either channel is on, the success text is shown and the links are hidden;
                    // if both are off, the one-more-step text is shown and the links are visible.
                    if (channel.isEmailMessageOn || channel.isTextMessageOn) {
                        createSuccessMessageText(channel) {
                            _message.value = it
                            _isShowLinks.value = false
                        }
                    } else {
                        createOneMoreStepText {
                            _message.value = it
                            _isShowLinks.value = true
                        }
                    }
                }
            })
            .addTo(subscriptions)
    }

    /**
     * Every call opens another subscription; it is called once per channel emission, so each such
     * emission adds a name stream.
     */
    private fun observerCustomerFullName(videoFormUuid: String, doOnSuccess: (String) -> Unit) {
        interactor
            .getCustomerFullName(videoFormUuid)
            .subscribeBy(onNext = { result ->
                if (result is RxResult.Success) {
                    doOnSuccess(result.data)
                }
            })
            .addTo(subscriptions)
    }

    private fun observeIsVideoUploading(videoFormUuid: String, doOnSuccess: (Boolean) -> Unit) {

        interactor.isVideoUploading(videoFormUuid)
            .subscribeBy(onNext = { result ->
                when (result) {
                    is RxResult.Success -> {
                        doOnSuccess(result.data)
                    }
                    is RxResult.Failure -> {
                        // Upload-state failures surface only as a toast and leave
                        // _isVideoStillUploading unchanged.
                        eventShowToast.postValue(result.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)
    }

    private fun observerLandingPageData(videoFormUuid: String) {
        interactor.getLandingPageData(videoFormUuid)
            .subscribeBy(onNext = { result ->
                when (result) {
                    is RxResult.Success -> {
                        // Setting this triggers the mediators from isLandingPageUrlAvailable and
                        // isHtmlEmailAvailable; setValue is only allowed on the main thread, so
                        // this callback has to run there.
                        _landingPage.value = result.data
                    }
                    is RxResult.Failure -> {
                        eventShowToast.postValue(result.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)
    }

    private fun createSuccessMessageText(
        messageChannel: VideoMessageChannel,
        doOnSuccess: (String) -> Unit
    ) {
        // For example, a flag of true picks message_video_send, while false or a flag that has not
        // arrived yet (null) picks message_video_send_success.
        val messageRes =
            if (_isVideoStillUploading.value == true) R.string.message_video_send else R.string.message_video_send_success

        // The message is delivered only after the customer name succeeds, and again on each later
        // name emission.
        observerCustomerFullName(messageChannel.videoFormUuid) { customerName ->
            val message = resourcesProvider.getFormattedStringMessage(
                messageRes,
                customerName ?: ""
            )

            doOnSuccess(message)
        }

    }

    /**
     * Resolved synchronously from resources with no interactor call, so the message and the links
     * flag update immediately.
     */
    private fun createOneMoreStepText(doOnSuccess: (String) -> Unit) {
        val message = resourcesProvider.getStringMessage(
            R.string.message_video_send_one_more_step
        )
        doOnSuccess(message)
    }
}
