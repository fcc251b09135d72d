/*
 * Shows the video send step of the form flow, binding its view model to the layout and to the
 * shared steps view model that owns the bottom buttons. The view model comes from a fragment scope
 * linked to the scope shared by all video form screens. Clicks on the bottom buttons go to the
 * view model, and its navigation events open the next screen.
 */
package com.melrerix.video.send.view

import android.widget.Toast

import com.lesa.dealervideosuite.R as AppR
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.observe
import com.melrerix.home.core.view.StepsSharedViewModel
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.video.send.R
import com.melrerix.video.send.databinding.FragmentVideoSendBinding
import com.melrerix.video.send.di.featureVideoSendModule

import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

class VideoSendFragment : BaseFragment<FragmentVideoSendBinding>(
    R.layout.fragment_video_send,
    FragmentSettings(appBarTitle = 0, appBarColor = 0, enterTransition = AppR.transition.slide_from_right, exitTransition = AppR.transition.slide_from_left)) {


    //Parent ViewModel is used for bottom buttons
    private val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    private val viewModel: VideoSendViewModel

    init {
        loadKoinModules(listOf(featureVideoSendModule))
    }

    private val scope: Scope by fragmentScope()

    /**
     * Init blocks run in declaration order, so this one comes after the module load and the scope
     * property; scope.get() needs the definitions in featureVideoSendModule.
     */
    init {
        //Link to the scope shared by all video form screens
        scope.linkTo(getKoin().getOrCreateScope("videoform", named("videoform_common")))
        viewModel = scope.get()
    }


    override fun onInitDataBinding() {
        viewBinding.model = viewModel
        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        stepsViewModel.setupCurrentStep(NavigateTo.SCREEN_VIDEO_SEND)
        stepsViewModel.setStepsButtonsVisible(true)
    }


    override fun observeLifecycleEvents() {
        /**What screen to open next**/
        observe(viewModel.eventNavigateTo) { navigation ->
            when (navigation.to) {
                // Before the congratulation screen opens, the uuid is fetched so the steps view
                // model can start the landing page for this form; openScreen runs only inside that
                // callback.
                NavigateTo.SCREEN_CONGRATULATION -> {
                    viewModel.getVideoFormUuid {
                        //It mean, parent View Model can create a landing page
                        stepsViewModel.onStepStartCreateLandingPage(it)
                        openScreen(navigation)
                    }
                }
                else -> openScreen(navigation)
            }
        }


        /**Clicks on bottom buttons**/
        observe(stepsViewModel.eventNavigateToNext) {
            viewModel.onClickNext(it.to)
        }

        observe(viewModel.eventShowToast) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
