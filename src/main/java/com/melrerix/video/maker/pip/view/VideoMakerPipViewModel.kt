/*
 * Backs the picture-in-picture editing screen for one video form: it holds the main video, the PIP
 * clip, the voice-over audio, the chosen PIP option, the pre-recorded PIP list and global settings
 * as LiveData, and sends navigation, progress and error messages as one-shot events. The view must
 * call setVideoFormUuid first, which starts the streams for that form. The user's actions then go
 * through the two interactors and come back as results. Progress from downloads and saves reaches
 * eventProgress, and every failure reaches eventShowError. A pre-recorded download runs in its own
 * disposable container so it can be stopped on its own once it ends.
 */
package com.melrerix.video.maker.pip.view

import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.picker.pip.option.domain.model.PipType
import com.melrerix.pip.list.core.domain.model.PipVideo
import com.melrerix.progress.model.ProgressParams
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.TempPipVideo
import com.melrerix.video.core.domain.model.TempVideo
import com.melrerix.video.core.domain.model.TempVoiceAudio
import com.melrerix.video.maker.pip.domain.interactor.VideoMakerPipInteractor
import com.melrerix.video.maker.pip.domain.interactor.VideoMakerVoiceOverInteractor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class VideoMakerPipViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val pipInteractor: VideoMakerPipInteractor,
    private val voiceInteractor: VideoMakerVoiceOverInteractor
) : BaseViewModel() {

    /**
     * One-shot navigation requests. Every click handler and confirmation posts a NavigateTo target
     * here rather than navigating itself.
     */
    val eventNavigateTo = SingleLiveData<Navigation>()
    /**
     * It must be set through setVideoFormUuid before any code reads it. Reading it first, for
     * example by picking a gallery or pre-recorded clip, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoFormUuid: String
    /**
     * Only onCancelChangesConfirmed sets this to true in this class, and nothing in this class
     * reads it back.
     */
    var isBackPressAllowed: Boolean = false

    /**
     * This is kept apart from the shared subscriptions so a finished or failed download can be
     * disposed without cancelling the other streams. A disposed CompositeDisposable disposes
     * anything added to it later at once, so downloadPrerecordedPip replaces it before reuse.
     */
    private var subscriptionDownloadPip: CompositeDisposable = CompositeDisposable()

    val eventProgress = SingleLiveData<ProgressParams>()
    val eventShowError = SingleLiveData<String>()

    private val _pipOptionType = MutableLiveData<PipType>()
    val pipOptionType: LiveData<PipType> = _pipOptionType

    private val _mainVideo = MutableLiveData<TempVideo>()
    val mainVideo: LiveData<TempVideo> = _mainVideo

    private val _pipVideo = MutableLiveData<TempPipVideo>()
    val pipVideo: LiveData<TempPipVideo> = _pipVideo

    private val _voiceAudio = MutableLiveData<TempVoiceAudio>()
    val voiceAudio: LiveData<TempVoiceAudio> = _voiceAudio

    private val _prerecordedPipList = MutableLiveData<List<PipVideo>>()
    val prerecordedPipList: LiveData<List<PipVideo>> = _prerecordedPipList

    private val _settings = MutableLiveData<SettingsGlobal>()
    val settings: LiveData<SettingsGlobal> = _settings

    /**
     * The two streams started here do not depend on the form uuid, so they can start at
     * construction. The form-specific streams wait for setVideoFormUuid.
     */
    init {
        // set default pip option
        _pipOptionType.value = PipType.RECORD

        // observe pre-recorded PIP list
        observerPreRecordedPip()

        //observe settings
        observeSettings()
    }

    // Save PIP video to temp storage
    fun savePiPVideo() {
        Log.d(TAG, "savePiPVideo: ")

        // If no PIP clip has been loaded yet, it returns silently without saving anything.
        val pip = pipVideo.value ?: return

        saveTempPipVideo(pip)
    }

    // Save audio form voice-over
    fun saveVoiceAudio() {
        Log.d(TAG, "saveVoiceAudio: ")

        // If no voice-over has been loaded, it returns without calling the interactor.
        val audio = voiceAudio.value ?: return

        voiceInteractor
            .addVoiceTempAudio(audio)
            .subscribeBy(onSuccess = {
                when (it) {
                    is RxResult.Success -> Log.d(
                        TAG,
                        "saveVoiceAudio: VoiceOver saved"
                    )
                    is RxResult.Failure -> eventShowError.postValue(it.throwable.localizedMessage)
                }
            })
            .addTo(subscriptions)
    }

    /**
     * It starts the main-video, PIP and voice-over streams for this form, so it must come before
     * any handler that uses videoFormUuid. Each call starts three more subscriptions alongside any
     * earlier ones.
     */
    fun setVideoFormUuid(uuid: String) {
        videoFormUuid = uuid

        observeMainVideo()
        observePipVideo()
        observerVoiceAudio()
    }

    fun onClickBack() {
        eventNavigateTo.postValue(Navigation(NavigateTo.BACK))
    }

    fun onClickDone() {
        eventNavigateTo.postValue(Navigation(NavigateTo.NEXT))
    }

    fun onClickOptionsMenu() {
        eventNavigateTo.postValue(Navigation(NavigateTo.PICKER_PIP_OPTION))
    }

    fun onClickRemovePiPVideoConfirmed(doOnSuccess: () -> Unit = {}) {
        // The option switch below happens before the removal result is known, so it stays even if
        // the removal fails.
        val pip = pipVideo.value ?: return

        //switch to PiP "record" option
        if (_pipOptionType.value == PipType.PRE_RECORDED || _pipOptionType.value == PipType.ADD_FROM_PHONE) {
            _pipOptionType.value = PipType.RECORD
        }

        // remove PIP video file
        pipInteractor
            .removePipVideo(pip)
            .subscribeBy(onSuccess =
            {
                when (it) {
                    is RxResult.Success -> {
                        Log.d(TAG, "onClickRemovePiPVideoConfirmed: PIP removed")
                        doOnSuccess()
                    }
                    is RxResult.Failure -> {
                        eventShowError.postValue(it.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)
    }

    /**
     * Like the PIP removal, it does nothing when no voice-over is loaded, and doOnSuccess runs
     * only on RxResult.Success.
     */
    fun onClickRemoveVoiceOverConfirmed(doOnSuccess: () -> Unit = {}) {
        val audio = voiceAudio.value ?: return

        // remove Voice-over file
        voiceInteractor.removeVoiceTempAudio(audio)
            .subscribeBy(onSuccess =
            {
                when (it) {
                    is RxResult.Success -> {
                        Log.d(
                            TAG,
                            "onClickRemoveVoiceOverConfirmed: V/O removed"
                        )
                        doOnSuccess()
                    }
                    is RxResult.Failure -> {
                        eventShowError.postValue(it.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)

    }

    /**
     * This marks back as allowed before it posts the BACK event, so the view can see the flag when
     * it handles that event.
     */
    fun onCancelChangesConfirmed() {
        isBackPressAllowed = true
        eventNavigateTo.postValue(Navigation(NavigateTo.BACK))
    }

    fun onSaveChangesConfirmed() {
        eventNavigateTo.postValue(Navigation(NavigateTo.CLOSE_ACTIVITY_RESULT_OK))
    }

    /**
     * Gallery and pre-recorded choices only open a picker here. _pipOptionType changes to those
     * types later, in onGalleryPipVideoSelected or onPreRecordedPipSelected, once a clip is
     * actually chosen. Any other type, such as RECORD or VOICEOVER, is stored at once.
     */
    fun onPipOptionSelected(type: PipType) {
        when (type) {
            // Add video from gallery
            PipType.ADD_FROM_PHONE -> eventNavigateTo.postValue(
                Navigation(NavigateTo.PICKER_PIP_FROM_GALLERY)
            )
            // show pre-recorded PIP list
            PipType.PRE_RECORDED -> eventNavigateTo.postValue(
                Navigation(NavigateTo.PICKER_PIP_VIDEO)
            )
            // toggle options of the PIP (record, voiceover...)
            else -> _pipOptionType.value = type
        }
    }

    fun onPreRecordedPipSelected(pip: PipVideo) {

        // The callback gets the same PipVideo that was selected, and it runs only after the
        // download reports 100 percent. The temp record is then built from that clip's local and
        // remote URIs.
        downloadPrerecordedPip(pip) { pipFromServer ->
            // set PIP type "pre-recorded"
            this._pipOptionType.value = PipType.PRE_RECORDED

            saveTempPipVideo(
                TempPipVideo(
                    videoFormUuid = videoFormUuid,
                    localFileUri = pipFromServer.localFileUri,
                    remoteFileUri = pipFromServer.remoteFileUri
                )
            )
        }
    }

    fun onGalleryPipVideoSelected(fileUri: Uri?) {

        // A null URI, for example when the picker is cancelled, ends the call with no change.
        fileUri ?: return

        // This one ProgressParams instance is changed in place and posted again on every update,
        // not copied.
        val progressParams = ProgressParams(
            title = resourcesProvider.getStringMessage(R.string.message_loading),
            progressPercentage = 0,
            isVisible = true
        )

        // save pip video to temp storage
        val tempPipVideo = TempPipVideo(
            videoFormUuid = videoFormUuid,
            localFileUri = fileUri
        )

        // set PIP type "add form phone"
        this._pipOptionType.value = PipType.ADD_FROM_PHONE

        // A progress value of 40 posts the instance with 40 percent and visible set to true. A
        // value of exactly 100 posts 100 percent with visible set to false, which hides the
        // indicator.
        saveTempPipVideo(tempPip = tempPipVideo,
            doOnSuccess = {
                progressParams.progressPercentage = 100
                progressParams.isVisible = false
                eventProgress.postValue(progressParams)
            },
            doOnProgress = {
                progressParams.progressPercentage = it.value
                progressParams.isVisible = true
                eventProgress.postValue(progressParams)
            })

    }

    /**
     * It subscribes with onSuccess, so the main video is read once per setVideoFormUuid call.
     * Errors are shown through resourcesProvider.getErrorMessage.
     */
    private fun observeMainVideo() {
        pipInteractor
            .getTempVideo(videoFormUuid)
            .subscribeBy(onSuccess = {
                when (it) {
                    is RxResult.Success -> _mainVideo.value = it.data
                    is RxResult.Failure -> eventShowError.postValue(
                        resourcesProvider.getErrorMessage(
                            it.throwable
                        )
                    )
                }
            })
            .addTo(subscriptions)
    }

    /**
     * It uses onNext, so every emission for this form replaces pipVideo, and the save and remove
     * handlers read that value back.
     */
    private fun observePipVideo() {

        pipInteractor.getPipTempVideo(videoFormUuid)
            .subscribeBy(onNext = {
                when (it) {
                    is RxResult.Success -> _pipVideo.value = it.data
                    is RxResult.Failure -> eventShowError.postValue(
                        resourcesProvider.getErrorMessage(
                            it.throwable
                        )
                    )
                }
            })
            .addTo(subscriptions)

    }

    private fun observerVoiceAudio() {
        voiceInteractor.getVoiceTempAudio(videoFormUuid)
            .subscribeBy(onNext = {
                when (it) {
                    is RxResult.Success -> {
                        // The option is switched to VOICEOVER before _voiceAudio changes, and only
                        // when the recording flag is set. An unrecorded audio leaves the current
                        // option alone.
                        if (it.data.isVoiceRecorded) {
                            _pipOptionType.value = PipType.VOICEOVER
                        }
                        _voiceAudio.value = it.data
                    }
                    is RxResult.Failure -> eventShowError.postValue(
                        resourcesProvider.getErrorMessage(
                            it.throwable
                        )
                    )
                }
            })
            .addTo(subscriptions)


    }

    ///////////////////////////////////////////////////////
    // Pre Recorded PiP video
    //////////////////////////////////////////////////////

    private fun observerPreRecordedPip() {
        // The list is sent with postValue, and failures show the throwable's localizedMessage
        // instead of the resources provider's error text.
        pipInteractor
            .getPrerecordedPipList()
            .subscribeBy(onNext =
            {
                when (it) {
                    is RxResult.Success -> {
                        _prerecordedPipList.postValue(it.data)
                    }
                    is RxResult.Failure -> {
                        eventShowError.postValue(it.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)
    }

    /**
     * Every emission of global settings replaces settings, and errors are handled as for the
     * pre-recorded list.
     */
    private fun observeSettings() {
        pipInteractor
            .getSettings()
            .subscribeBy(onNext =
            {
                when (it) {
                    is RxResult.Success -> {
                        _settings.postValue(it.data)
                    }
                    is RxResult.Failure -> {
                        eventShowError.postValue(it.throwable.localizedMessage)
                    }
                }
            })
            .addTo(subscriptions)
    }


    /**
     * Suppose the stream emits 0, 35 and 100. The view first sees the initial 0, then 0 and 35 as
     * visible progress. At 100 the callback runs, the container is disposed so no further
     * emissions arrive, and a hidden 100-percent state is posted.
     */
    private fun downloadPrerecordedPip(pip: PipVideo, doOnSuccess: (PipVideo) -> Unit) {

        //create new subscription
        if (subscriptionDownloadPip.isDisposed) {
            subscriptionDownloadPip = CompositeDisposable()
        }

        val progressText = resourcesProvider.getStringMessage(R.string.message_downloading)

        eventProgress.postValue(
            ProgressParams(
                isVisible = true,
                title = progressText,
                progressPercentage = 0
            )
        )

        pipInteractor
            .downloadPrerecordedPipVideo(videoFormUuid, pip)
            .subscribeBy(onNext = {

                when (it) {
                    is RxResult.Success -> {
                        val progressPercentage = it.data.value
                        Log.d(
                            TAG,
                            "onPreRecordedPipSelected: progress: ${it.data}"
                        )

                        eventProgress.postValue(
                            ProgressParams(
                                isVisible = true,
                                title = progressText,
                                progressPercentage = progressPercentage
                            )
                        )

                        // if file was downloaded...
                        if (progressPercentage >= 100) {
                            doOnSuccess(pip)

                            subscriptionDownloadPip.dispose()

                            eventProgress.postValue(
                                ProgressParams(
                                    isVisible = false,
                                    title = "",
                                    progressPercentage = 100
                                )
                            )
                        }
                    }
                    is RxResult.Failure -> {
                        eventShowError.postValue(it.throwable.localizedMessage)
                        // Disposing here stops the download stream after its first failure, and
                        // the indicator is then hidden at 0 percent.
                        subscriptionDownloadPip.dispose()
                        eventProgress.postValue(
                            ProgressParams(
                                isVisible = false,
                                title = "",
                                progressPercentage = 0
                            )
                        )
                    }
                }

            })
            .addTo(subscriptionDownloadPip)
    }

    /**
     * SavePIP video to temp folder
     */
    private fun saveTempPipVideo(
        tempPip: TempPipVideo,
        doOnSuccess: () -> Unit = {},
        doOnProgress: (Progress) -> Unit = {}
    ) {
        // The subscription joins the shared subscriptions, not subscriptionDownloadPip, so it
        // lives until the view model is cleared. Only a value of exactly 100 calls doOnSuccess.
        // Any other value, including one above 100, goes to doOnProgress.
        pipInteractor
            .addPipTempVideo(tempPip)
            .subscribeBy(onNext = {
                when (it) {
                    is RxResult.Success -> {
                        if (it.data.value == 100) {
                            doOnSuccess()
                        } else {
                            doOnProgress(it.data)
                        }
                    }
                    is RxResult.Failure -> eventShowError.postValue(
                        it.throwable.localizedMessage
                    )
                }
            })
            .addTo(subscriptions)
    }

    /**
     * subscriptionDownloadPip is a separate container created in this class, so it is disposed
     * here before the base class's own cleanup runs.
     */
    override fun onCleared() {
        subscriptionDownloadPip.dispose()
        super.onCleared()
    }

    /**
     * The view model comes from the fragment's scope, not a ViewModelStore, so nothing else calls
     * onCleared; the fragment's destroy does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = onCleared()

    companion object {
        // All Log.d calls in this class use this one tag.
        private const val TAG = "dvs_debug"
    }
}
