/*
 * Base for fragments built on data binding. The binding is created in onCreateView and kept in
 * viewBinding, which subclasses can read from onInitDataBinding onward. Transitions from the
 * settings are set in onCreate. The host's app bar and status bar are changed in onViewCreated,
 * before the subclass starts observing.
 */
package com.melrerix.common.ui.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.melrerix.common.ui.extension.getColorCompatible

/**
 * Inflates the data-binding layout, dresses the screen from the settings, and calls the hooks:
 * onInitDataBinding once the binding exists, observeLifecycleEvents once the view is created.
 */
abstract class BaseFragment<B : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
    private val fragmentSettings: FragmentSettings = FragmentSettings()
) : Fragment() {

    lateinit var viewBinding: B
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitions = TransitionInflater.from(requireContext())
        with(fragmentSettings) {
            // A value of 0 skips the transition, so only real transition resources are ever
            // inflated.
            if (enterTransition != 0) this@BaseFragment.enterTransition = transitions.inflateTransition(enterTransition)
            if (exitTransition != 0) this@BaseFragment.exitTransition = transitions.inflateTransition(exitTransition)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // This ties LiveData expressions in the layout to the view's lifecycle, so they stop
        // updating once the view is destroyed, even while the fragment itself lives on in the back
        // stack.
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // This runs after lifecycleOwner is set and before the root view is returned, so variables
        // the subclass binds here are observed from the start.
        onInitDataBinding()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        with(fragmentSettings) {
            (activity as? AppCompatActivity)?.supportActionBar?.let { appBar ->
                if (appBarTitle != 0) appBar.setTitle(appBarTitle)
                // The app bar is changed only when the host is an AppCompatActivity with a support
                // action bar. The colour id is resolved against the activity and drawn as a flat
                // background.
                if (appBarColor != 0) appBar.setBackgroundDrawable(ColorDrawable(activity.getColorCompatible(appBarColor)))
            }
            // This changes the whole window's status bar, so the colour stays after this fragment
            // leaves unless another screen sets it again.
            if (statusBarColor != 0) activity.window.statusBarColor = activity.getColorCompatible(statusBarColor)
        }
        // Called last, once the binding, the app bar and the status bar are ready.
        observeLifecycleEvents()
    }

    protected abstract fun onInitDataBinding()

    protected abstract fun observeLifecycleEvents()
}
