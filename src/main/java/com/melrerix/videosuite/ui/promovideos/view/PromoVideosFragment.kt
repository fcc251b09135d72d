/*
 * Shows a horizontally scrolling list of promo videos held in a view model, with loading, error
 * and empty states. onViewCreated binds three view bindings to the same root, subscribes to the
 * view model's LiveData, then builds the RecyclerView, whose adapter callbacks send taps and drag
 * reorders back to the view model. onStart asks the view model to refresh, and results return only
 * through the observers, which switch the visibility of the list, tip, empty label, progress and
 * error views. The bindings are nulled in onDestroyView, so every view access goes through safe
 * calls and does nothing while no view exists.
 */
package com.melrerix.videosuite.ui.promovideos.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrerix.commons.fragment.BaseFragment
import com.melrerix.videosuite.R
import com.melrerix.videosuite.databinding.FragmentPromoVideosBinding
import com.melrerix.videosuite.databinding.IncludeViewDataLoadingBinding
import com.melrerix.videosuite.databinding.IncludeViewErrorAndRefreshBinding
import com.melrerix.videosuite.ui.common.showPromoVideosFilter
import com.melrerix.videosuite.ui.promovideos.adapter.PromoVideosListAdapter
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback
import com.melrerix.videosuite.ui.youtubeplayer.view.YoutubePlayerActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PromoVideosFragment : BaseFragment() {
    // Shared with the host activity
    private val viewModel: PromoVideosViewModel by sharedViewModel()

    private var listAdapter: PromoVideosListAdapter? = null

    private var _viewBinding: FragmentPromoVideosBinding? = null
    /**
     * Exposes the nullable backing field, so callers must use ?. instead of asserting non-null.
     */
    private val viewBinding get() = _viewBinding

    private var _loadingViewBinding: IncludeViewDataLoadingBinding? = null
    private val loadingViewBinding get() = _loadingViewBinding

    private var _errorViewBinding: IncludeViewErrorAndRefreshBinding? = null
    private val errorViewBinding get() = _errorViewBinding

    override fun getAppBarTitle(): Int = R.string.app_bar_title_promo_videos
    override fun getLayoutResId(): Int = R.layout.fragment_promo_videos
    override fun getOptionsMenuResId(): Int = R.menu.menu_promo_videos_list
    override fun getHomeAsUpIndicatorIcon(): Int = R.drawable.ic_close_24dp

    override fun initPresenters() {
    }

    override fun populateView(view: View, savedInstanceState: Bundle?): View {
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three bindings wrap the same root view, so each one's views must be present in the
        // fragment layout.
        _viewBinding = FragmentPromoVideosBinding.bind(view)
        _loadingViewBinding = IncludeViewDataLoadingBinding.bind(view)
        _errorViewBinding = IncludeViewErrorAndRefreshBinding.bind(view)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again with the next view.
        observeEvents()

        initVideosListRecyclerView()

        // Retries through the same call that onStart makes, so the results go through the
        // observers below.
        errorViewBinding?.layoutBtnRefresh?.setOnClickListener {
            viewModel.onRefreshList()
        }

    }

    override fun onDestroyView() {
        // Cleared before super so that no binding keeps the old view hierarchy after the view is
        // gone.
        _viewBinding = null
        _loadingViewBinding = null
        _errorViewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _viewBinding = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_filter_videos -> {
                showPromoVideosFilter()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }


    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user returns from the player activity, so the
        // list is fetched again each time.
        viewModel.onRefreshList()
    }

    private fun initVideosListRecyclerView() {
        listAdapter = PromoVideosListAdapter(requireActivity(), object :
            PromoVideosListAdapter.IListCallbacks {
            // Only forwards the video id; the player is opened later, when eventPlayVideo emits.
            override fun onItemSelected(videoId: String) {
                viewModel.onPlayYoutubeVideo(videoId)
            }

            override fun onPositionChanged(changedList: ArrayList<String>) {
                viewModel.onReorderVideosList(changedList)
            }
        })


        viewBinding?.rvVideosList?.let { recyclerView ->
            recyclerView.adapter = listAdapter
            // The cast requires the adapter to implement ItemTouchHelperCallback.AdapterListener,
            // otherwise it throws ClassCastException here.
            ItemTouchHelper(
                ItemTouchHelperCallback(
                    listAdapter as ItemTouchHelperCallback.AdapterListener
                )
            ).attachToRecyclerView(viewBinding?.rvVideosList)

            recyclerView.layoutManager = LinearLayoutManager(requireActivity()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }

    private fun observeEvents() {

        viewModel.eventPlayVideo.observe(viewLifecycleOwner) { event ->

            event?.getContentIfNotHandled()?.let {
                // The video id is passed to the player activity as an extra under this key.
                requireActivity().startActivity(Intent(requireActivity(), YoutubePlayerActivity::class.java).apply {
                    putExtra("extra.youtube.video.id", it)
                })
            }

        }

        viewModel.eventShowErrMsg.observe(viewLifecycleOwner) { event ->

            val errMsg = event.getContentIfNotHandled()

            // A null message clears the text instead of leaving an earlier error on screen.
            errorViewBinding?.tvErrorMessage?.text = errMsg ?: ""

            errorViewBinding?.layoutBtnRefresh?.visibility =
                if (errMsg == null) View.GONE
                else View.VISIBLE

            // A null message does not show the list again; its views are restored only when
            // promoVideosList emits.
            if (errMsg != null) {
                //clear views
                viewBinding?.tvTipMessage?.visibility = View.GONE
                viewBinding?.tvListEmpty?.visibility = View.GONE
                viewBinding?.rvVideosList?.visibility = View.GONE
            }

        }

        viewModel.eventShowProgressBar.observe(viewLifecycleOwner) { event ->

            event.getContentIfNotHandled()?.let { isShowLoading ->

                loadingViewBinding?.layoutWaitProgress?.visibility =
                    if (isShowLoading) View.VISIBLE
                    else View.GONE

                // Showing the progress hides the list content; the content becomes visible again
                // only in the promoVideosList observer.
                if (isShowLoading) {
                    viewBinding?.rvVideosList?.visibility = View.GONE
                    viewBinding?.tvTipMessage?.visibility = View.GONE
                    viewBinding?.tvListEmpty?.visibility = View.GONE
                }
            }

        }

        // Exactly one of the empty label and the list is visible: null or empty shows the label,
        // any item shows the list.
        viewModel.promoVideosList.observe(viewLifecycleOwner) { list ->
            viewBinding?.tvListEmpty?.visibility =
                if (list.isNullOrEmpty()) View.VISIBLE
                else View.GONE

            viewBinding?.rvVideosList?.visibility =
                if (list.isNullOrEmpty()) View.GONE
                else View.VISIBLE

            // The tip needs at least two items, so a single video gives GONE and two videos give
            // VISIBLE.
            viewBinding?.tvTipMessage?.visibility =
                if (list.isNullOrEmpty() || list.size <= 1) View.GONE
                else View.VISIBLE

            // Called even for a null or empty list, so the adapter is replaced with that value
            // too.
            listAdapter?.populateList(list)
        }

    }
}
