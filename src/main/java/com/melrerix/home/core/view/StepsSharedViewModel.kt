/*
 * Drives a multi-step video flow by holding an ordered array of NavigateTo screens and a parallel
 * array of title string resources, and publishing the step number, "step X of Y" label, titles,
 * next-button text and background colour as LiveData. setVideoType picks the title set, and
 * setupExtraSteps then picks the screen set, but only once a type has been chosen. Each shown
 * screen is reported through setupCurrentStep, which stores stepIndex; getNextStep, getPrevStep
 * and isBackPressConfirmationRequired all read that index. Forward moves go out on
 * eventNavigateToNext, while back presses and service starts go out on eventNavigateTo.
 */
package com.melrerix.home.core.view

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.SERVICE_COMMAND_DOWNLOAD_TEMP_VIDEO
import com.melrerix.navigation.VideoType

/**
 * Step ViewModel
 */
class StepsSharedViewModel(private val resourcesProvider: ResourcesProvider) : BaseViewModel() {

    /**
     * Position in stepsArray of the screen last passed to setupCurrentStep, or -1 when that screen
     * is not in the array.
     */
    private var stepIndex = 0

    var isVideoMakerShown = false

    private var selectedVideoType: VideoType? = null

    /**
     * Reads as WALK_AROUND while no type is chosen, so code that must know whether a type was
     * really set checks selectedVideoType instead.
     */
    val videoType: VideoType
        get() =
            selectedVideoType ?: VideoType.WALK_AROUND

    fun setVideoType(videoType: VideoType) {
        selectedVideoType = videoType

        // Only the titles are replaced here, and stepsArray keeps its current screens; setStep
        // falls back to an empty title for any index past the end of this array.
        stepsTitleArray = when (videoType) {
            VideoType.WALK_AROUND -> defaultWalkAroundStepsTitleArray
            VideoType.THANK_YOU -> defaultThankYouStepsTitleArray
            else -> arrayOf()
        }
    }

    private val _stepOfStepsTitle: MutableLiveData<String> =
        MutableLiveData()
    val stepOfStepsTitle: LiveData<String> = _stepOfStepsTitle

    private val _stepTitle: MutableLiveData<String> = MutableLiveData()
    val stepTitle: LiveData<String> = _stepTitle

    private val _nextStepTitle: MutableLiveData<String> = MutableLiveData()
    val nextStepTitle: LiveData<String> = _nextStepTitle

    private val _stepNumber: MutableLiveData<Int> = MutableLiveData()
    val stepNumber: LiveData<Int> = _stepNumber

    val eventNavigateTo: SingleLiveData<Navigation> = SingleLiveData()

    private val _stepsButtonsVisible: MutableLiveData<Boolean> = MutableLiveData()
    val stepsButtonsVisible: LiveData<Boolean> = _stepsButtonsVisible

    private val _nextButtonsEnable: MutableLiveData<Boolean> = MutableLiveData()
    val nextButtonsEnable: LiveData<Boolean> = _nextButtonsEnable

    private val _nextButtonsText: MutableLiveData<String> = MutableLiveData()
    val nextButtonsText: LiveData<String> = _nextButtonsText

    private val _stepsCount: MutableLiveData<Int> = MutableLiveData()
    val stepsCount: LiveData<Int> = _stepsCount

    /**
     * stepsArray and stepsTitleArray are matched by index: the title for stepsArray[i] is
     * stepsTitleArray[i].
     */
    private var stepsArray = emptyArray<NavigateTo>()
    private var stepsTitleArray = emptyArray<Int>()

    private val stepCongratulation = NavigateTo.SCREEN_CONGRATULATION

    val eventNavigateToNext: SingleLiveData<Navigation> = SingleLiveData()

    private val _backgroundColorResId: MutableLiveData<Int> = MutableLiveData()
    val backgroundColorResId: LiveData<Int> = _backgroundColorResId


