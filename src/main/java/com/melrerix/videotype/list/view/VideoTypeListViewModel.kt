/*
 * Drives the video-type chooser screen by turning user actions and Rx results from four
 * interactors into LiveData state and one-shot navigation and toast events. The init block starts
 * three subscriptions: a tooltip check, a dealer-list stream and a YouTube-login stream. Those
 * streams keep the dealer and login fields current, and the click handlers read those fields to
 * pick a navigation. Every navigation goes through addNavigationEvent, which gathers requests into
 * the set held by eventNavigateTo. The subscriptions go into the inherited subscriptions
 * container, and ON_START and ON_DESTROY from the observed lifecycle run the start-up checks and
 * the cleanup.
 */
package com.melrerix.videotype.list.view

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.data.service.MainService
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.model.Dealer
import com.melrerix.login.social.domain.interactor.YoutubeLoginInteractor
import com.melrerix.login.social.domain.model.YoutubeChannel
import com.melrerix.login.social.domain.model.YoutubeLogin
import com.melrerix.login.social.domain.model.YoutubeToken
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.VideoType
import com.melrerix.network.mapper.NetworkLoginInvalid
import com.melrerix.picker.dealer.domain.interactor.DealerPickerInteractor
import com.melrerix.video.core.mapper.isYoutubeLoginRequired
import com.melrerix.videosuite.ui.common.LegacyVideoFormResult
import com.melrerix.videosuite.ui.common.VideoFormEventType
import com.melrerix.videotype.list.domain.interactor.VideoTypeListInteractor
import com.melrerix.videotype.list.mapper.getNameResId
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class VideoTypeListViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val interactor: VideoTypeListInteractor,
    private val dealerPickerInteractor: DealerPickerInteractor,
    private val youtubeLoginInteractor: YoutubeLoginInteractor
) : BaseViewModel() {

    /**
     * To store video type between "select" and "sign in" actions.
     * It's required for storing last selected video type for Youtube Sign-in action
     */
    private var lastSelectedVideoType: VideoType? = null

    /**
     * Navigate to screen/dialog event
     */
    val eventNavigateTo = SingleLiveData<HashSet<Navigation>>()

    /**
     * Show toast event
     */
    val eventShowToast = SingleLiveData<String>()

    /**
     * List of dealers
     */
    private val _dealerList = MutableLiveData<List<Dealer>>()
    /**
     * Read-only view of the dealer list. Only observeDealerList writes it, replacing the whole
     * list on each stream emission.
     */
    val dealerList: LiveData<List<Dealer>> = _dealerList

    /**
     * Current selected dealer
     */
    private val _selectedDealer = MutableLiveData<Dealer>()
    /**
     * Holds the first dealer whose isChecked is set in the latest list, or null when none is
     * checked. onSelectDealer compares against its name.
     */
    val selectedDealer: LiveData<Dealer> = _selectedDealer

    /**
     * Dealership picker visibility
     */
    fun isDealershipPickerVisible(): LiveData<Boolean> {
        // A new mediator is built on each call, so each caller gets its own observable. Seeding it
        // with the current value means it holds true or false before the first list emission: null
        // gives false, an empty list gives false, one dealer gives true.
        val result = MediatorLiveData<Boolean>()
        val combine = { list: List<Dealer>? -> !list.isNullOrEmpty() }
        result.value = combine(_dealerList.value)
        result.addSource(_dealerList) {
            result.value = combine(it)
        }
        return result
    }

    /**
     * Youtube status
     */
    private val _youtubeLogin = MutableLiveData<YoutubeLogin>()
    /**
     * Filled by observeYoutubeLogin through postValue, so just after construction it may still be
     * null.
     */
    val youtubeLogin: LiveData<YoutubeLogin> = _youtubeLogin

    /**
     * The order runs the tooltip check first, but each call only subscribes, so the results may
     * arrive in any order.
     */
    init {
        isTooltipsRequired()
        observeDealerList()
        observeYoutubeLogin()
    }

    fun isYoutubeEnabled(): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        val combine =
            { youtubeLogin: YoutubeLogin? -> youtubeLogin != null && youtubeLogin.isEnabled }
        // The seed is false while no login has been posted, and it is only true when a login
        // exists and isEnabled is set.
        result.value = combine(youtubeLogin.value)
        result.addSource(youtubeLogin) { item: YoutubeLogin? ->
            result.value = combine(item)
        }
        return result
    }

    /**
     * Get name of selected video type
     */
    fun getSelectedVideoTypeName(): String =
        lastSelectedVideoType?.let {
            // Returns an empty string when no type is stored, such as after onClickYoutubeIcon
            // clears it.
            resourcesProvider.getStringMessage(it.getNameResId())
        } ?: ""

    /**
     * User select video type.
     * Start screen with video form.
     *
     * @param type video type
     */
    fun onSelectVideoType(type: VideoType) {
        // Stored before the login check so onYoutubeSignInResult can reopen this same type once
        // sign-in completes.
        lastSelectedVideoType = type
        // The login screen is shown only when a login is loaded and reports enabled as false. If
        // no login has arrived yet, value?.enabled is null, the comparison is false, and the form
        // flow goes on.
        if (type.isYoutubeLoginRequired() && youtubeLogin.value?.enabled == false) {
            addNavigationEvent(
                Navigation(NavigateTo.SCREEN_YOUTUBE_LOGIN).apply {
                    extras = youtubeLogin.value?.getRequestTokenExtras(resourcesProvider.resources)
                }
            )
            return
        }
        // WALK_AROUND and THANK_YOU have their own screens, and every other type opens the legacy
        // form.
        val nav = when (type) {
            VideoType.WALK_AROUND ->
                Navigation(NavigateTo.SCREEN_VIDEO_WALKAROUND)
            VideoType.THANK_YOU ->
                Navigation(NavigateTo.SCREEN_VIDEO_THANKYOU)
            else ->
                Navigation(NavigateTo.SCREEN_LEGACY_VIDEO_FORM)
        }
        // Navigation is emitted only after the reset succeeds. On failure the user sees a toast
        // and stays on this screen.
        resetVideoFormToDefault(type) {
            addNavigationEvent(nav)
        }
    }

    /**
     * User select Review Videos
     */
    fun onClickReviewVideos() {
        addNavigationEvent(Navigation(NavigateTo.SCREEN_REVIEW_VIDEOS_LIST))
    }

    /**
     * User select Settings
     */
    fun onClickSettings() {
        addNavigationEvent(Navigation(NavigateTo.SCREEN_MAIN_SETTINGS))
    }

    /**
     * User select Logout
     */
    fun onClickLogout() {
        addNavigationEvent(Navigation(NavigateTo.LOGOUT))
    }

    /**
     * User confirm logout.
     */
    fun onLogoutConfirmed() {
        // A Success result sends the user to the login screen, and a Failure result only shows its
        // message. No other result type causes any action.
        interactor.doLogout()
            .subscribeBy(
                onSuccess = {
                    if (it is RxResult.Success)
                        addNavigationEvent(Navigation(NavigateTo.SCREEN_LOGIN))

                    else if (it is RxResult.Failure)
                        eventShowToast.postValue(it.throwable.localizedMessage)
                }
            ).addTo(subscriptions)

    }

    /**
     * Toggle YouTube icon in action bar
     */
    fun onClickYoutubeIcon() {
        // if channel is enabled, show alert
        // else ask to enable it
        lastSelectedVideoType = null
        // Clearing lastSelectedVideoType above means a sign-in started from here will not reopen a
        // video form when it finishes.
        val showEnabledAlert = {
            addNavigationEvent(Navigation(NavigateTo.ALERT_YOUTUBE_ICON_ENABLED))
        }
        val askToEnable = {
            addNavigationEvent(Navigation(NavigateTo.CONFIRMATION_YOUTUBE_ICON_ENABLE))
        }
        // A missing login record is treated like a disabled one, so the user is asked to enable
        // it.
        youtubeLogin.value?.apply {
            if (this.isEnabled) showEnabledAlert() else askToEnable()
        } ?: askToEnable()
    }


    /**
     * On finish tooltips
     */
    fun onTooltipsDone() {
        // The result is ignored, and the tooltips are simply not requested again on the next
        // check.
        interactor.setToolTipsRequired(false)
            .subscribeBy()
            .addTo(subscriptions)
    }

    /**
     * Check is tooltips required
     */
    private fun isTooltipsRequired() = interactor.isTooltipsRequired()
        .subscribeBy(
            onSuccess = {
                if (it is RxResult.Success && it.data)
                    addNavigationEvent(Navigation(NavigateTo.TOOLTIPS_CHOOSE_VIDEO_TYPE))
            }
        ).addTo(subscriptions)

    /**
     * Observe Dealer list and the checked dealer
     */
    private fun observeDealerList() = dealerPickerInteractor.getDealerList()
        .subscribeBy(
            onNext = {
                if (it is RxResult.Success) {
                    // Each emission replaces both the list and the selection, so the selection
                    // always comes from the newest list.
                    _dealerList.value = it.data
                    _selectedDealer.value = it.data.firstOrNull { item -> item.isChecked }
                } else if (it is RxResult.Failure)
                    eventShowToast.postValue(it.throwable.localizedMessage)
            }
        ).addTo(subscriptions)

    /**
     * Open Dealer Picker Screen
     */
    fun onShowDealerList() {
        addNavigationEvent(Navigation(NavigateTo.PICKER_DEALER_LIST))
    }

    /**
     * Invoke on dealer select.
     *
     * @param dealerName name of selected dealer
     */
    fun onSelectDealer(dealerName: String) {
        // This exact, case-sensitive match skips a dealer that is already selected. The lookup
        // below ignores case, so with "north" selected, passing "North" still finds and updates
        // the dealer.
        if (dealerName == _selectedDealer.value?.name) return

        dealerList.value
            ?.firstOrNull { it.name.equals(dealerName, true) }
            ?.apply {
                // After the selected dealer changes, the local YouTube login is cleared with the
                // default no-op callback. A name that matches no dealer does nothing.
                dealerPickerInteractor.updateSelectedDealer(this)
                    .subscribeBy(onSuccess = {
                        if (it is RxResult.Success) {
                            // logout Youtube
                            logoutYoutube()
                        }
                        else if (it is RxResult.Failure) {
                            eventShowToast.postValue(it.throwable.localizedMessage)
                        }
                    })
                    .addTo(subscriptions)
            }
    }

    /**
     * Start service merge and upload legacy video
     */
    fun onLegacyVideoFormResult(result: LegacyVideoFormResult?) {
        // A null result, for example a form closed with no result, starts no service work.
        if (result == null) return

        // The service reads the form UUID and a command code from these keys.
        val bundle = Bundle().apply {
            // video form UUID
            putString("key.videoform.id", result.videoFormUuid)

            // Only the four event types listed here set a command. Any other type sends a bundle
            // that holds just the UUID.
            when (result.type) {
                VideoFormEventType.EVENT_SEND_EMAIL -> putInt(
                    "key.command",
                    MainService.EXTRA_COMMAND_EMAIL_SEND
                )

                VideoFormEventType.EVENT_MERGE_VIDEO -> putInt(
                    "key.command",
                    MainService.EXTRA_COMMAND_MERGE_VIDEO
                )

                VideoFormEventType.EVENT_UPLOAD_VIDEO -> putInt(
                    "key.command",
                    MainService.EXTRA_COMMAND_UPLOAD_VIDEO
                )

                VideoFormEventType.EVENT_MERGE_AND_UPLOAD_VIDEO -> putInt(
                    "key.command",
                    MainService.EXTRA_COMMAND_MERGE_AND_UPLOAD_VIDEO
                )

                else -> {
                }
            }
        }

        // The service navigation is emitted for every non-null result, even when no command was
        // put in the bundle.
        addNavigationEvent(Navigation(NavigateTo.SERVICE_UPLOAD_VIDEO_LEGACY).apply { extras = bundle })
    }

    /**
     * Result for Youtube sign in
     */
    fun onYoutubeSignInResult(token: YoutubeToken?) {
        // A null token means sign-in produced no token, and it is ignored.
        if (token == null) return
        // The channel is fetched first because its name is stored together with the token.
        getYoutubeChannel(token) { channel ->
            _youtubeLogin.value?.apply {
                // The loaded login object is changed in place. If no login has been posted yet,
                // the apply block is skipped and nothing is saved.
                this.token = token.value
                // An empty token value leaves YouTube disabled even though sign-in returned a
                // token.
                this.isEnabled = token.value.isNotEmpty()
                this.channelName = channel.name

                // Once the save succeeds, the stored type goes through onSelectVideoType again,
                // now with the updated login. If no type is stored, the return label ends the
                // callback without navigating.
                youtubeLoginInteractor.updateLogin(this)
                    .subscribeBy(
                        onSuccess = {
                            if (it is RxResult.Success) {
                                // open video form again
                                onSelectVideoType(lastSelectedVideoType ?: return@subscribeBy)
                            } else if (it is RxResult.Failure) {
                                eventShowToast.postValue(it.throwable.localizedMessage)
                            }
                        }
                    ).addTo(subscriptions)
            }
        }
    }


    /**
     * Get parameters for Request Token action
     */
    fun getYoutubeSignExtras(): Bundle =
        youtubeLogin.value?.getRequestTokenExtras(resourcesProvider.resources) ?: Bundle()

    /**
     * Reset video form related data to default state
     * @param videoType current selected video type
     */
    private fun resetVideoFormToDefault(videoType: VideoType, doOnSuccess: () -> Unit) {
        // The callback runs only on a Success result, and a Failure result shows a toast instead.
        interactor.resetVideoFormToDefault(videoType)
            .subscribeBy(
                onSuccess = {
                    if (it is RxResult.Success) {
                        doOnSuccess()
                    } else if (it is RxResult.Failure) {
                        eventShowToast.postValue(it.throwable.localizedMessage)
                    }
                }
            ).addTo(subscriptions)
    }

    /**
     * Observe Youtube login parameters and update ui
     */
    private fun observeYoutubeLogin() = youtubeLoginInteractor.getLogin()
        .subscribeBy(
            onNext = {
                if (it is RxResult.Success) {
                    // postValue is used here, so the new login is delivered on the main thread
                    // later, not at once.
                    _youtubeLogin.postValue(it.data)
                } else if (it is RxResult.Failure) {
                    eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
        ).addTo(subscriptions)


    /**
     * Get Youtube channel data and then call [doOnSuccess]
     * @param doOnSuccess lambda for call on success operation
     */
    private fun getYoutubeChannel(token: YoutubeToken, doOnSuccess: (YoutubeChannel) -> Unit) =
        youtubeLoginInteractor.getYoutubeChannel(token)
            .subscribeBy(
                onSuccess = {
                    if (it is RxResult.Success) {
                        // The caller's lambda gets the channel only on a Success result, and on a
                        // Failure result it is never called.
                        doOnSuccess(it.data)
                    } else if (it is RxResult.Failure) {
                        eventShowToast.postValue(it.throwable.localizedMessage)
                    }
                }
            ).addTo(subscriptions)

    /**
     * Check current login data
     */
    private fun loginCheck() = interactor.checkIsLoginValid()
        .subscribeBy(
            onSuccess = {
                if (it is RxResult.Failure) {
                    // Only NetworkLoginInvalid ends the session. It shows the message and then
                    // runs the same logout flow as a confirmed logout. Other failures and all
                    // successes are ignored.
                    when (val throwable: Throwable = it.throwable) {
                        is NetworkLoginInvalid -> {
                            eventShowToast.postValue(throwable.localizedMessage)
                            onLogoutConfirmed()
                        }
                    }
                }
            }
        ).addTo(subscriptions)


    /**
     * Update notification token
     */
    private fun updateNotificationToken() = interactor.updateNotificationToken()
        .subscribeBy(
            onSuccess = {
                if (it is RxResult.Failure) {
                    // A successful update is silent, and only a failure reaches the user.
                    eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
        ).addTo(subscriptions)

    /**
     * Logout locally from Youtube
     */
    private fun logoutYoutube(doOnSuccess: () -> Unit = {}) = youtubeLoginInteractor.logout()
        .subscribeBy(
            onSuccess = {
                if (it is RxResult.Success) {
                    // The default empty lambda lets callers such as onSelectDealer clear the login
                    // without a follow-up action.
                    doOnSuccess()
                } else if (it is RxResult.Failure) {
                    eventShowToast.postValue(it.throwable.localizedMessage)
                }
            }
        ).addTo(subscriptions)

    /**
     * Add navigation event
     * @param nav event for navigation
     */
    private fun addNavigationEvent(nav: Navigation) {
        // Reuses the set already held by the event, so navigations requested before the observer
        // reads it build up together. HashSet semantics mean a Navigation equal to one already
        // pending is not added a second time.
        val currentEvent: HashSet<Navigation> = eventNavigateTo.value ?: HashSet()
        currentEvent.add(nav)
        currentEvent.reversed()

        currentEvent.forEach { Log.d("TEST", "addNavigationEvent: $it") }

        // Set at once (every caller runs on the main thread): a posted value would not be the one
        // read above until it is delivered, and the next post would replace it.
        eventNavigateTo.value = currentEvent
    }

    /**
     * View lifecycle on Start
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartView() {
        // Runs on every start of the view, not only the first. The two checks are asynchronous,
        // while the settings-sync navigation is queued at once.
        loginCheck()
        updateNotificationToken()
        addNavigationEvent(Navigation(NavigateTo.SERVICE_SETTINGS_SYNC))
    }

    /**
     * The view model comes from the fragment's scope, not a ViewModelStore, so nothing else calls
     * onCleared; the fragment's destroy does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = onCleared()
}
