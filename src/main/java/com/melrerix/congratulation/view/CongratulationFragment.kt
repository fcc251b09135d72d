/*
 * Shows the congratulation screen for one video form. During construction the fragment loads its
 * feature Koin module and gets its view model from a fragment scope linked to the shared
 * "videoform" scope. Once the view is bound, it attaches the view model to the layout and the
 * lifecycle, then passes in the form UUID from the navigation args. After that it handles the view
 * model's navigation and toast events.
 */
package com.melrerix.congratulation.view

import android.widget.Toast

import androidx.navigation.fragment.navArgs

import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.observe
import com.melrerix.congratulation.di.featureCongratulationModule
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.video.congratulation.R
import com.melrerix.video.congratulation.databinding.FragmentCongratulationBinding

import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

class CongratulationFragment :
    BaseFragment<FragmentCongratulationBinding>(
        R.layout.fragment_congratulation,
        FragmentSettings(
            appBarTitle = 0,
            appBarColor = 0,
            statusBarColor = com.lesa.dealervideosuite.R.color.colorWindowBackground,
            enterTransition = com.lesa.dealervideosuite.R.transition.slide_from_right,
            exitTransition = com.lesa.dealervideosuite.R.transition.slide_from_left
        )
    ) {

    private val args: CongratulationFragmentArgs by navArgs()

    private val viewModel: CongratulationViewModel

    /**
     * Initializers run in the order they are declared, so this block registers the module's
     * definitions before the next init block calls scope.get for the view model.
     */
    init {
        loadKoinModules(featureCongratulationModule)
    }

    private val scope: Scope by fragmentScope()

    init {
        // The fragment scope is linked to the shared video form scope
        // The "videoform" scope is created by whichever screen asks first and reused afterwards,
        // so screens sharing it see the same instances.
        scope.linkTo(getKoin().getOrCreateScope("videoform", named("videoform_common")))
        viewModel = scope.get()
    }

    override fun onInitDataBinding() {
        with(viewBinding) {
            model = viewModel
        }
        // As a lifecycle observer, the view model receives this fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel)

        // If the argument was missing, the view model gets an empty string, because that is the
        // args default.
        viewModel.setCurrentVideoFormUuid(args.keyVideoformUuid)

    }

    override fun observeLifecycleEvents() {
        with(viewModel) {
            observe(eventNavigateTo) { navigationEvent ->
                when (navigationEvent.to) {
                    NavigateTo.SCREEN_REVIEW_VIDEOS_LIST -> {
                        // The activity is fetched before openScreen, because requireActivity
                        // throws once the fragment is no longer attached. A back press is then
                        // sent to it after the review list is opened.
                        val activity = requireActivity()
                        openScreen(navigationEvent)
                        activity.onBackPressed()
                    }
                    else -> openScreen(navigationEvent)
                }
            }

            observe(eventShowToast) {
                Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
