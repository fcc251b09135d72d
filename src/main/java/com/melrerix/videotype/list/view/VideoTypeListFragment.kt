/*
 * A screen that shows video types, builds its Koin dependencies when it is constructed, and turns
 * the view model's navigation events into dialogs, a dealer picker, result launches or other
 * screens. The two init blocks run in order: first they load the feature modules, then they link
 * the shared scopes and resolve the view model. onInitDataBinding creates the two result observers
 * that the event handlers launch, and each result goes back to the view model through a method
 * reference. A navigation event can also schedule a two-step tooltip walkthrough, which is
 * cancelled again in onDestroyView.
 */
package com.melrerix.videotype.list.view

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.dpToPx
import com.melrerix.common.ui.extension.observe
import com.melrerix.login.social.view.YoutubeSignInResultObserver
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.picker.dealer.view.PickerOption
import com.melrerix.picker.dealer.view.extension.showPickerDealer
import com.melrerix.ui.tooltip.ToolTipWindow
import com.melrerix.videosuite.extension.showAlertYoutubeIsEnabled
import com.melrerix.videosuite.extension.showConfirmationDealerSwitch
import com.melrerix.videosuite.extension.showConfirmationLogout
import com.melrerix.videosuite.extension.showConfirmationYoutubeEnable
import com.melrerix.videosuite.extension.showConfirmationYoutubeSign
import com.melrerix.videosuite.observer.LegacyVideoFormResultObserver
import com.melrerix.videotype.list.databinding.FragmentVideotypeListBinding
import com.melrerix.videotype.list.di.featureVideoTypeSelectModule
import com.melrerix.picker.dealer.di.featureDealerPickerModule
import com.melrerix.video.core.di.featureVideoFormSharedModule
import com.melrerix.login.social.di.featureYoutubeLoginModule
import com.melrerix.login.check.di.featureLoginCheckModule
import com.melrerix.notification.module.featureNotificationTokenModule
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named

