/*
 * Drives the walk-around video screen by binding its own view model and an activity-shared steps
 * view model to the layout. The fragment holds no step logic: it observes LiveData from both
 * models and copies each value onto views such as the progress bar, titles, background and
 * buttons. Navigation events go to openScreen, but a home request may first ask for confirmation.
 * Koin modules load in the constructor so later lookups can resolve.
 */
package com.melrerix.video.type.walkaround.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.getDrawableCompatible
import com.melrerix.common.ui.extension.observe
import com.melrerix.home.core.di.featureHomeStepsSharedModule
import com.melrerix.home.core.view.StepsSharedViewModel
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.VideoType
import com.melrerix.navigation.extension.openScreen
import com.melrerix.video.core.di.featureVideoFormSharedModule
import com.melrerix.video.type.walkaround.di.featureVideoWalkAroundModule
import com.melrerix.video.walkaround.R
import com.melrerix.video.walkaround.databinding.FragmentVideoWalkaroundBinding
import com.melrerix.videosuite.extension.showConfirmationCancelVideoChanges
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules

class VideoWalkAroundFragment : BaseFragment<FragmentVideoWalkaroundBinding>(
    layoutId = R.layout.fragment_video_walkaround,
    fragmentSettings = FragmentSettings(
        appBarTitle = 0,
        statusBarColor = com.lesa.dealervideosuite.R.color.colorWindowBackground,
        enterTransition = com.lesa.dealervideosuite.R.transition.slide_from_right,
        exitTransition = com.lesa.dealervideosuite.R.transition.fade
    )
) {

    /**
     * Resolved lazily on first use in onInitDataBinding, after construction, so the scope property
     * declared further down is ready by then.
     */
    private val viewModel: VideoWalkAroundViewModel by lazy {
        scope.get<VideoWalkAroundViewModel>()
    }

    //shared viewModel
    // Scoped to the activity, so step state is shared with other screens of the same activity.
    private val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    /**
     * Runs during construction, before any lazy lookup, so the definitions that the fragment scope
     * and sharedViewModel resolve are already registered.
     */
    init {
        loadKoinModules(
            listOf(
                featureVideoWalkAroundModule,
                featureHomeStepsSharedModule,
                featureVideoFormSharedModule
            )
        )
    }

    private val scope: Scope by fragmentScope()

    override fun onInitDataBinding() {
        viewBinding.model = viewModel
        lifecycle.addObserver(viewModel)

        viewBinding.stepsViewModel = stepsViewModel
        stepsViewModel.setVideoType(VideoType.WALK_AROUND)

        //hide navigation buttons
        viewBinding.btnBack.alpha = 0f
        // Buttons start transparent; the stepsButtonsVisible observer fades them in only when the
        // steps model asks for them.
        viewBinding.btnNext.alpha = 0f

    }

    /**
     * Observe changes in viewModel
     */
    override fun observeLifecycleEvents() {
        //Navigate to other screens
        observe(viewModel.eventNavigateTo) { navigation ->
            when (navigation.to) {
                NavigateTo.SCREEN_HOME -> {
                    // A null previous step opens home at once; otherwise openScreen runs only from
                    // the confirmation dialog's callback.
                    if (stepsViewModel.getPrevStep() == null) {
                        openScreen(navigation)
                    } else {
                        showConfirmationCancelVideoChanges({ openScreen(navigation) })
                    }
                }
                else -> {
                    openScreen(navigation)
                }
            }
        }

        //Navigate to other screens
        observe(stepsViewModel.eventNavigateTo) { navigation ->
            openScreen(navigation)
        }

        //Update background for current step
        observe(stepsViewModel.backgroundColorResId) { resId ->
            if (resId != 0) {
                // A resource id of 0 is skipped, leaving the current background in place.
                viewBinding.layoutBackground.background = requireContext().getDrawableCompatible(resId)
            }
        }

        //steps title (Step 1 of 5)
        observe(stepsViewModel.stepOfStepsTitle) {
            viewBinding.tvStepOf.text = it
        }

        //Current step name
        observe(stepsViewModel.stepTitle) {
            val textView = viewBinding.tvStepName
            // Restarts the fade before the new text is set, so each title change appears to fade
            // in.
            startFadeInAnimate(textView)
            textView.text = it
        }

        //Next step name
        observe(stepsViewModel.nextStepTitle) {
            val textView = viewBinding.tvNextStepName
            // An empty next-step title hides the view rather than showing blank text, and GONE
            // also frees its space.
            if (it.isEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                startFadeInAnimate(textView)
                textView.text = it
            }
        }

        //Steps progress (current step)
        observe(stepsViewModel.stepNumber) {
            // Shifted by one, so for example stepNumber 0 with stepsCount 5 shows one of five
            // units filled.
            viewBinding.progressSteps.progress = it + 1
        }

        //Steps progress (total step)
        observe(stepsViewModel.stepsCount) {
            viewBinding.progressSteps.max = it
        }

        //Make navigation panel visible/invisible
        observe(stepsViewModel.stepsButtonsVisible) {
            val btnBack = viewBinding.btnBack
            val btnNext = viewBinding.btnNext

            // The alpha checks stop an already opaque button from flashing again on a repeated
            // true value, and hiding only touches fully opaque buttons.
            if (it) {
                if (btnBack.alpha != 1f) startFadeInAnimate(btnBack)
                if (btnNext.alpha != 1f) startFadeInAnimate(btnNext)
            } else {
                if (btnBack.alpha == 1f) btnBack.alpha = 0f
                if (btnNext.alpha == 1f) btnNext.alpha = 0f
            }
        }

        //Next button text
        observe(stepsViewModel.nextButtonsText) {
            if (it.isNotEmpty()) {
                viewBinding.btnNext.text = it
            }
        }

    }

    private fun fadeOut(v: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(v, View.ALPHA, 1f, 0f).apply {
            // Zero duration makes this half snap the view to transparent at once.
            duration = 0L
            interpolator = LinearInterpolator()
        }
    }

    private fun fadeIn(v: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).apply {
            duration = 400L
            interpolator = FastOutSlowInInterpolator()
        }
    }

    private fun startFadeInAnimate(v: View) {
        // Alpha is forced to 1 first so the sequence always starts from a known value: snap to 0,
        // then fade back to 1 over 400 ms.
        v.alpha = 1f
        AnimatorSet().apply {
            playSequentially(fadeOut(v), fadeIn(v))
            start()
        }
    }
}
