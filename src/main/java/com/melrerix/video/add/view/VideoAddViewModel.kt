/*
 * Drives the screen for adding a video: it turns button clicks and camera, gallery or inventory
 * results into navigation, progress and error events for the view to observe. Each source first
 * registers a file with the interactor through Rx subscriptions held in the shared subscriptions
 * container, and only after that succeeds posts navigation. The chosen video type is stored both
 * here and in the interactor, and it decides the camera facing, the inventory button's visibility
 * and the video maker's start screen. setVideoType should therefore be called before the click
 * handlers.
 */
package com.melrerix.video.add.view

import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.inventory.domain.model.InventoryVehicle
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_MULTI_CLIP
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_PIP
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.VideoType
import com.melrerix.progress.model.ProgressParams
import com.melrerix.video.add.domain.interactor.VideoAddInteractor
import com.melrerix.video.core.domain.model.Progress

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

class VideoAddViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val interactor: VideoAddInteractor
) : BaseViewModel() {

    val eventNavigateTo: SingleLiveData<Navigation> = SingleLiveData()
    val eventProgress: SingleLiveData<ProgressParams> = SingleLiveData()
    val eventShowError: SingleLiveData<String> = SingleLiveData()
    /**
     * Read synchronously by the navigation helpers, so it stays null until setVideoType runs.
     */
    private val _videoType = MutableLiveData<VideoType>()

    fun setVideoType(videoType: VideoType) {
        _videoType.value = videoType
        interactor.setVideoType(videoType)
    }

    /**
     * A null target is ignored, so nothing is posted.
     */
    fun onClickNext(navigateTo: NavigateTo?) {
        if (navigateTo == null) return

        eventNavigateTo.postValue(Navigation(navigateTo))
    }

    fun onClickFromInventory() {
        eventNavigateTo.postValue(Navigation(NavigateTo.SCREEN_INVENTORY))
    }

    fun onClickFromGallery() {
        eventNavigateTo.postValue(Navigation(NavigateTo.SCREEN_VIDEO_ADD_FROM_GALLERY))
    }

    /**
     * Navigation to the camera is posted only after the interactor returns a new temp file; any
     * non-Success result posts nothing.
     */
    fun onClickCaptureVideo() {
        createNewTempVideoFile { navigateToCameraScreen(it) }
    }

    fun onCaptureVideoResult(fileUri: Uri?) {
        Log.d("dvs_debug", "onCaptureVideoResult(): $fileUri")
        if (fileUri == null) return

        addTempVideoFile(
            localFileUri = fileUri,
            remoteFileUri = null,
            doOnProgress = {},
            doOnSuccess = { navigateToVideoMakerScreen() }
        )
    }

    /**
     * Progress is shown with its flag true while loading; an error resets it to 0 with false, and
     * success reports 100 with false before navigating.
     */
    fun onGetGalleryVideoResult(fileUri: Uri?) {
        Log.d("dvs_debug", "onGetGalleryVideoResult(): $fileUri")
        if (fileUri == null) return

        val progressTitle = resourcesProvider.getStringMessage(R.string.message_loading)

        addTempVideoFile(
            localFileUri = fileUri,
            remoteFileUri = null,
            doOnProgress = {
                eventProgress.postValue(
                    ProgressParams(
                        progressTitle,
                        it.value,
                        true
                    )
                )
            },
            doOnError = {
                eventProgress.postValue(ProgressParams(progressTitle, 0, false))
            },
            doOnSuccess = {
                eventProgress.postValue(ProgressParams(progressTitle, 100, false))
                navigateToVideoMakerScreen()
            }
        )
    }

    /**
     * An empty temp file is created first and its local Uri is paired with the vehicle's remote
     * Uri. The vehicle info is added only after that registration reports 100. The download
     * callback runs before NEXT is posted.
     */
    fun onGetInventoryResult(vehicle: InventoryVehicle?, onStartDownloadVideo: () -> Unit) {
        Log.d("dvs_debug", "onGetInventoryResult(): $vehicle")
        if (vehicle == null) return

        createNewTempVideoFile { tempVideoFile ->
            addTempVideoFile(
                localFileUri = Uri.fromFile(tempVideoFile),
                remoteFileUri = vehicle.videoFileRemoteUri,
                doOnProgress = {},
                doOnSuccess = {
                    addVehicleInfo(vehicle) {
                        onStartDownloadVideo()
                        eventNavigateTo.postValue(Navigation(NavigateTo.NEXT))
                    }
                }
            )
        }
    }

    /**
     * The form id reaches the callback only on Success; other results are dropped.
     */
    fun getVideoFormUuid(doOnSuccess: (formId: String) -> Unit) {
        interactor.getCurrentVideoFormUuid()
            .subscribeBy { rxResult ->
                if (rxResult is RxResult.Success) {
                    doOnSuccess(rxResult.data)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Each call builds a new MediatorLiveData. Its value is seeded from the current type so
     * observers get a value at once. For example, WALK_AROUND gives true and null gives false.
     */
    fun isInventoryButtonVisible(): LiveData<Boolean> {
        val liveData: MediatorLiveData<Boolean> = MediatorLiveData()
        val compare: (VideoType?) -> Boolean = { it == VideoType.WALK_AROUND }

        liveData.value = compare(_videoType.value)
        liveData.addSource(_videoType) {
            liveData.value = compare(_videoType.value)
        }

        return liveData
    }

    private fun createNewTempVideoFile(doOnSuccess: (file: File) -> Unit) {
        interactor.getNewTempVideoFile()
            .subscribeBy { rxResult ->
                if (rxResult is RxResult.Success) {
                    doOnSuccess(rxResult.data)
                }
            }
            .addTo(subscriptions)
    }

    /**
     * The interactor emits Progress values. If it emits 40, 80 and then 100, doOnProgress runs
     * twice and doOnSuccess runs once, because doOnProgress never receives the 100.
     */
    private fun addTempVideoFile(
        localFileUri: Uri,
        remoteFileUri: Uri? = null,
        doOnProgress: (progress: Progress) -> Unit = {},
        doOnError: () -> Unit = {},
        doOnSuccess: () -> Unit
    ) {
        interactor.addTempVideoFile(localFileUri, remoteFileUri)
            .subscribeBy { rxResult ->
                if (rxResult is RxResult.Success) {
                    if (rxResult.data.value == 100) doOnSuccess()
                    else doOnProgress(rxResult.data)

                } else if (rxResult is RxResult.Failure) {
                    // On failure, the message goes to eventShowError before the caller's doOnError
                    // runs, so both the error and the caller's cleanup, such as hiding progress,
                    // reach the view.
                    val error = rxResult.throwable.localizedMessage
                    Log.e("dvs_error", "VideoAddViewModel.addTempVideoFile: $error", rxResult.throwable)
                    eventShowError.postValue(error)
                    doOnError()
                }
            }
            .addTo(subscriptions)
    }

    /**
     * Success runs the callback with no arguments; a failure only posts the error, so the callback
     * is not invoked.
     */
    private fun addVehicleInfo(vehicle: InventoryVehicle, doOnSuccess: () -> Unit) {
        interactor.addVehicleInfoFromInventory(vehicle)
            .subscribeBy { rxResult ->
                if (rxResult is RxResult.Success) {
                    doOnSuccess()
                } else if (rxResult is RxResult.Failure) {
                    val error = rxResult.throwable.localizedMessage
                    Log.e("dvs_error", "VideoAddViewModel.addTempVideoFile: $error", rxResult.throwable)
                    eventShowError.postValue(error)
                }
            }.addTo(subscriptions)
    }

    private fun navigateToCameraScreen(videoFile: File) {
        val navigation = Navigation(NavigateTo.SCREEN_VIDEO_ADD_FROM_CAMERA)

        val extras = Bundle().apply {
            putParcelable("key.file.uri", Uri.fromFile(videoFile))
            // The selfie flag is true only for THANK_YOU. Every other type, including an unset
            // one, gets false.
            putBoolean("key.selfie.camera", _videoType.value == VideoType.THANK_YOU)
        }

        navigation.extras = extras

        eventNavigateTo.postValue(navigation)
    }

    /**
     * The start destination is chosen from the current type: WALK_AROUND maps to the PIP
     * destination and any other or unset type maps to multi-clip.
     */
    private fun navigateToVideoMakerScreen() {
        val navigation = Navigation(NavigateTo.SCREEN_VIDEO_MAKER)

        val extras = Bundle()
            .apply {
                //define a destination for navigation
                putInt(
                    "key.start.destination",
                    if (_videoType.value == VideoType.WALK_AROUND)
                        EXTRA_DESTINATION_MAKER_PIP //for walk around
                    else
                        EXTRA_DESTINATION_MAKER_MULTI_CLIP //for other video types
                )
            }

        // The navigation is posted only after the form uuid arrives. If that lookup does not
        // succeed, no navigation happens.
        getVideoFormUuid {
            extras.putString("key.videoform.uuid", it)
            navigation.extras = extras
            eventNavigateTo.postValue(navigation)
        }

    }
}
