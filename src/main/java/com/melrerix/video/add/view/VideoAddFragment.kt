/*
 * Runs the video-add step: it resolves a scoped VideoAddViewModel, sets up the shared steps view
 * model, and turns the view model's navigation events into camera capture, gallery pick or
 * video-maker launches. Koin modules are loaded and the fragment scope is linked to a shared
 * "videoform" scope during construction, before the view model is read. onInitDataBinding creates
 * the permission and result observers and adds them to the lifecycle; the open methods call launch
 * on them, so they only work after that step. Results go back into both view models, and a
 * progress window is built on first show and dropped on hide or destroy.
 */
package com.melrerix.video.add.view

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.observe
import com.melrerix.common.ui.lifecycle.RuntimePermissionObserver
import com.melrerix.home.core.view.StepsSharedViewModel
import com.melrerix.inventory.di.featureInventorySharedModule
import com.melrerix.inventory.view.InventorySharedViewModel
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.progress.ProgressWindow
import com.melrerix.video.add.R
import com.melrerix.video.add.databinding.FragmentVideoAddBinding
import com.melrerix.video.add.di.featureVideoAddModule
import com.melrerix.videosuite.extension.showDialogMessage
import com.melrerix.videosuite.observer.CaptureVideoResultObserver
import com.melrerix.videosuite.observer.GetMediaStoreVideoResultObserver
import com.melrerix.videosuite.observer.VideoMakerResultObserver
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

