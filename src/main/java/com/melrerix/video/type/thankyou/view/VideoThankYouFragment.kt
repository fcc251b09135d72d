/*
 * Shows the thank-you video step screen by binding its own view model and a shared steps view
 * model to the layout, then turning their LiveData into navigation, background, titles, progress
 * and button visibility. Koin modules are registered when the instance is constructed, before the
 * lazy scope lookup or the shared view model resolves anything. Navigation events from both view
 * models end in openScreen. Titles and buttons reappear through a short fade that drops alpha to
 * zero and animates it back to one.
 */
package com.melrerix.video.type.thankyou.view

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
import com.melrerix.video.type.thankyou.R
import com.melrerix.video.type.thankyou.databinding.FragmentVideoThankyouBinding
import com.melrerix.video.type.thankyou.di.featureVideoThankYouModule
import com.melrerix.videosuite.extension.showConfirmationCancelVideoChanges
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules

internal class VideoThankYouFragment :
    BaseFragment<FragmentVideoThankyouBinding>(
        layoutId = R.layout.fragment_video_thankyou,
        fragmentSettings = FragmentSettings(
            appBarTitle = 0,
            appBarColor = 0,
            statusBarColor = com.lesa.dealervideosuite.R.color.colorWindowBackground,
            enterTransition = com.lesa.dealervideosuite.R.transition.slide_from_right,
            exitTransition = com.lesa.dealervideosuite.R.transition.fade
        )
    ) {


    /**
     * Resolved lazily from the fragment scope on first access, which happens in onInitDataBinding,
     * not at construction.
     */
    private val viewModel: VideoThankYouViewModel by lazy {
        scope.get()
    }

    private val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    /**
     * Runs during construction; the lazy and delegated lookups resolve later, so these modules are
     * already registered when any of them asks for a definition.
     */
    init {
        loadKoinModules(
            listOf(
                featureVideoThankYouModule,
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
        // Tells the shared steps view model that this flow is the thank-you video type.
        stepsViewModel.setVideoType(VideoType.THANK_YOU)

        // Buttons start hidden so that the first visible value fades them in, since their alpha is
        // not 1.
        viewBinding.btnBack.alpha = 0f
        viewBinding.btnNext.alpha = 0f
    }

    override fun observeLifecycleEvents() {
        //Observe events
        observe(viewModel.eventNavigateTo) { navigation ->
            when (navigation.to) {
                NavigateTo.SCREEN_HOME -> {
                    //Confirm exit if step started
                    if (stepsViewModel.getPrevStep() != null) showConfirmationCancelVideoChanges({ openScreen(navigation) })
                    else openScreen(navigation)
                }
                else -> openScreen(navigation)
            }
        }

        observe(stepsViewModel.eventNavigateTo) { navigation -> openScreen(navigation) }

        //Observe background
        observe(stepsViewModel.backgroundColorResId) {
            // Zero means no colour resource, so the current background is kept.
            if (it == 0) return@observe

            viewBinding.layoutBackground.background =
                requireContext().getDrawableCompatible(it)
        }

        //Observe step of steps title (Step 1 of 2)
        observe(stepsViewModel.stepOfStepsTitle) {
            viewBinding.tvStepOf.text = it
        }

        //Observe step title (Cover)
        observe(stepsViewModel.stepTitle) {
            viewBinding.tvStepName.apply {
                startFadeInAnimate(this)
                text = it
            }
        }

        //Observe next step title (Call to action)
        observe(stepsViewModel.nextStepTitle) {
            viewBinding.tvNextStepName.apply {
                // An empty next title removes the view from layout with GONE and leaves its old
                // text in place.
                if (it.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    startFadeInAnimate(this)
                    text = it
                }
            }
        }

        //Observe step of step (1, 2, 3, 4, ...)
        observe(stepsViewModel.stepNumber) {
            // stepNumber counts from zero: step 0 with stepsCount 2 gives progress 1 of max 2.
            viewBinding.progressSteps.progress = it + 1
        }

        //Observe steps count
        observe(stepsViewModel.stepsCount) {
            viewBinding.progressSteps.max = it
        }

        //Update navigation buttons visibility
        observe(stepsViewModel.stepsButtonsVisible) { visible ->
            viewBinding.btnBack
                .also {
                    if (visible) {
                        // Fades in only when not already fully shown, so repeated true values
                        // don't restart the animation; hiding is an instant alpha cut.
                        if (it.alpha != 1f) startFadeInAnimate(it)
                    } else {
                        if (it.alpha == 1f) it.alpha = 0f
                    }

                }

            // Same rule as the back button, so both buttons always share one visibility state.
            viewBinding.btnNext
                .also {
                    if (visible) {
                        if (it.alpha != 1f) startFadeInAnimate(it)
                    } else {
                        if (it.alpha == 1f) it.alpha = 0f
                    }
                }
        }

        //Update steps navigation buttons titles
        observe(stepsViewModel.nextButtonsText) { text ->
            if (text.isNotEmpty()) viewBinding.btnNext.text = text
        }
    }

    /**
     * With zero duration this drops alpha from 1 to 0 at once, before the fade-in starts.
     */
    private fun fadeOut(view: View): ObjectAnimator {
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        fadeOut.duration = 0
        fadeOut.interpolator = LinearInterpolator()

        return fadeOut
    }

    /**
     * Raises alpha from 0 to 1 over 400 ms with an ease-out curve.
     */
    private fun fadeIn(view: View): ObjectAnimator {
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        fadeIn.duration = 400
        fadeIn.interpolator = FastOutSlowInInterpolator()

        return fadeIn
    }

    /**
     * Alpha is forced to 1 first; playing fadeOut then fadeIn makes the view blink out and fade
     * back in over 400 ms whatever its starting alpha.
     */
    private fun startFadeInAnimate(view: View) {
        view.alpha = 1f
        AnimatorSet().let {
            it.playSequentially(fadeOut(view), fadeIn(view))
            it.start()
        }
    }
}