class VideoTypeListFragment :
    BaseFragment<FragmentVideotypeListBinding>(
        layoutId = com.melrerix.videotype.list.R.layout.fragment_videotype_list,
        fragmentSettings = FragmentSettings(
            appBarTitle = 0,
            appBarColor = 0,
            statusBarColor = R.color.colorWindowBackground,
            enterTransition = R.transition.fade,
            exitTransition = R.transition.fade
        )
    ) {

    /**
     * This val has no initializer, so the second init block assigns it by resolving it from the
     * fragment scope.
     */
    private val viewModel: VideoTypeListViewModel

    /**
     * These are lateinit and set only in onInitDataBinding, so any event handler that launches
     * them must run after that.
     */
    private lateinit var legacyVideoFormObserver: LegacyVideoFormResultObserver
    private lateinit var youtubeSignInResultObserver: YoutubeSignInResultObserver

    /**
     * This handler runs on the main looper, so the delayed tooltip code runs on the UI thread. The
     * runnable is kept in a field so that onDestroyView can remove this same instance.
     */
    private val toolTipHandler = Handler(Looper.getMainLooper())
    private val showToolTipsRunnable = Runnable { showToolTips() }

    init {
        // Kotlin runs initializers in the order they are declared, so these modules are loaded
        // before the second init block asks for the named scopes and the view model.
        loadKoinModules(
            listOf(
                featureVideoTypeSelectModule,
                featureDealerPickerModule,
                featureVideoFormSharedModule,
                featureYoutubeLoginModule,
                featureLoginCheckModule,
                featureNotificationTokenModule
            )
        )
    }

    /**
     * The delegate creates the scope on first access, which is the first linkTo call below.
     */
    private val scope: Scope by fragmentScope()

    init {
        // Link the shared feature scopes to the fragment scope so their dependencies resolve here
        // getOrCreateScope returns the existing scope for an id, so each of these scopes is shared
        // with any other screen that uses the same id.
        val dealerPickerScope = getKoin().getOrCreateScope("dealer_picker", named("dealer_picker"))
        val videoFormScope = getKoin().getOrCreateScope("videoform", named("videoform_common"))
        val youtubeLoginScope = getKoin().getOrCreateScope("youtube_login", named("youtube_login"))
        val loginCheckScope = getKoin().getOrCreateScope("login_check", named("login_check"))
        val updateTokenScope = getKoin().getOrCreateScope("update_token", named("update_token"))
        scope.linkTo(dealerPickerScope)
        scope.linkTo(videoFormScope)
        scope.linkTo(youtubeLoginScope)
        scope.linkTo(loginCheckScope)
        scope.linkTo(updateTokenScope)

        // The view model is resolved from this scope or from one of the scopes linked to it.
        viewModel = scope.get()
    }

    override fun onInitDataBinding() {
        viewBinding.model = viewModel

        legacyVideoFormObserver = LegacyVideoFormResultObserver(requireActivity())
        youtubeSignInResultObserver = YoutubeSignInResultObserver(requireActivity())

        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(legacyVideoFormObserver)
        lifecycle.addObserver(youtubeSignInResultObserver)

        // A confirmation is asked for only when the YouTube login value is enabled. A null value
        // counts as not enabled and opens the dealer list directly.
        viewBinding.tvDealershipName.setOnClickListener {
            if (viewModel.youtubeLogin.value?.isEnabled == true) {
                showConfirmationDealerSwitch { viewModel.onShowDealerList() }
            } else {
                viewModel.onShowDealerList()
            }
        }
    }

    override fun observeLifecycleEvents() {

        // Each emission carries a collection of navigation items, and they are handled in the
        // order they come.
        observe(viewModel.eventNavigateTo) { navigateToItems ->
            navigateToItems.forEach {
                when (it.to) {
                    NavigateTo.SCREEN_LEGACY_VIDEO_FORM -> openLegacyVideoForm()
                    NavigateTo.SCREEN_YOUTUBE_LOGIN ->
                        showConfirmationYoutubeSign(viewModel.getSelectedVideoTypeName()) {
                            openYoutubeSignIn(it.extras)
                        }
                    NavigateTo.PICKER_DEALER_LIST -> openDealerListPicker()
                    NavigateTo.ALERT_YOUTUBE_ICON_ENABLED -> showAlertYoutubeIsEnabled()
                    NavigateTo.CONFIRMATION_YOUTUBE_ICON_ENABLE -> {
                        showConfirmationYoutubeEnable {
                            // This branch does not use the event's extras; it launches with extras
                            // taken from the view model instead.
                            youtubeSignInResultObserver.launch(
                                viewModel.getYoutubeSignExtras(),
                                viewModel::onYoutubeSignInResult
                            )
                        }
                    }
                    NavigateTo.TOOLTIPS_CHOOSE_VIDEO_TYPE -> {
                        // showToolTips reads the views' left, right, top and bottom, which stay 0
                        // until the layout pass has run.
                        toolTipHandler.postDelayed(showToolTipsRunnable, 1000)
                    }
                    NavigateTo.LOGOUT -> showConfirmationLogout {
                        viewModel.onLogoutConfirmed()
                    }
                    else -> openScreen(it)
                }
            }
            // Clear the handled events in the set the view model still holds, so the next event
            // is added to an empty set and handled ones are not replayed.
            navigateToItems.clear()
        }

        observe(viewModel.eventShowToast) { message ->
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each highlight is one rectangle made from two views: its top comes from the first view, its
     * bottom from the second view, and its sides are the first view's edges widened by 16 dp. For
     * example, with an offset of 32 px and tvWalkaround spanning 100 to 500, the highlight spans
     * 68 to 532.
     */
    private fun showToolTips() {
        Rect().also { rect1 ->
            val rect1Offset = requireContext().dpToPx(16F).toInt()
            rect1.left = viewBinding.tvWalkaround.left - rect1Offset
            rect1.right = viewBinding.tvWalkaround.right + rect1Offset
            rect1.top = viewBinding.tvWalkaround.top
            // The bottom comes from tvThankyou, so the highlight reaches down over the views
            // between the two, while its width follows tvWalkaround alone.
            rect1.bottom = viewBinding.tvThankyou.bottom
        }.also { rect ->

            val toolTip1 = ToolTipWindow.Builder(
                context = requireContext(),
                parentView = viewBinding.root,
                backgroundColorResId = R.color.colorBlackTransparent,
                tipTextResId = R.string.home_tip_walkaround,
                btnTextResId = R.string.button_next,
                stepsInfoText = "1/2",
                highlightedArea = rect,
                isShowBelow = true
            ).build()

            // This is computed the same way as rect1Offset, so both highlights are widened by the
            // same amount.
            val rect2Offset = requireContext().dpToPx(16F).toInt()
            Rect().also { rect2 ->
                rect2.left = viewBinding.tvPurchase.left - rect2Offset
                rect2.right = viewBinding.tvPurchase.right + rect2Offset
                rect2.top = viewBinding.tvPurchase.top
                rect2.bottom = viewBinding.tvPromotional.bottom
            }.also { rect ->

                ToolTipWindow.Builder(
                    context = requireContext(),
                    parentView = viewBinding.root,
                    backgroundColorResId = R.color.colorBlackTransparent,
                    tipTextResId = R.string.home_tip_testimonials,
                    btnTextResId = R.string.button_done,
                    stepsInfoText = "2/2",
                    highlightedArea = rect,
                    isShowBelow = false
                ).build().also { toolTip2 ->
                    toolTip1.show {
                        // The second tooltip is shown only from inside the first tooltip's
                        // callback, so the steps appear in order. onTooltipsDone is reported only
                        // from inside the second tooltip's callback.
                        toolTip2.show {
                            viewModel.onTooltipsDone()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // This removes a tooltip that is still waiting out its 1000 ms delay, so it never reads
        // the bindings of a view that has been destroyed.
        toolTipHandler.removeCallbacks(showToolTipsRunnable)
        super.onDestroyView()
    }

    private fun openLegacyVideoForm() {
        // The form result is delivered to onLegacyVideoFormResult.
        legacyVideoFormObserver.launch(viewModel::onLegacyVideoFormResult)
    }

    private fun openYoutubeSignIn(extras: Bundle?) {
        if (extras == null) return

        youtubeSignInResultObserver.launch(extras, viewModel::onYoutubeSignInResult)
    }

    private fun openDealerListPicker() {
        // A null dealer list returns without showing the picker. An empty list still shows a
        // picker, with no items. The chosen dealer goes to onSelectDealer.
        val listItems = viewModel.dealerList.value?.map {
            PickerOption.ListItem(it.name, it.isChecked)
        } ?: return

        showPickerDealer(listItems, viewModel::onSelectDealer)
    }
}