class VideoAddFragment :
    BaseFragment<FragmentVideoAddBinding>(
        R.layout.fragment_video_add,
        fragmentSettings = FragmentSettings(
            appBarTitle = 0,
            appBarColor = 0,
            enterTransition = com.lesa.dealervideosuite.R.transition.slide_from_right,
            exitTransition = com.lesa.dealervideosuite.R.transition.slide_from_left
        )
    ) {

    /**
     * These lateinit observers are set only in onInitDataBinding; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionsObserver: RuntimePermissionObserver
    private lateinit var captureVideoObserver: CaptureVideoResultObserver
    private lateinit var getMediaStoreVideoObserver: GetMediaStoreVideoResultObserver
    private lateinit var makeVideoObserver: VideoMakerResultObserver

    //region MVVM

    internal val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    //sharedInventoryViewModel - shared with the inventory screen
    private val sharedInventoryViewModel: InventorySharedViewModel by sharedViewModel()

    /**
     * Assigned in the second init block from the fragment scope, not by a delegate.
     */
    internal val viewModel: VideoAddViewModel


    init {
        // Init blocks and property initializers run in declaration order, so these modules are
        // loaded before the next init block asks the scope for the view model.
        loadKoinModules(listOf(featureVideoAddModule, featureInventorySharedModule))
    }

    private val scope: Scope by fragmentScope()

    init {
        //link the fragment scope to the common video form scope
        val videoFormScope = getKoin()
            .getOrCreateScope("videoform", named("videoform_common"))
        // getOrCreateScope returns the existing "videoform" scope if one already exists, so
        // fragments linked to it share its instances; the link lets this fragment scope resolve
        // definitions that only the shared scope holds.
        viewModel = scope.apply { linkTo(videoFormScope) }.get()
    }

    override fun onInitDataBinding() {
        viewBinding.model = viewModel

        //lifecycle for videoFormViewModel
        lifecycle.addObserver(viewModel)

        // Each binding setup resets the step state: extra steps off, current step set to this
        // screen, step buttons hidden and the video-maker flag cleared.
        stepsViewModel.apply {
            //disable extra steps by default
            setupExtraSteps(false)
            setupCurrentStep(NavigateTo.SCREEN_VIDEO_ADD)
            setStepsButtonsVisible(false)
            isVideoMakerShown = false
        }

        //set video type
        viewModel.setVideoType(stepsViewModel.videoType)

        //observers
        permissionsObserver = RuntimePermissionObserver(activity = requireActivity())
        // Each observer gets the activity, not the fragment; all four are added to this fragment's
        // lifecycle below.
        captureVideoObserver = CaptureVideoResultObserver(activity = requireActivity())
        getMediaStoreVideoObserver = GetMediaStoreVideoResultObserver(activity = requireActivity())
        makeVideoObserver = VideoMakerResultObserver(activity = requireActivity())
        lifecycle.apply {
            addObserver(permissionsObserver)
            addObserver(captureVideoObserver)
            addObserver(getMediaStoreVideoObserver)
            addObserver(makeVideoObserver)
        }
    }

    private var progressWindow: ProgressWindow.Builder? = null

    /**
     * Hides a window still open if the fragment goes away mid-progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressWindow?.hide()
        progressWindow = null
    }

    override fun observeLifecycleEvents() {
        //navigation events
        observe(viewModel.eventNavigateTo) { navigateTo ->
            Log.d("dvs_debug", "observeLifecycleEvents(): ${navigateTo.to}")

            // Only gallery, camera, video maker and NEXT are handled here; any other target goes
            // to openScreen unchanged.
            when (navigateTo.to) {
                NavigateTo.SCREEN_VIDEO_ADD_FROM_GALLERY -> openVideoGalleryScreen()

                NavigateTo.SCREEN_VIDEO_ADD_FROM_CAMERA -> openCameraScreen(navigateTo.extras)

                NavigateTo.SCREEN_VIDEO_MAKER -> openVideoMakerScreen(navigateTo.extras)

                NavigateTo.NEXT -> stepsViewModel.onClickNext()

                else -> openScreen(navigateTo)
            }
        }

        // The steps view model's next event is passed back so the view model decides what the
        // target means for this form.
        observe(stepsViewModel.eventNavigateToNext) { navigateTo ->
            viewModel.onClickNext(navigateTo.to)
        }

        //progress bar event handler
        observe(viewModel.eventProgress) { param ->
            if (param.isVisible) {
                //show progress
                showProgress(title = param.title, progress = param.progressPercentage)
            } else {
                //hide progress
                hideProgress()
            }
        }

        // Choosing a vehicle clears the extra steps and the video-maker flag, then asks the view
        // model to apply it; its callback fetches the form uuid to start the temporary video
        // download.
        observe(sharedInventoryViewModel.eventInventoryResult) { vehicle ->
            Log.d("dvs_debug", "SELECTED VEHICLE: $vehicle")
            stepsViewModel.setupExtraSteps(false)
            stepsViewModel.isVideoMakerShown = false
            viewModel.onGetInventoryResult(vehicle) {
                viewModel.getVideoFormUuid { videoFormUuid ->
                    stepsViewModel.onStepStartDownloadTempVideo(videoFormUuid)
                }
            }
            // The inventory screen is popped right away, without waiting for the callbacks above.
            requireActivity().onBackPressed()
        }

        //show error
        observe(viewModel.eventShowError) {
            showDialogMessage(
                requireActivity().resources.getString(com.lesa.dealervideosuite.R.string.dialog_title_error), it
            )
        }
    }

    //endregion

    //region Camera capture

    private fun openCameraScreen(bundle: Bundle?) {
        // With no extras, the capture is dropped silently and no permission is requested.
        bundle ?: return

        permissionsObserver.launch(
            permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            onPermissionGranted = {
                captureVideoObserver.launch(bundle) { uri ->
                    stepsViewModel.setupExtraSteps(true)
                    // Extra steps are turned on before the captured uri is handed to the view
                    // model.
                    viewModel.onCaptureVideoResult(uri)
                }
            },
            onPermissionDenied = {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
            },
            onPermissionShowRational = {
                Toast.makeText(requireContext(), "Show some explanation for", Toast.LENGTH_LONG)
                    .show()
            }
        )
    }

    //endregion

    //region Get video file form Android Gallery

    private fun openVideoGalleryScreen() {
        getMediaStoreVideoObserver.launch { uri ->
            stepsViewModel.setupExtraSteps(true)
            viewModel.onGetGalleryVideoResult(uri)
        }
    }
    //endregion

    //region Video Maker

    private fun openVideoMakerScreen(extras: Bundle?) {
        // Unlike the camera path, the extras go to the video maker even when null.
        permissionsObserver.launch(
            permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            onPermissionGranted = {
                makeVideoObserver.launch(extras) { isVideoExists ->
                    if (isVideoExists)
                        // Runs only when the maker reports a video; order matters: set the flag,
                        // advance the step, then start uploading for this form uuid.
                        viewModel.getVideoFormUuid { videoFormUuid ->
                            stepsViewModel.isVideoMakerShown = true
                            stepsViewModel.onClickNext()
                            stepsViewModel.onStepStartUploadVideos(videoFormUuid)
                        }
                }
            },
            onPermissionDenied = {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
            },
            onPermissionShowRational = {
                Toast.makeText(requireContext(), "Show some explanation for", Toast.LENGTH_LONG)
                    .show()
            }
        )
    }

    //endregion

    //region Progress

    /**
     * Show / update progress
     */
    private fun showProgress(title: String, progress: Int) {
        // The first call builds and shows the window with its title; later calls only set the
        // progress, so a new title is not shown until the window is hidden. If build returns null,
        // the field stays null and the next call tries again.
        if (progressWindow == null)
            progressWindow = ProgressWindow.Builder(
                context = requireContext(),
                parentView = viewBinding.root,
                backgroundColorResId = com.lesa.dealervideosuite.R.color.colorBlackTransparent,
                titleText = title
            ).build()?.apply {
                show()
            }

        //update progress
        progressWindow?.setProgress(progress)
    }

    /**
     * Hide progress
     */
    private fun hideProgress() {
        // Clearing the field makes the next showProgress build a fresh window.
        progressWindow?.hide()
        progressWindow = null
    }

    //endregion
}