    /**
     * Before any setup, the flow has the three default screens, so stepsCount starts at 3 and the
     * next button is enabled.
     */
    init {
        _nextButtonsEnable.value = true

        stepsArray = defaultStepsArray
        _stepsCount.value = stepsArray.size

        _backgroundColorResId.value = R.color.colorWindowBackground

    }

    /**
     * Setup step fragments with or without the extra steps
     */
    fun setupExtraSteps(isExtra: Boolean) {
        // setupExtraSteps does nothing before setVideoType, so the default screens and empty
        // titles stay in place.
        if (selectedVideoType == null) return

        // Only WALK_AROUND can get the extra vehicle-info screen; THANK_YOU keeps the three
        // default screens even when isExtra is true.
        stepsArray =
            if (isExtra && videoType == VideoType.WALK_AROUND) extraStepsArray else defaultStepsArray

        stepsTitleArray = when (selectedVideoType) {
            VideoType.WALK_AROUND -> {
                if (isExtra) extraWalkAroundStepsTitleArray else defaultWalkAroundStepsTitleArray
            }
            VideoType.THANK_YOU -> defaultThankYouStepsTitleArray
            else -> arrayOf()
        }

        _stepsCount.value = stepsArray.size
    }

    fun onClickNext() {
        // No event is sent when getNextStep returns null, which happens when the current screen is
        // outside the flow.
        getNextStep()?.let { eventNavigateToNext.postValue(Navigation(it)) }
    }

    fun onClickBack() {
        eventNavigateTo.postValue(Navigation(NavigateTo.BACK))
    }

    /**
     * Setup current step
     *
     * @param navigate - screen from [NavigateTo]
     */
    fun setupCurrentStep(navigate: NavigateTo) {
        // A screen outside the array, such as the congratulation screen, gives -1, so setStep is
        // skipped and the step LiveData keep their old values.
        stepIndex = stepsArray.indexOf(navigate)

        if (stepIndex != -1) setStep(stepIndex)

        //set button title
        if (stepIndex == stepsArray.size - 1) {
            _nextButtonsText.value = resourcesProvider.getStringMessage(R.string.button_send_something)
            _backgroundColorResId.value = R.color.colorWindowGreyBackground
        } else {
            _nextButtonsText.value = resourcesProvider.getStringMessage(R.string.button_next_step)
            _backgroundColorResId.value = R.color.colorWindowBackground
        }

    }

    /**
     * Returns null on the first screen and also when stepIndex is -1.
     */
    fun getPrevStep(): NavigateTo? =
        if (stepIndex - 1 >= 0) stepsArray[stepIndex - 1] else null

    fun setStepsButtonsVisible(visible: Boolean) {
        _stepsButtonsVisible.value = visible
    }

    fun setNextButtonEnabled(enabled: Boolean) {
        _nextButtonsEnable.value = enabled
    }

    /**
     * True only on the screen that directly follows SCREEN_VIDEO_ADD, which is index 1 in both
     * screen arrays.
     */
    fun isBackPressConfirmationRequired() = getPrevStep() == NavigateTo.SCREEN_VIDEO_ADD

    /**
     * Get next step
     */
    private fun getNextStep(): NavigateTo? {

        var nextStep: NavigateTo? = null

        // Trace with the four extra screens: stepIndex 3 gives the congratulation screen, 1 gives
        // SCREEN_VIDEO_RECIPIENT, and -1 gives null.
        if (stepIndex == stepsArray.size - 1)
            nextStep = stepCongratulation
        else {
            when {
                stepIndex <= -1 -> return null
                stepIndex + 1 <= stepsArray.size - 1 -> nextStep = stepsArray[stepIndex + 1]
            }
        }

        return nextStep
    }

    /**
     * Set current step
     *
     * @param number - step index from 0
     */
    private fun setStep(number: Int) {
        val stepTotal = stepsArray.size
        // Out-of-range indexes are ignored, so none of the LiveData change.
        if (number < 0 || number > stepTotal - 1) return

        _stepNumber.value = number
        // The label is one-based, so index 1 of four screens is formatted as "2" of "4".
        _stepOfStepsTitle.value =
            resourcesProvider.getFormattedStringMessage(
                R.string.label_step_of_steps,
                "${number + 1}",
                stepTotal.toString()
            )

        // 0 stands for "no title" when the title array is shorter than the screen array; the last
        // step always has no next title.
        val currentStepTitleRes =
            if (number < stepsTitleArray.size)
                stepsTitleArray[number]
            else 0

        val nextStepTitleRes =
            if (number + 1 < stepsTitleArray.size)
                stepsTitleArray[number + 1]
            else 0


        _stepTitle.value =
            if (currentStepTitleRes != 0) resourcesProvider.getStringMessage(currentStepTitleRes)
            else ""

        // Wraps the following step's title in the label_next format, so the last screen shows an
        // empty string here.
        _nextStepTitle.value =
            if (nextStepTitleRes != 0)
                resourcesProvider.getFormattedStringMessage(
                    R.string.label_next,
                    resourcesProvider.getStringMessage(nextStepTitleRes)
                )
            else ""

    }

    fun onStepStartUploadVideos(videoFormUuid: String) {
        // Each service request carries the video form UUID in its extras under
        // "key.videoform.uuid".
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SERVICE_UPLOAD_VIDEO_TO_LANDING).apply {
                extras = Bundle().apply {
                    putString("key.videoform.uuid", videoFormUuid)
                }
            }
        )
    }

    fun onStepStartCreateLandingPage(videoFormUuid: String) {
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SERVICE_CREATE_LANDING_PAGE).apply {
                extras = Bundle().apply {
                    putString("key.videoform.uuid", videoFormUuid)
                }
            }
        )
    }

    /**
     * Unlike the other two service requests, the download request also names its command under
     * "key.command".
     */
    fun onStepStartDownloadTempVideo(videoFormUuid: String) {
        eventNavigateTo.postValue(
            Navigation(NavigateTo.SERVICE_DOWNLOAD_VIDEO).apply {
                extras = Bundle().apply {
                    putString("key.videoform.uuid", videoFormUuid)
                    // service command code for this download
                    putInt("key.command", SERVICE_COMMAND_DOWNLOAD_TEMP_VIDEO)
                }
            }
        )
    }

    /**
     * The public screen arrays can be read without an instance; each title array has the same
     * length and order as the screen array it pairs with.
     */
    companion object {
        val defaultStepsArray =
            arrayOf(
                NavigateTo.SCREEN_VIDEO_ADD,
                NavigateTo.SCREEN_VIDEO_RECIPIENT,
                NavigateTo.SCREEN_VIDEO_SEND
            )

        val extraStepsArray =
            arrayOf(
                NavigateTo.SCREEN_VIDEO_ADD,
                NavigateTo.SCREEN_VIDEO_VEHICLE_INFO,
                NavigateTo.SCREEN_VIDEO_RECIPIENT,
                NavigateTo.SCREEN_VIDEO_SEND
            )

        private val defaultWalkAroundStepsTitleArray =
            arrayOf(
                R.string.app_bar_title_select_vehicle_and_pip,
                R.string.app_bar_title_select_recipient,
                R.string.app_bar_title_review_and_send
            )

        private val extraWalkAroundStepsTitleArray =
            arrayOf(
                R.string.app_bar_title_select_vehicle_and_pip,
                R.string.app_bar_title_vehicle_info,
                R.string.app_bar_title_select_recipient,
                R.string.app_bar_title_review_and_send
            )

        private val defaultThankYouStepsTitleArray =
            arrayOf(
                R.string.app_bar_title_record_selfie,
                R.string.app_bar_title_select_recipient,
                R.string.app_bar_title_review_and_send
            )

        private val congratulationTitle = R.string.app_bar_title_congratulation
    }

}
